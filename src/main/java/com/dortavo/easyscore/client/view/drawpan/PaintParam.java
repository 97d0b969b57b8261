/*
 * Serializable holder for a brush's color string, stroke width and type value, set and read
 * through plain accessors.
 */
package com.dortavo.easyscore.client.view.drawpan;

import java.io.Serializable;

public class PaintParam implements Serializable {
	private String color;// 针对 画笔 颜色类型
	private float strock;
	private int type;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public float getStrock() {
		return strock;
	}

	public void setStrock(float strock) {
		this.strock = strock;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
