/*
 * Serializable type with no fields other than serialVersionUID.
 */
package com.dortavo.znpc.userParam.shared.model;

import eb.io.Serializable;

/**
 * 老师使用的教材
 */
public class TTeacherjc implements Serializable {
	private static final long serialVersionUID = 1L;
}
