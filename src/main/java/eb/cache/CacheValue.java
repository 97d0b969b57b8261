/*
 * One cached entry: its key, the name to show, and whether it is the default choice.
 */
package eb.cache;

/**
 * 缓存中的值：键、显示的名称、是否为缺省值
 */
public interface CacheValue {
	Object getValueKey();

	String getValueName();

	boolean isDefaultValue();
}
