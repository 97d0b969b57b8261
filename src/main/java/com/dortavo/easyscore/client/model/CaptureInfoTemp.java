package com.dortavo.easyscore.client.model;

import java.io.Serializable;

/**
 * Serializable copy of one pen sample (x, y, pressure), so a stroke can be deep-copied and kept
 * unchanged while the recognizer works on the original.
 */
public class CaptureInfoTemp implements Serializable {
	private static final long serialVersionUID = 1L;

	private float x;
	private float y;
	private float presure;

	public CaptureInfoTemp(float x, float y, float presure) {
		this.x = x;
		this.y = y;
		this.presure = presure;
	}

	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}
	public float getPresure() {
		return presure;
	}
}
