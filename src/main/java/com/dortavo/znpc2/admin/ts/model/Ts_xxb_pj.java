/*
 * Declares only a serialVersionUID; it has no fields of its own.
 */
package com.dortavo.znpc2.admin.ts.model;

import eb.io.Serializable;

/**
 * 视频课程的评论
 */
public class Ts_xxb_pj implements Serializable {
	private static final long serialVersionUID = 1L;
}
