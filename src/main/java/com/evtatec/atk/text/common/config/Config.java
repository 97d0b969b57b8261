/*
 * Shared static constants for gesture and scroll margins, text and cursor metrics, baselines,
 * colors, ink stroking and a scroll content width. They are readable without an instance.
 */
package com.evtatec.atk.text.common.config;

import com.evtatec.atk.core.ui.IStroker;

public class Config {
	// Gesture margins
	public final static float TEXT_MARGIN = 50;
	public final static float SCROLL_MARGIN = 40;
	
	// Text
	public final static float TEXT_ASCENT_DEFAULT = 80;
	public final static float CURSOR_TOP_MARGIN = 2;
	public final static float CURSOR_BOTTOM_MARGIN = 15;
	/**
	 * Paired MIN and MAX constants bound adjustable values, and each default lies inside its
	 * range: CURSOR_TOP_MARGIN 2 is within -100 to 100, BASELINE_THICKNESS 2 within 1 to 5,
	 * INK_WIDTH 5 within 1 to 25.
	 */
	public final static float CURSOR_TOP_MARGIN_MIN = -100;
	public final static float CURSOR_TOP_MARGIN_MAX = 100;
	public final static float CURSOR_BOTTOM_MARGIN_MIN = -100;
	public final static float CURSOR_BOTTOM_MARGIN_MAX = 100;
	public final static int TEXT_COLOR_DEFAULT = 0xFF000000;
	public final static int TEXT_COLOR_SELECTED = 0xFF33b5e5;
	/**
	 * Seven sizes in ascending order. TEXT_ASCENT_DEFAULT 80 is one of them.
	 */
	public final static float[] TEXT_SIZES = new float[] { 10, 20, 40, 60, 80, 100, 120 };

	// Baselines
	public final static int BASELINE_COLOR = 0xFF949494;
	public final static float BASELINE_THICKNESS = 2;
	public final static float BASELINE_THICKNESS_MIN = 1;
	public final static float BASELINE_THICKNESS_MAX = 5;
	public final static float BASELINE_HEIGHT = 10;
	public final static float BASELINE_POSITION = 105;

	// Ink stroker
	public final static int INK_COLOR = 0xFF33b5e5;
	public final static IStroker.Stroking INK_EFFECT = IStroker.Stroking.FELT_PEN;
	public final static float INK_WIDTH = 5;
	public final static float INK_WIDTH_MIN = 1;
	public final static float INK_WIDTH_MAX = 25;

	// Transient space (between words)
	public final static float TRANSIENT_SPACE_WIDTH = 40;
	
	public final static int SCROLL_CONTENT_WIDTH = 32768;
}
