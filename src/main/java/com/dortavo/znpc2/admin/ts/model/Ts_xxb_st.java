/*
 * Holds no data; only a serialVersionUID is declared.
 */
package com.dortavo.znpc2.admin.ts.model;

import eb.io.Serializable;

/**
 * 视频课程的归属资源关系(wkId查看的资源引用)
 */
public class Ts_xxb_st implements Serializable {
	private static final long serialVersionUID = 1L;
}
