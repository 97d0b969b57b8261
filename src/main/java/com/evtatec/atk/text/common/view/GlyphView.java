/*
 * Displays typeset text in a TextView while keeping per-glyph geometry copied from a TypesetInfo.
 * setText(TypesetInfo) rebuilds the glyph list and the spannable text, and setGlyphRangeState then
 * recolors glyphs by swapping foreground color spans and setting the text again. A glyph's place
 * in the text is found by summing label lengths in list order, so the labels are expected to
 * concatenate to the typeset text.
 */
package com.evtatec.atk.text.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import com.evtatec.atk.text.common.util.DimensionHelper;
import com.evtatec.atk.text.common.util.TypesetInfo;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Special {@link TextView} whose job is to display glyphs geometry.
 *
 * Access to individual glyphs is done through {@link #mGlyphInfos}
 */
public class GlyphView extends TextView {

	private static final String TAG = "GlyphView";

	/**
	 * Default glyph state
	 */
	public static final int GLYPH_STATE_DEFAULT = 0;
	
	/**
	 * Hidden glyph state
	 */
	public static final int GLYPH_SATE_HIDDEN = 2;
	
	/**
	 * Selected glyph state
	 */
	public static final int GLYPH_STATE_SELECTED = 1;
		
	/**
	 * CopyOnWriteArrayList lets iteration run over a snapshot while the list is cleared and
	 * refilled.
	 */
	private List<GlyphInfo> mGlyphInfos;
	/**
	 * Null until setText(TypesetInfo) runs; setGlyphRangeState reads its length, so that call must
	 * come first.
	 */
	private SpannableString mTypesetText;

    public GlyphView(Context context) {
        super(context);
        init();
    }

    public GlyphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GlyphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init() {
    	mGlyphInfos = new CopyOnWriteArrayList<GlyphInfo>();
    }
    
    public float getTextAscent() {
    	// With no paint or a zero text size, falls back to DimensionHelper.getDimension of 80 with
    	// the display metrics; otherwise the paint ascent is negative above the baseline, so its
    	// negation gives a positive height.
    	if (getPaint() == null || getTextSize() == 0) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			return DimensionHelper.getDimension(80.0f, metrics);
    	}
    	else {
    		return -getPaint().ascent();
    	}
    }

	/**
	 * Set the text with the geometric information.
	 */
	public void setText(TypesetInfo typesetInfo) {
		// All geometry is copied out of the native object here, so later queries do not touch
		// typesetInfo.
		mGlyphInfos.clear();
		int glyphCount = typesetInfo.getGlyphCount();
		for (int i = 0; i < glyphCount; ++i) {
			mGlyphInfos.add(new GlyphInfo(typesetInfo, i));
		}
		mTypesetText = new SpannableString(typesetInfo.getText());
		setText(mTypesetText);
    }
	
	/**
	 * Change the rendering state of a range of glyphs.
	 * This procedure may remove existing Spans affecting the GlyphView.
	 *
	 * @warning The representation of the text may not be consistent with the
	 *          content of the glyphInfos, when using embedded images or emojis.
	 *          The state change of those graphemes cannot be expected.
	 */
	public void setGlyphRangeState(int range_start, int range_end, int state) {
		// Bounds are character offsets into the typeset text, and either end may equal its length.
		if (range_start < 0 || range_start > mTypesetText.length() || range_end < 0 || range_end > mTypesetText.length()) {
			Log.e(TAG, "Glyph range [" + range_start + "-" + range_end + "] out of bounds");
			return;
		}

		int default_color = getTextColors().getDefaultColor();
		// Falls back to the default color when the color list has no selected entry.
		int selected_color = getTextColors().getColorForState(SELECTED_STATE_SET, default_color);

		int position = 0;
		for (GlyphInfo glyph_info : mGlyphInfos) {
			int nextposition = position + glyph_info.label.length();
			// Only glyphs lying wholly inside the range change; with labels "a", "bc", "d" at
			// offsets 0, 1 and 3, range 1..3 changes "bc" while range 1..2 changes nothing.
			if (range_start <= position && nextposition <= range_end) {
				// Removes the earlier span so each glyph carries at most one color span from this
				// method.
				if (glyph_info.span != null) {
					mTypesetText.removeSpan(glyph_info.span);
				}

				// The default state keeps span null, recorded as no color span for the glyph; the
				// hidden state uses color 0, which is fully transparent.
				ForegroundColorSpan span = null;
				if (state == GLYPH_STATE_SELECTED) {
					span = new ForegroundColorSpan(selected_color);
				}
				else if (state == GLYPH_SATE_HIDDEN) {
					span = new ForegroundColorSpan(0);
				}
				mTypesetText.setSpan(span, position, nextposition, 0);
				glyph_info.state = state;
				glyph_info.span = span;
			}
			position += glyph_info.label.length();
		}
		// Sets the text again so the view shows the changed spans.
		setText(mTypesetText);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	private class GlyphInfo {
		public final String label;
		public final float left;
		public final float top;
		public final float right;
		public final float bottom;
		public final float baseline;
		public final float xHeight;
		public final float cursorBefore;
		public final float cursorAfter;

		public int state;
		public ForegroundColorSpan span;

		public GlyphInfo(TypesetInfo typesetInfo, int index) {
			label = typesetInfo.label(index);
			left = typesetInfo.left(index);
			top = typesetInfo.top(index);
			right = typesetInfo.right(index);
			bottom = typesetInfo.bottom(index);
			baseline = typesetInfo.baseline(index);
			xHeight = typesetInfo.xHeight(index);
			cursorBefore = typesetInfo.cursorBefore(index);
			cursorAfter = typesetInfo.cursorAfter(index);
			state = GLYPH_STATE_DEFAULT;
		}

		public String toString() {
			// A null locale applies no localization, so decimals are written with a dot.
			return String.format((Locale) null, "'%s' left=%.1f top=%.1f right=%.1f bottom=%.1f baseline=%.1f xHeight=%.1f cursorBefore=%.1f cursorAfter=%.1f",
					label, left, top, right, bottom, baseline, xHeight, cursorBefore, cursorAfter);
		}

		/**
		 * Formats the geometry as a setGeometry call with the label in a trailing comment; the
		 * index is written as given.
		 */
		public String toSourceCode(int index) {
			return String.format((Locale) null, "info.glyphInfoAt(%d).setGeometry(%.1ff, %.1ff, %.1ff, %.1ff, %.1ff, %.1ff, %.1ff, %.1ff);   // \"%s\"",
					index, left, top, right, bottom, baseline, xHeight, cursorBefore, cursorAfter, label);
		}
	}
}
