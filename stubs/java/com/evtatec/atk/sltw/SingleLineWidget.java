// Stand-in for the handwriting SDK's SingleLineWidget class (the single-line handwriting
// recognition widget). The recognizer engine is not here and there is no licence certificate:
// registerCertificate always refuses, so the widget is never configured and recognizes nothing.
// It is a plain view that keeps the strokes and settings it is given; it calls no native code,
// never touches ATKTextJNI, and calls no listener on its own.
package com.evtatec.atk.sltw;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.evtatec.atk.core.CaptureInfo;
import com.evtatec.atk.core.ui.IStroker;
import com.evtatec.atk.text.CandidateInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleLineWidget extends FrameLayout implements SingleLineWidgetApi {

    /** The strokes given to the widget (by addStroke or penDown..penUp), each a copy of the list. */
    private final List<List<CaptureInfo>> strokes = new ArrayList<>();
    /** The stroke between penDown and penUp, or null. */
    private List<CaptureInfo> currentStroke;

    private OnTextChangedListener onTextChangedListener;
    private int errorCode = NO_ERROR;
    private boolean disposed;
    private String text = "";
    private int cursorIndex;
    private IStroker.Stroking inkEffect = IStroker.Stroking.FELT_PEN;
    private int strokeLayerType;
    private int inkColor;
    private float inkWidth;
    private int characterCandidateListSize;
    private int wordCandidateListSize;
    private int longPressDelay;
    private List<String> userLexicon = new ArrayList<>();
    private boolean transientSpaceEnabled;
    private boolean autoScrollEnabled;
    private float autoScrollMargin;
    private int autoScrollDelayWhenNearlyEmpty;
    private int autoScrollDelayWhenNearlyFull;
    private boolean autoTypesetEnabled;
    private int autoTypesetDelayWhenNearlyEmpty;
    private int autoTypesetDelayWhenNearlyFull;
    private int enabledGestures = ALL_GESTURES;
    private int speedQualityCompromise;
    private float cursorTopMargin;
    private float cursorBottomMargin;
    private float textMargin;
    private Drawable cursor;
    private ColorStateList textColors;
    private float[] textSizes;
    private Typeface typeface;
    private Drawable leftScrollArrow;
    private Drawable rightScrollArrow;
    private Drawable scrollbarMask;
    private Drawable scrollbar;
    private Drawable scrollbarBackground;
    private Drawable writingAreaBackground;
    private int baselineColor;
    private float baselinePosition;
    private float baselineThickness;

    public SingleLineWidget(Context context) {
        super(context);
    }

    /** No certificate is held here and none may pass: registration always fails. */
    @Override
    public boolean registerCertificate(byte[] certificate) {
        errorCode = ERROR_INVALID_CERTIFICATE;
        return false;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorString() {
        return errorCode == ERROR_INVALID_CERTIFICATE ? "invalid certificate" : null;
    }

    /** Nothing to configure without the engine. */
    @Override
    public void configure(String key, String value) {
    }

    @Override
    public void addSearchDir(String searchDir) {
    }

    @Override
    public void clearSearchPath() {
    }

    @Override
    public void setOnTextChangedListener(OnTextChangedListener l) {
        onTextChangedListener = l;
    }

    // The widget raises no other events, so the other listeners are not kept.

    @Override
    public void setOnConfiguredListener(OnConfiguredListener l) {
    }

    @Override
    public void setOnUserScrollListener(OnUserScrollListener l) {
    }

    @Override
    public void setOnUserScrollBeginListener(OnUserScrollBeginListener l) {
    }

    @Override
    public void setOnUserScrollEndListener(OnUserScrollEndListener l) {
    }

    @Override
    public void setOnSingleTapGestureListener(OnSingleTapGestureListener l) {
    }

    @Override
    public void setOnLongPressGestureListener(OnLongPressGestureListener l) {
    }

    @Override
    public void setOnReturnGestureListener(OnReturnGestureListener l) {
    }

    @Override
    public void setOnEraseGestureListener(OnEraseGestureListener l) {
    }

    @Override
    public void setOnSelectGestureListener(OnSelectGestureListener l) {
    }

    @Override
    public void setOnUnderlineGestureListener(OnUnderlineGestureListener l) {
    }

    @Override
    public void setOnJoinGestureListener(OnJoinGestureListener l) {
    }

    @Override
    public void setOnInsertGestureListener(OnInsertGestureListener l) {
    }

    @Override
    public void setOnOverwriteGestureListener(OnOverwriteGestureListener l) {
    }

    @Override
    public void setOnPenDownListener(OnPenDownListener l) {
    }

    @Override
    public void setOnPenUpListener(OnPenUpListener l) {
    }

    @Override
    public void setOnPenMoveListener(OnPenMoveListener l) {
    }

    @Override
    public void setOnPenAbortListener(OnPenAbortListener l) {
    }

    @Override
    public void penDown(CaptureInfo captureInfo) {
        currentStroke = new ArrayList<>();
        currentStroke.add(captureInfo);
    }

    @Override
    public void penMove(CaptureInfo captureInfo) {
        if (currentStroke != null) {
            currentStroke.add(captureInfo);
        }
    }

    @Override
    public void penUp(CaptureInfo captureInfo) {
        if (currentStroke != null) {
            currentStroke.add(captureInfo);
            strokes.add(currentStroke);
            currentStroke = null;
        }
    }

    /** Drops the stroke in progress, if any. */
    @Override
    public void penAbort() {
        currentStroke = null;
    }

    @Override
    public void addStroke(List<CaptureInfo> stroke) {
        strokes.add(new ArrayList<>(stroke));
    }

    /** Removes all text and ink. */
    @Override
    public void clear() {
        strokes.clear();
        currentStroke = null;
        text = "";
        cursorIndex = 0;
    }

    @Override
    public void dispose() {
        clear();
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /** The widget recognizes nothing: every candidate list is empty. */
    @Override
    public CandidateInfo getWordCandidates(int index) {
        return new NoCandidates();
    }

    @Override
    public CandidateInfo getCharacterCandidates(int index) {
        return new NoCandidates();
    }

    /**
     * A candidate with no labels. Built with pointer 0 (that constructor only stores its
     * arguments) and answering getLabels itself, so it never reaches the native layer.
     */
    private static class NoCandidates extends CandidateInfo {
        NoCandidates() {
            super(0, false);
        }

        @Override
        public List<String> getLabels() {
            return Collections.emptyList();
        }
    }

    /** Replaces the characters from boxIndex0 to boxIndex1 (both included) with text. */
    @Override
    public boolean replaceCharacters(int boxIndex0, int boxIndex1, String text) {
        if (boxIndex0 < 0 || boxIndex0 > boxIndex1 + 1 || boxIndex1 >= this.text.length()) {
            return false;
        }
        this.text = this.text.substring(0, boxIndex0) + text + this.text.substring(boxIndex1 + 1);
        return true;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public int getCursorIndex() {
        return cursorIndex;
    }

    @Override
    public void setCursorIndex(int boxIndex) {
        cursorIndex = boxIndex;
    }

    /** Nothing is ever selected: there are no recognized words. */
    @Override
    public int getSelectionIndex() {
        return -1;
    }

    @Override
    public void selectWord(int index) {
    }

    @Override
    public void selectCharacter(int cursorIndex) {
    }

    @Override
    public void clearSelection() {
    }

    // There is no scrollable writing area to move.

    @Override
    public boolean moveCursorToVisibleIndex() {
        return false;
    }

    @Override
    public boolean isUserScrolling() {
        return false;
    }

    @Override
    public void scrollToCursor() {
    }

    @Override
    public void smoothScrollToCursor() {
    }

    @Override
    public void centerTo(int index) {
    }

    @Override
    public void smoothCenterTo(int index) {
    }

    @Override
    public void scrollTo(int index) {
    }

    @Override
    public void smoothScrollTo(int index) {
    }

    @Override
    public int getWritingAreaScrollX() {
        return 0;
    }

    @Override
    public int getWritingAreaScrollY() {
        return 0;
    }

    @Override
    public void setInkEffect(IStroker.Stroking inkEffect) {
        this.inkEffect = inkEffect;
    }

    @Override
    public IStroker.Stroking getInkEffect() {
        return inkEffect;
    }

    @Override
    public void setStrokeLayerType(int layerType) {
        strokeLayerType = layerType;
    }

    @Override
    public int getStrokeLayerType() {
        return strokeLayerType;
    }

    @Override
    public void setInkColor(int color) {
        inkColor = color;
    }

    @Override
    public int getInkColor() {
        return inkColor;
    }

    @Override
    public void setInkWidth(float width) {
        inkWidth = width;
    }

    @Override
    public float getInkWidth() {
        return inkWidth;
    }

    @Override
    public void setCharacterCandidateListSize(int size) {
        characterCandidateListSize = size;
    }

    @Override
    public int getCharacterCandidateListSize() {
        return characterCandidateListSize;
    }

    @Override
    public void setWordCandidateListSize(int size) {
        wordCandidateListSize = size;
    }

    @Override
    public int getWordCandidateListSize() {
        return wordCandidateListSize;
    }

    @Override
    public void setLongPressDelay(int longPressDelay) {
        this.longPressDelay = longPressDelay;
    }

    @Override
    public int getLongPressDelay() {
        return longPressDelay;
    }

    @Override
    public void setUserLexicon(List<String> lexicon) {
        userLexicon = lexicon;
    }

    @Override
    public List<String> getUserLexicon() {
        return userLexicon;
    }

    @Override
    public boolean isTransientSpaceEnabled() {
        return transientSpaceEnabled;
    }

    @Override
    public void setTransientSpaceEnabled(boolean enabled) {
        transientSpaceEnabled = enabled;
    }

    @Override
    public boolean isAutoScrollEnabled() {
        return autoScrollEnabled;
    }

    @Override
    public void setAutoScrollEnabled(boolean enable) {
        autoScrollEnabled = enable;
    }

    @Override
    public float getAutoScrollMargin() {
        return autoScrollMargin;
    }

    @Override
    public void setAutoScrollMargin(float margin) {
        autoScrollMargin = margin;
    }

    @Override
    public void setAutoScrollDelay(int timeout) {
        setAutoScrollDelays(timeout, timeout);
    }

    @Override
    public void setAutoScrollDelays(int timeoutWhenEmpty, int timeoutWhenFull) {
        autoScrollDelayWhenNearlyEmpty = timeoutWhenEmpty;
        autoScrollDelayWhenNearlyFull = timeoutWhenFull;
    }

    @Override
    public int getAutoScrollDelayWhenNearlyEmpty() {
        return autoScrollDelayWhenNearlyEmpty;
    }

    @Override
    public int getAutoScrollDelayWhenNearlyFull() {
        return autoScrollDelayWhenNearlyFull;
    }

    @Override
    public boolean isAutoTypesetEnabled() {
        return autoTypesetEnabled;
    }

    @Override
    public void setAutoTypesetEnabled(boolean enable) {
        autoTypesetEnabled = enable;
    }

    @Override
    public void setAutoTypesetDelay(int timeout) {
        setAutoTypesetDelays(timeout, timeout);
    }

    @Override
    public void setAutoTypesetDelays(int timeoutWhenEmpty, int timeoutWhenFull) {
        autoTypesetDelayWhenNearlyEmpty = timeoutWhenEmpty;
        autoTypesetDelayWhenNearlyFull = timeoutWhenFull;
    }

    @Override
    public int getAutoTypesetDelayWhenNearlyEmpty() {
        return autoTypesetDelayWhenNearlyEmpty;
    }

    @Override
    public int getAutoTypesetDelayWhenNearlyFull() {
        return autoTypesetDelayWhenNearlyFull;
    }

    @Override
    public void enableGesture(int gestureMask) {
        enabledGestures |= gestureMask;
    }

    @Override
    public void disableGesture(int gestureMask) {
        enabledGestures &= ~gestureMask;
    }

    @Override
    public boolean isGestureEnabled(int gestureMask) {
        return (enabledGestures & gestureMask) == gestureMask;
    }

    @Override
    public void setSpeedQualityCompromise(int value) {
        speedQualityCompromise = value;
    }

    @Override
    public int getSpeedQualityCompromise() {
        return speedQualityCompromise;
    }

    @Override
    public void setCursorMargins(float topMargin, float bottomMargin) {
        cursorTopMargin = topMargin;
        cursorBottomMargin = bottomMargin;
    }

    @Override
    public float getCursorTopMargin() {
        return cursorTopMargin;
    }

    @Override
    public float getCursorBottomMargin() {
        return cursorBottomMargin;
    }

    @Override
    public void setTextMargin(float margin) {
        textMargin = margin;
    }

    @Override
    public float getTextMargin() {
        return textMargin;
    }

    @Override
    public void setCursor(Drawable drawable) {
        cursor = drawable;
    }

    @Override
    public void setCursorResource(int resId) {
        setCursor(getContext().getDrawable(resId));
    }

    @Override
    public Drawable getCursor() {
        return cursor;
    }

    @Override
    public void setTextColors(ColorStateList colors) {
        textColors = colors;
    }

    @Override
    public void setTextColor(int color) {
        setTextColors(ColorStateList.valueOf(color));
    }

    @Override
    public ColorStateList getTextColors() {
        return textColors;
    }

    @Override
    public void setTextSizes(float[] sizes) {
        textSizes = sizes;
    }

    @Override
    public void setTextSize(float size) {
        setTextSizes(new float[] {size});
    }

    @Override
    public float[] getTextSizes() {
        return textSizes;
    }

    @Override
    public void setTypeface(Typeface tf) {
        typeface = tf;
    }

    @Override
    public Typeface getTypeface() {
        return typeface;
    }

    @Override
    public void setLeftScrollArrow(Drawable d) {
        leftScrollArrow = d;
    }

    @Override
    public void setLeftScrollArrowResource(int arrowId) {
        setLeftScrollArrow(getContext().getDrawable(arrowId));
    }

    @Override
    public Drawable getLeftScrollArrow() {
        return leftScrollArrow;
    }

    @Override
    public void setRightScrollArrow(Drawable d) {
        rightScrollArrow = d;
    }

    @Override
    public void setRightScrollArrowResource(int resId) {
        setRightScrollArrow(getContext().getDrawable(resId));
    }

    @Override
    public Drawable getRightScrollArrow() {
        return rightScrollArrow;
    }

    @Override
    public void setScrollbarMask(Drawable d) {
        scrollbarMask = d;
    }

    @Override
    public void setScrollbarMaskResource(int d) {
        setScrollbarMask(getContext().getDrawable(d));
    }

    @Override
    public Drawable getScrollbarMask() {
        return scrollbarMask;
    }

    @Override
    public void setScrollbar(Drawable drawable) {
        scrollbar = drawable;
    }

    @Override
    public void setScrollbarResource(int d) {
        setScrollbar(getContext().getDrawable(d));
    }

    @Override
    public Drawable getScrollbar() {
        return scrollbar;
    }

    @Override
    public void setScrollbarBackground(Drawable drawable) {
        scrollbarBackground = drawable;
    }

    @Override
    public void setScrollbarBackgroundResource(int resId) {
        setScrollbarBackground(getContext().getDrawable(resId));
    }

    @Override
    public Drawable getScrollbarBackground() {
        return scrollbarBackground;
    }

    @Override
    public void setWritingAreaBackground(Drawable drawable) {
        writingAreaBackground = drawable;
    }

    @Override
    public void setWritingAreaBackgroundResource(int resId) {
        setWritingAreaBackground(getContext().getDrawable(resId));
    }

    @Override
    public void setWritingAreaBackgroundColor(int color) {
        setWritingAreaBackground(new ColorDrawable(color));
    }

    @Override
    public Drawable getWritingAreaBackground() {
        return writingAreaBackground;
    }

    @Override
    public void setBaselineColor(int paddedBaselineColor) {
        baselineColor = paddedBaselineColor;
    }

    @Override
    public int getBaselineColor() {
        return baselineColor;
    }

    @Override
    public void setBaselinePosition(float baselinePosition) {
        this.baselinePosition = baselinePosition;
    }

    @Override
    public float getBaselinePosition() {
        return baselinePosition;
    }

    @Override
    public void setBaselineThickness(float baselineThickness) {
        this.baselineThickness = baselineThickness;
    }

    @Override
    public float getBaselineThickness() {
        return baselineThickness;
    }
}
