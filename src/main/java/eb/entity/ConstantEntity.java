package eb.entity;

import eb.io.Serializable;

/**
 * A key/name pair as the server sends it (e.g. a session: stringKey = sid, mc = "JSESSIONID=...").
 */
public class ConstantEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String stringKey;
	private String mc;

	public String getStringKey() {
		return stringKey;
	}

	public String getMc() {
		return mc;
	}
}
