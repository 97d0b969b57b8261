/*
 * A serializable pair of strings read through getters; there are no setters, so unset values stay
 * null.
 */
package com.dortavo.zntk.jbzl.shared.model;

import eb.io.Serializable;

/**
 * 科目：科目号kmh和名称mc
 */
public class Tkmbase implements Serializable {
	private static final long serialVersionUID = 1L;
	private String kmh;
	private String mc;

	public String getKmh() {
		return kmh;
	}

	public String getMc() {
		return mc;
	}
}
