package eb.dao;

/**
 * An entity that names the database table it is stored in.
 */
public interface ITableNameProvider {
	String getDataBaseTableName();
}
