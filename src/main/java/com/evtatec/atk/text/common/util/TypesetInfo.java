/*
 * Holds a handle to a native typesetting object and forwards every query to static native
 * functions keyed by that handle. The public constructor creates the native object from the text
 * and layout parameters and owns it. dispose releases it and zeroes the handle, and finalize calls
 * dispose only while the handle is non-zero. Getters without an index expose whole-line values
 * such as scroll bounds and baseline extents, while the indexed accessors and setGeometry work on
 * one glyph. GlyphView reads each glyph by index from 0 up to getGlyphCount() minus one.
 */
package com.evtatec.atk.text.common.util;

/**
 * Wrapper for a native TypesetInfo object.
 */
public class TypesetInfo {
    /**
     * Native handle, zero after dispose; every native call receives this value, so queries only
     * make sense before dispose.
     */
    private long cptr;
    /**
     * Whether this wrapper must free the native object; only when it is true does dispose pass the
     * handle to native_destroy.
     */
    private boolean cmemOwn;

    public TypesetInfo(String text, float textSize, float textMargin, float baseline, boolean rightAlign, String language) {
        cptr = native_create(text, textSize, textMargin, baseline, rightAlign, language);
        cmemOwn = true;
    }

    /**
     * Wraps an existing handle; with cmemOwn false, the native object stays alive when this
     * wrapper is disposed.
     */
    private TypesetInfo(long cptr, boolean cmemOwn) {
        this.cptr = cptr;
        this.cmemOwn = cmemOwn;
    }

    /**
     * Releases the native object if dispose was never called; the non-zero check keeps an explicit
     * earlier dispose from being repeated here.
     */
    @Override
    protected void finalize() {
        if (cptr != 0) {
            dispose();
        }
    }

    /**
     * Zeroing cptr after the optional destroy marks the wrapper as released, which finalize relies
     * on.
     */
    public void dispose() {
        if (cmemOwn) {
            native_destroy(cptr);
        }
        cptr = 0;
    }

    public int getToken() {
        return native_token(cptr);
    }

    public String getText() {
        return native_text(cptr);
    }

    public float getTextSize() {
        return native_textSize(cptr);
    }

    public float getTextMargin() {
        return native_textMargin(cptr);
    }

    public float getBaseline() {
        return native_baseline(cptr);
    }

    public boolean isRightAligned() {
        return native_rightAlign(cptr);
    }

    public float getLeftScrollBound() {
        return native_leftScrollBound(cptr);
    }

    public float getRightScrollBound() {
        return native_rightScrollBound(cptr);
    }

    public float getScrollOffsetX() {
        return native_scrollOffsetX(cptr);
    }

    public float getScrollOffsetY() {
        return native_scrollOffsetY(cptr);
    }

    public float getBaselineStart() {
        return native_baselineStart(cptr);
    }

    public float getBaselineEnd() {
        return native_baselineEnd(cptr);
    }

    public float[] getBaselineSpaces() {
        return native_baselineSpaces(cptr);
    }

    public int getGlyphCount() {
        return native_glyphCount(cptr);
    }

    /**
     * Writes the geometry of the glyph at index into the native object, with the same fields the
     * per-glyph getters below read back.
     */
    public void setGeometry(int index, float left, float top, float right, float bottom, float baseline,
                            float xHeight, float cursorBefore, float cursorAfter) {
        native_setGeometry(cptr, index, left, top, right, bottom, baseline, xHeight, cursorBefore, cursorAfter);
    }

    /**
     * Each per-glyph accessor takes an index into the native glyph list; GlyphView builds one
     * record per index by calling label and all eight geometry getters.
     */
    public String label(int index) {
        return native_glyphLabel(cptr, index);
    }

    public float left(int index) {
        return native_glyphLeft(cptr, index);
    }

    public float top(int index) {
        return native_glyphTop(cptr, index);
    }

    public float right(int index) {
        return native_glyphRight(cptr, index);
    }

    public float bottom(int index) {
        return native_glyphBottom(cptr, index);
    }

    public float baseline(int index) {
        return native_glyphBaseline(cptr, index);
    }

    public float xHeight(int index) {
        return native_glyphXHeight(cptr, index);
    }

    public float cursorBefore(int index) {
        return native_glyphCursorBefore(cptr, index);
    }

    public float cursorAfter(int index) {
        return native_glyphCursorAfter(cptr, index);
    }

    /**
     * The native functions are static and take the handle explicitly, so the only Java-side state
     * is cptr and cmemOwn.
     */
    private static native long native_create(String text, float textSize, float textMargin, float baseline, boolean rightAlign, String language);

    private static native void native_destroy(long cptr);

    private static native int native_token(long cptr);

    private static native String native_text(long cptr);

    private static native float native_textSize(long cptr);

    private static native float native_textMargin(long cptr);

    private static native float native_baseline(long cptr);

    private static native boolean native_rightAlign(long cptr);

    private static native float native_leftScrollBound(long cptr);

    private static native float native_rightScrollBound(long cptr);

    private static native float native_scrollOffsetX(long cptr);

    private static native float native_scrollOffsetY(long cptr);

    private static native float native_baselineStart(long cptr);

    private static native float native_baselineEnd(long cptr);

    private static native float[] native_baselineSpaces(long cptr);

    private static native int native_glyphCount(long cptr);

    private static native void native_setGeometry(long cptr, int index, float left, float top, float right, float bottom
            , float baseline, float xHeight, float cursorBefore, float cursorAfter);

    private static native String native_glyphLabel(long cptr, int index);

    private static native float native_glyphLeft(long cptr, int index);

    private static native float native_glyphTop(long cptr, int index);

    private static native float native_glyphRight(long cptr, int index);

    private static native float native_glyphBottom(long cptr, int index);

    private static native float native_glyphBaseline(long cptr, int index);

    private static native float native_glyphXHeight(long cptr, int index);

    private static native float native_glyphCursorBefore(long cptr, int index);

    private static native float native_glyphCursorAfter(long cptr, int index);
}
