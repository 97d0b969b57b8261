/*
 * Serializable type with no fields other than serialVersionUID.
 */
package com.dortavo.znpc2.admin.zb.model;

import eb.io.Serializable;

/**
 * 课程的一个课次
 */
public class Zb_kc_ks implements Serializable {
	private static final long serialVersionUID = 1L;
}
