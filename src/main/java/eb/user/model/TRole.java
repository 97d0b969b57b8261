/*
 * Serializable role that exposes one identifier, rid, through a getter only.
 */
package eb.user.model;

import eb.io.Serializable;

/**
 * 角色
 */
public class TRole implements Serializable {
	private static final long serialVersionUID = 1L;
	private String rid;

	public String getRid() {
		return rid;
	}
}
