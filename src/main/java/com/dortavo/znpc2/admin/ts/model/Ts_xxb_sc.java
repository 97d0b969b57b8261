/*
 * A serializable class whose only member is its serialVersionUID.
 */
package com.dortavo.znpc2.admin.ts.model;

import eb.io.Serializable;

/**
 * 视频课程的收藏记录
 */
public class Ts_xxb_sc implements Serializable {
	private static final long serialVersionUID = 1L;
}
