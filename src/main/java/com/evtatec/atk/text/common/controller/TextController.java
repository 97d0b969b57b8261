package com.evtatec.atk.text.common.controller;

import android.os.Handler;

import com.evtatec.atk.core.CaptureInfo;
import com.evtatec.atk.core.Path;
import com.evtatec.atk.text.CandidateInfo;

import java.util.List;

/**
 * The TextController class manages the interactions between the application,
 * a text input, and the MyScript Engine. It collects the ink, passes the
 * strokes to the native engine and relays its results to the application.
 * <p>
 * Pen data can be sent point by point with penDown, penMove and penUp, or as
 * a complete stroke with addStroke.
 * </p>
 * <p>
 * A mechanism of listeners allows the current text to be followed and gestures
 * to be handled. Listener notifications are posted to the handler of the thread
 * that created the controller, except for the single tap and long press
 * gestures, whose listeners are called directly because their result is returned
 * to the engine.
 * </p>
 */
public class TextController {

    final private static String TAG = "TextController";
    
    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("MyScriptEngine.CPP");
        System.loadLibrary("MyScriptInk.CPP");
        System.loadLibrary("MyScriptDocument.CPP");
        System.loadLibrary("MyScriptGesture.CPP");
        System.loadLibrary("MyScriptPrediction.CPP");
        System.loadLibrary("MyScriptText.CPP");
        System.loadLibrary("ATKCore");
        System.loadLibrary("ATKText");
        System.loadLibrary("ATKImCommon");
    }

    protected long cptr;

    /**
     * The OnStrokeAddedListener interface lets the user request to be notified
     * when a new stroke has been added.
     */
    public interface OnStrokeAddedListener {
        /**
         * Callback for stroke addition.
         * @param controller the text controller
         * @param strokeId the new stroke identifier
         * @param strokePath the stroke path definition
         */
        void onStrokeAdded(TextController controller, int strokeId, Path strokePath);
    }

    /**
     * Sets the object's OnStrokeAddedListener.
     * @param l OnStrokeAddedListener
     */
    public void setOnStrokeAddedListener(OnStrokeAddedListener l) {
        mOnStrokeAddedListener = l;
    }

    /**
     * The OnStrokeRemovedListener interface lets the user request to be notified
     * when a stroke is removed.
     */
    public interface OnStrokeRemovedListener {
        /**
         * Callback for stroke removal.
         * @param controller the text controller
         * @param strokeId the removed stroke identifier
         */
        void onStrokeRemoved(TextController controller, int strokeId);
    }

    /**
     * Sets the object's OnStrokeRemovedListener.
     * @param l OnStrokeRemovedListener
     */
    public void setOnStrokeRemovedListener(OnStrokeRemovedListener l) {
        mOnStrokeRemovedListener = l;
    }

    /**
     * The OnStrokeFadeOutListener interface lets the user request to be notified
     * when a stroke should fade out.
     */
    public interface OnStrokeFadeOutListener {
        /**
         * Callback for stroke fade out.
         * @param controller the text controller
         * @param strokeId the stroke identifier
         * @param toAlpha final opacity value after the animation has played
         * @param delay duration of the delay before the fading starts
         * @param duration duration of the fade-out animation
         */
        void onStrokeFadeOut(TextController controller, int strokeId,
                             float toAlpha, int delay, int duration);
    }

    /**
     * Sets the object's OnStrokeFadeOutListener.
     * @param l OnStrokeFadeOutListener
     */
    public void setOnStrokeFadeOutListener(OnStrokeFadeOutListener l) {
        mOnStrokeFadeOutListener = l;
    }

    /**
     * The OnTextChangedListener interface lets the user request to be notified each time
     * the recognized text changes.
     */
    public interface OnTextChangedListener {
        /**
         * Callback for text change.
         * @param controller the text controller
         * @param text the modified text
         * @param editing tells if the text is an intermediate result
         */
        void onTextChanged(TextController controller, String text, boolean editing);
    }

    /**
     * Sets the object's OnTextChangedListener.
     * @param l OnTextChangedListener
     */
    public void setOnTextChangedListener(OnTextChangedListener l) {
        mOnTextChangedListener = l;
    }

    /**
     * The OnSingleTapGestureListener interface lets the user request to be notified
     * when a Single Tap Gesture occurred.
     */
    public interface OnSingleTapGestureListener {
        /**
         * Callback for the single tap gesture.
         * @param controller the text controller
         * @param x x coordinate of the tap
         * @param y y coordinate of the tap
         * @return true if the gesture was handled
         */
        boolean onSingleTapGesture(TextController controller, float x, float y);
    }

    /**
     * Sets the object's OnSingleTapGestureListener.
     * @param l OnSingleTapGestureListener
     */
    public void setOnSingleTapGestureListener(OnSingleTapGestureListener l) {
        mOnSingleTapGestureListener = l;
    }

    /**
     * The OnLongPressGestureListener interface lets the user request to be notified
     * when a Long Press Gesture occurred.
     */
    public interface OnLongPressGestureListener {
        /**
         * Callback for the long press gesture.
         * @param controller the text controller
         * @param x x coordinate of the press
         * @param y y coordinate of the press
         * @return true if the gesture was handled
         */
        boolean onLongPressGesture(TextController controller, float x, float y);
    }

    /**
     * Sets the object's OnLongPressGestureListener.
     * @param l OnLongPressGestureListener
     */
    public void setOnLongPressGestureListener(OnLongPressGestureListener l) {
        mOnLongPressGestureListener = l;
    }

    /**
     * The OnBackspaceGestureListener interface lets the user request to be notified
     * when a Backspace Gesture occurred.
     */
    public interface OnBackspaceGestureListener {
        /**
         * Callback for the backspace gesture.
         * @param controller the text controller
         * @param index index of the character to remove
         * @param count the number of characters to remove
         */
        void onBackspaceGesture(TextController controller, int index, int count);
    }

    /**
     * Sets the object's OnBackspaceGestureListener.
     * @param l the OnBackspaceGestureListener
     */
    public void setOnBackspaceGestureListener(OnBackspaceGestureListener l) {
        mOnBackspaceGestureListener = l;
    }

    /**
     * The OnReturnGestureListener interface lets the user request to be notified
     * when a Return Gesture occurred.
     */
    public interface OnReturnGestureListener {
        void onReturnGesture(TextController controller, int index);
    }

    /**
     * Sets the object's OnReturnGestureListener.
     * @param l the OnReturnGestureListener
     */
    public void setOnReturnGestureListener(OnReturnGestureListener l) {
        mOnReturnGestureListener = l;
    }

    /**
     * The OnEraseGestureListener interface lets the user request to be notified
     * when an Erase Gesture occurred.
     */
    public interface OnEraseGestureListener {
        /**
         * Callback for the erase gesture.
         * @param controller the text controller
         * @param index index of the first character to be erased
         * @param length number of erased characters
         */
        void onEraseGesture(TextController controller, int index, int length);
    }

    /**
     * Sets the object's OnEraseGestureListener.
     * @param l the OnEraseGestureListener
     */
    public void setOnEraseGestureListener(OnEraseGestureListener l) {
        mOnEraseGestureListener = l;
    }

    /**
     * The OnSelectGestureListener interface lets the user request to be notified
     * when a Select Gesture occurred.
     */
    public interface OnSelectGestureListener {
        /**
         * Callback for the select gesture.
         * @param controller the text controller
         * @param index starting index of the selection
         * @param length length of the selection
         */
        void onSelectGesture(TextController controller, int index, int length);

    }

    /**
     * Sets the object's OnSelectGestureListener.
     * @param l the OnSelectGestureListener
     */
    public void setOnSelectGestureListener(OnSelectGestureListener l) {
        mOnSelectGestureListener = l;
    }

    /**
     * The OnUnderlineGestureListener interface lets the user request to be notified
     * when an Underline Gesture occurred.
     */
    public interface OnUnderlineGestureListener {
        /**
         * Callback for the underline gesture.
         * @param controller the text controller
         * @param index starting index of the selection
         * @param length length of the selection
         */
        void onUnderlineGesture(TextController controller, int index, int length);
    }

    /**
     * Sets the object's OnUnderlineGestureListener.
     * @param l the OnUnderlineGestureListener
     */
    public void setOnUnderlineGestureListener(OnUnderlineGestureListener l) {
        mOnUnderlineGestureListener = l;
    }

    /**
     * The OnJoinGestureListener interface lets the user request to be notified
     * when a Join Gesture occurred.
     */
    public interface OnJoinGestureListener {
        /**
         * Callback for the join gesture.
         * @param controller the text controller
         * @param index starting index of the joined range
         * @param length length of the joined range
         */
        void onJoinGesture(TextController controller, int index, int length);

    }

    /**
     * Sets the object's OnJoinGestureListener.
     * @param l the OnJoinGestureListener
     */
    public void setOnJoinGestureListener(OnJoinGestureListener l) {
        mOnJoinGestureListener = l;
    }

    /**
     * The OnInsertGestureListener interface lets the user request to be notified
     * when an Insert Gesture occurred.
     */
    public interface OnInsertGestureListener {
        /**
         * Callback for the insert gesture.
         * @param controller the text controller
         * @param index insertion index
         */
        void onInsertGesture(TextController controller, int index);
    }

    /**
     * Sets the object's OnInsertGestureListener.
     * @param l OnInsertGestureListener
     */
    public void setOnInsertGestureListener(OnInsertGestureListener l) {
        mOnInsertGestureListener = l;
    }

    /**
     * The OnOverwriteGestureListener interface lets the user request to be notified
     * when an Overwrite Gesture occurred.
     */
    public interface OnOverwriteGestureListener {
        void onOverwriteGesture(TextController controller, int index, int length);
    }

    /**
     * Sets the object's OnOverwriteGestureListener.
     * @param l OnOverwriteGestureListener
     */
    public void setOnOverwriteGestureListener(OnOverwriteGestureListener l) {
        mOnOverwriteGestureListener = l;
    }

    /**
     * The OnConfiguredListener interface lets the user be notified each time
     * the configuration process has finished.
     */
    public interface OnConfiguredListener {
        void onConfigured(TextController controller, boolean success);
    }

    /**
     * Sets the object's OnConfiguredListener.
     * @param l OnConfiguredListener
     */
    public void setOnConfiguredListener(OnConfiguredListener l) {
        mOnConfiguredListener = l;
    }

    /**
     * The OnPenDownListener interface lets the user request to be notified
     * when the pen goes down.
     */
    public interface OnPenDownListener {

        /**
         * Notifies that the pen went down on the text controller.
         * @param controller the text controller
         * @param point the capture info
         */
        void onPenDown(TextController controller, CaptureInfo point);
    }

    /**
     * Sets the object's OnPenDownListener.
     * @param l OnPenDownListener
     */
    public void setOnPenDownListener(OnPenDownListener l) {
        mOnPenDownListener = l;
    }

    /**
     * The OnPenUpListener interface lets the user request to be notified
     * when the pen goes up.
     */
    public interface OnPenUpListener {
        /**
         * Notifies that the pen went up on the text controller.
         * @param controller the text controller
         * @param point the capture info
         */
        void onPenUp(TextController controller, CaptureInfo point);
    }

    /**
     * Sets the object's OnPenUpListener.
     * @param l OnPenUpListener
     */
    public void setOnPenUpListener(OnPenUpListener l) {
        mOnPenUpListener = l;
    }

    /**
     * The OnPenMoveListener interface lets the user request to be notified
     * when the pen moves.
     */
    public interface OnPenMoveListener {
        /**
         * Notifies that the pen moved on the text controller.
         * @param controller the text controller
         * @param point the capture info
         */
        void onPenMove(TextController controller, CaptureInfo point);
    }

    /**
     * Sets the object's OnPenMoveListener.
     * @param l OnPenMoveListener
     */
    public void setOnPenMoveListener(OnPenMoveListener l) {
        mOnPenMoveListener = l;
    }

    /**
     * The OnPenAbortListener interface lets the user be notified
     * when the current stroke is aborted.
     */
    public interface OnPenAbortListener {
        /**
         * Notifies that the current stroke has been aborted.
         * @param controller the text controller
         */
        void onPenAbort(TextController controller);
    }

    /**
     * Sets the object's OnPenAbortListener.
     * @param l OnPenAbortListener
     */
    public void setOnPenAbortListener(OnPenAbortListener l) {
        mOnPenAbortListener = l;
    }

    
    protected Handler mHandler = new Handler();

    private OnStrokeAddedListener mOnStrokeAddedListener;
    private OnStrokeRemovedListener mOnStrokeRemovedListener;
    private OnStrokeFadeOutListener mOnStrokeFadeOutListener;
    private OnTextChangedListener mOnTextChangedListener;
    private OnSingleTapGestureListener mOnSingleTapGestureListener;
    private OnLongPressGestureListener mOnLongPressGestureListener;
    private OnBackspaceGestureListener mOnBackspaceGestureListener;
    private OnReturnGestureListener mOnReturnGestureListener;
    private OnEraseGestureListener mOnEraseGestureListener;
    private OnSelectGestureListener mOnSelectGestureListener;
    private OnUnderlineGestureListener mOnUnderlineGestureListener;
    private OnJoinGestureListener mOnJoinGestureListener;
    private OnInsertGestureListener mOnInsertGestureListener;
    private OnOverwriteGestureListener mOnOverwriteGestureListener;
    private OnConfiguredListener mOnConfiguredListener;
    private OnPenDownListener mOnPenDownListener;
    private OnPenUpListener mOnPenUpListener;
    private OnPenMoveListener mOnPenMoveListener;
    private OnPenAbortListener mOnPenAbortListener;


    
    /**
     * Relay for OnStrokeAddedListener.onStrokeAdded(TextController, int, Path)
     */
    protected void onStrokeAddedCallback(final int strokeId, final Path strokePath) {
        final TextController controller = this;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnStrokeAddedListener != null) {
                    mOnStrokeAddedListener.onStrokeAdded(controller, strokeId, strokePath);
                }
            }
        });
    }

    /**
     * Relay for OnStrokeRemovedListener.onStrokeRemoved(TextController, int)
     */
    protected void onStrokeRemovedCallback(final int strokeId) {
        final TextController controller = this;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnStrokeRemovedListener != null) {
                    mOnStrokeRemovedListener.onStrokeRemoved(controller, strokeId);
                }
            }
        });
    }

    /**
     * Relay for OnStrokeFadeOutListener.onStrokeFadeOut(TextController,int,float,int,int)
     */
    protected void onStrokeFadeOutCallback(final int strokeId,
        final float toAlpha,
        final int delay,
        final int duration) {
        final TextController controller = this;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnStrokeFadeOutListener != null) {
                    mOnStrokeFadeOutListener.onStrokeFadeOut(controller, strokeId,
                        toAlpha, delay, duration);
                }
            }
        });
    }

    /**
     * Relay for OnTextChangedListener.onTextChanged(TextController,String,boolean)
     */
    protected void onTextChangedCallback(final String text, final boolean editing) {
        final TextController controller = this;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnTextChangedListener != null) {
                    mOnTextChangedListener.onTextChanged(controller, text, editing);
                }
            }
        });
    }

    /**
     * Relay for OnSingleTapGestureListener.onSingleTapGesture(TextController,float,float)
     */
    protected boolean onSingleTapGestureCallback(float x, float y) {
        return (mOnSingleTapGestureListener != null)
                ? mOnSingleTapGestureListener.onSingleTapGesture(this, x, y) : false;
    }

    /**
     * Relay for OnLongPressGestureListener.onLongPressGesture(TextController,float,float)
     */
    protected boolean onLongPressGestureCallback(float x, float y) {
        return (mOnLongPressGestureListener != null)
            ? mOnLongPressGestureListener.onLongPressGesture(this, x, y) : false;
    }

    /**
     * Relay for OnBackspaceGestureListener.onBackspaceGesture(TextController,int,int)
     */
    protected void onBackspaceGestureCallback(final int index, final int length) {
        final TextController controller = this;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnBackspaceGestureListener != null) {
                    mOnBackspaceGestureListener.onBackspaceGesture(controller, index, length);
                }
            }
        });
    }

    /**
     * Relay for OnReturnGestureListener.onReturnGesture(TextController,int)
     */
    protected void onReturnGestureCallback(final int index) {
        final TextController controller = this;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnReturnGestureListener != null) {
                    mOnReturnGestureListener.onReturnGesture(controller, index);
                }
            }
        });
    }

    /**
     * Relay for OnEraseGestureListener.onEraseGesture(TextController,int,int)
     */
    protected void onEraseGestureCallback(final int index, final int length) {
        final TextController controller = this;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnEraseGestureListener != null) {
                    mOnEraseGestureListener.onEraseGesture(controller, index, length);
                }
            }
        });
    }

    /**
     * Relay for OnSelectGestureListener.onSelectGesture(TextController,int,int)
     */
    protected void onSelectGestureCallback(final int index, final int length) {
        final TextController controller = this;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnSelectGestureListener != null) {
                            mOnSelectGestureListener.onSelectGesture(controller, index, length);
                        }
                    }
                });
    }

    /**
     * Relay for OnUnderlineGestureListener.onUnderlineGesture(TextController,int,int)
     */
    protected void onUnderlineGestureCallback(final int index, final int length) {
        final TextController controller = this;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnUnderlineGestureListener != null) {
                            mOnUnderlineGestureListener.onUnderlineGesture(controller, index, length);
                        }
                    }
                });
    }

    /**
     * Relay for OnJoinGestureListener.onJoinGesture(TextController,int,int)
     */
    protected void onJoinGestureCallback(final int index, final int length) {
        final TextController controller = this;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnJoinGestureListener != null) {
                            mOnJoinGestureListener.onJoinGesture(controller, index, length);
                        }
                    }
                });
    }

    /**
     * Relay for OnInsertGestureListener.onInsertGesture(TextController,int)
     */
    protected void onInsertGestureCallback(final int index) {
        final TextController controller = this;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnInsertGestureListener != null) {
                            mOnInsertGestureListener.onInsertGesture(controller, index);
                        }
                    }
                });
    }

    /**
     * Relay for OnOverwriteGestureListener.onOverwriteGesture(TextController,int,int)
     */
    protected void onOverwriteGestureCallback(final int index, final int length) {
        final TextController controller = this;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnOverwriteGestureListener != null) {
                            mOnOverwriteGestureListener.onOverwriteGesture(controller, index, length);
                        }
                    }
                });
    }

    /**
     * Relay for OnConfiguredListener.onConfigured(TextController,boolean)
     */
    protected void onConfiguredCallback(final boolean success) {
        final TextController controller = this;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnConfiguredListener != null) {
                            mOnConfiguredListener.onConfigured(controller, success);
                        }
                    }
                });
    }

    protected void onPenDownCallback(final CaptureInfo point) {
        final TextController controller = this;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnPenDownListener != null) {
                            mOnPenDownListener.onPenDown(controller, point);
                        }
                    }
                });
    }

    protected void onPenUpCallback(final CaptureInfo point) {
        final TextController controller = this;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnPenUpListener != null) {
                            mOnPenUpListener.onPenUp(controller, point);
                        }
                    }
                });
    }

    protected void onPenMoveCallback(final CaptureInfo point) {
        final TextController controller = this;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnPenMoveListener != null) {
                            mOnPenMoveListener.onPenMove(controller, point);
                        }
                    }
                });
    }

    protected void onPenAbortCallback() {
        final TextController controller = this;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnPenAbortListener != null) {
                            mOnPenAbortListener.onPenAbort(controller);
                        }
                    }
                });
    }

    @Override
    protected void finalize() {
        if (cptr != 0L) {
            dispose();
        }
    }

    /**
     * Disposes the instance and releases the native resources.
     */
    public void dispose() {
        native_destroy(cptr);
        cptr = 0L;
    }

    /**
     * Sets the physical resolution of the recognition zone in dots per inch.
     * @param xdpi Physical resolution along the X axis in dots per inch
     * @param ydpi Physical resolution along the Y axis in dots per inch
     */
    public void setResolution(float xdpi, float ydpi) {
        native_setResolution(cptr, xdpi, ydpi);
    }

    /**
     * Sets the viewport size.
     * @param width Viewport width
     * @param height Viewport height
     */
    public void setViewportSize(int width, int height) {
        native_setViewportSize(cptr, width, height);
    }

    /**
     * Sets the maximum number of candidates returned for each written word.
     * @param size list size, zero if no candidate expected
     */
    public void setWordCandidateListSize(int size) {
        native_setWordCandidateListSize(cptr, size);
    }

    /**
     * Sets the maximum number of completion candidates returned for each written word.
     * @param size list size, zero if no candidate expected
     */
    public void setWordCompletionCandidateListSize(int size) {
        native_setWordCompletionCandidateListSize(cptr, size);
    }

    /**
     * Sets the maximum number of prediction candidates returned for each written word.
     * @param size list size, zero if no candidate expected
     */
    public void setWordPredictionCandidateListSize(int size) {
        native_setWordPredictionCandidateListSize(cptr, size);
    }

    /**
     * Sets the maximum number of character candidates.
     * @param size list size, zero if no candidate expected
     */
    public void setCharacterCandidateListSize(int size) {
        native_setCharacterCandidateListSize(cptr, size);
    }

    /**
     * Allows user to specify a desired compromise between performance (speed)
     * and accuracy (quality).
     * @param value sq compromise value
     */
    public void setSpeedQualityCompromise(int value) {
        native_setSpeedQualityCompromise(cptr, value);
    }

    /**
     * Sets the list of user defined words.
     */
    public void setUserLexicon(List<String> lexicon) {
        if (lexicon == null) {
            throw new NullPointerException();
        }
        native_setUserLexicon(cptr, lexicon);
    }

    /**
     * Enable a built-in gesture.
     * @param gesture the gesture code
     */
    public void enableGesture(int gesture) {
        native_enableGesture(cptr, gesture);
    }

    /**
     * Disable a built-in gesture.
     * @param gesture the gesture code
     */
    public void disableGesture(int gesture) {
        native_disableGesture(cptr, gesture);
    }

    /**
     * Tells if a built-in gesture handling is enabled.
     * @param gesture the gesture code
     * @return enabled status
     */
    public boolean isGestureEnabled(int gesture) {
        return native_gestureEnabled(cptr, gesture);
    }

    /**
     * Returns the physical resolution along the X axis.
     * @return physical resolution along the X axis
     */
    public float getResolutionX() {
        return native_resolutionX(cptr);
    }

    /**
     * Returns the physical resolution along the Y axis.
     * @return physical resolution along the Y axis
     */
    public float getResolutionY() {
        return native_resolutionY(cptr);
    }

    /**
     * Returns viewport width.
     * @return viewport width
     */
    public int getViewportWidth() {
        return native_viewportWidth(cptr);
    }

    /**
     * Returns viewport height.
     * @return viewport height
     */
    public int getViewportHeight() {
        return native_viewportHeight(cptr);
    }

    /**
     * Returns the maximum number of candidates returned for each written word.
     * @return list size
     */
    public int getWordCandidateListSize() {
        return native_wordCandidateListSize(cptr);
    }

    /**
     * Returns the maximum number of completion candidates returned for each written word.
     * @return list size
     */
    public int getWordCompletionCandidateListSize() {
        return native_wordCompletionCandidateListSize(cptr);
    }

    /**
     * Returns the maximum number of prediction candidates returned for each written word.
     * @return list size
     */
    public int getWordPredictionCandidateListSize() {
        return native_wordPredictionCandidateListSize(cptr);
    }

    /**
     * Returns the maximum number of character candidates.
     * @return list size
     */
    public int getCharacterCandidateListSize() {
        return native_characterCandidateListSize(cptr);
    }

    /**
     * Returns the compromise value between speed and quality.
     * @return sq compromise value
     */
    public int getSpeedQualityCompromise() {
        return native_speedQualityCompromise(cptr);
    }

    /**
     * Returns the list of user defined words.
     * @return the list of user words
     */
    public List<String> getUserLexicon() {
        return native_userLexicon(cptr);
    }

    /**
     * Removes the paths used to look for configuration data.
     */
    public void clearSearchPath() {
        native_clearSearchPath(cptr);
    }

    /**
     * Adds a path to look for configuration data.
     * @param directoryName path name to add to search path
     */
    public void addSearchDir(String directoryName) {
        if (directoryName == null) {
            throw new NullPointerException();
        }
        native_addSearchDir(cptr, directoryName);
    }

    /**
     * Configures the controller using the specified bundle and config names.
     * @param bundleName name of the bundle
     * @param configName configuration name to be read
     */
    public void configure(String bundleName, String configName) {
        if (bundleName == null || configName == null) {
            throw new NullPointerException();
        }
        native_configure(cptr, bundleName, configName);
    }

    /**
     * Returns the last error code
     * @return the last error code
     */
    public int getErrorCode() {
        return native_errorCode(cptr);
    }

    /**
     * Returns an error message corresponding to the error code
     * @return the error message
     */
    public String getErrorString() {
        return native_errorString(cptr);
    }

    /**
     * Starts a stroke at the given point.
     */
    public void penDown(float x, float y, float f, float w, long t) {
        native_penDown(cptr, x, y, f, w, t);
    }

    /**
     * Adds a point to the current stroke.
     */
    public void penMove(float x, float y, float f, float w, long t) {
        native_penMove(cptr, x, y, f, w, t);
    }

    /**
     * Ends the current stroke at the given point.
     */
    public void penUp(float x, float y, float f, float w, long t) {
        native_penUp(cptr, x, y, f, w, t);
    }

    public void penAbort() {
        native_penAbort(cptr);
    }

    /**
     * Adds a complete stroke made of the given points.
     */
    public void addStroke(List<CaptureInfo> points) {

        if (points == null) {
            throw new NullPointerException();
        }

        native_addStroke(cptr, points);

    }

    /**
     * Clears the document.
     */
    public void clear() {
        native_clear(cptr);
    }

    /**
     * Sets the current text content. A null text is treated as an empty one.
     *
     * @param text string value
     */
    public void setText(String text) {
        final String textToSet = (text != null) ? text : "";
        if (textToSet.contains("\0")) {
            throw new IllegalArgumentException("Cannot handle the character '\\u0000' ");
        }
        native_setText(cptr, textToSet);
    }

    /**
     * Returns the current text content of the document.
     * @return text string value
     */
    public String getText() {
        return native_text(cptr);
    }

    /**
     * Returns a CandidateInfo object that corresponds to the specified index.
     * @param index index of the CandidateInfo
     * @return CandidateInfo object
     */
    public CandidateInfo getWordCandidateInfo(int index) {
        return native_getWordCandidateInfo(cptr, index);
    }

    /**
     * Returns a CandidateInfo object that corresponds to the specified index.
     * @param index index of the CandidateInfo
     * @return CandidateInfo object
     */
    public CandidateInfo getCharacterCandidateInfo(int index) {
        return native_getCharacterCandidateInfo(cptr, index);
    }

    /**
     * Replaces a range of characters by the given text. A null text is treated as an empty one.
     *
     * @param index position of a first character to be replaced
     * @param length number of characters to be replaced
     * @param text replacement text
     *
     * @return
     * <ul>
     *    <li><code>true</code> nothing went wrong</li>
     *    <li><code>false</code> a problem occurred, {@link #getErrorCode()} and {@link #getErrorString()} describe it.</li>
     * </ul>
     *
     */
    public boolean replaceCharacters(int index, int length, String text) {
        final String textToSet = (text != null) ? text : "";
        if (textToSet.contains("\0")) {
            throw new IllegalArgumentException("Cannot handle the character '\\u0000' ");
        }
        return native_replaceCharacters(cptr, index, length, textToSet);
    }

    /**
     * Returns the current number of user objects in the internal data base.
     * @return the number of user objects in the database
     */
    public int getUserObjectCount() {
        return native_userObjectCount(cptr);
    }

    /**
     * Returns the current limit of the number of user objects in the internal data base.
     * @return the limit of user objects in the database
     */
    public int getUserObjectLimit() {
        return native_userObjectLimit(cptr);
    }

    /**
     * Sets the maximum number of user objects that can be stored
     * in the internal data base.
     * @param value maximum count
     */
    public void setUserObjectCountLimit(int value) {
        native_setUserObjectCountLimit(cptr, value);
    }

    /**
     * Returns the number of user handwriting contexts in the internal data base.
     * @return the number of user handwriting contexts in the database
     */
    public int getUserHandwritingContextCount() {
        return native_userHandwritingContextCount(cptr);
    }

    /**
     * Returns the current limit of the number of user handwriting contexts.
     * @return the limit of user handwriting contexts in the database
     */
    public int getUserHandwritingContextLimit() {
        return native_userHandwritingContextLimit(cptr);
    }

    /**
     * Sets the maximum number of user handwriting contexts that can be stored
     * in the internal database.
     * @param value maximum number
     */
    public void setUserHandwritingContextCountLimit(int value) {
        native_setUserHandwritingContextCountLimit(cptr, value);
    }

    /**
     * Returns the native engine handle.
     * @return the engine handle
     */
    public static long getEngine() {
        return native_engine();
    }

    protected static native void native_addSearchDir(long cptr, String directoryName);

    protected static native void native_addStroke(long cptr, List<CaptureInfo> capturedPoints);

    protected static native int native_characterCandidateListSize(long cptr);

    protected static native void native_clear(long cptr);

    protected static native void native_clearSearchPath(long cptr);

    /**
     * Configures the controller using the specified bundle and config names
     * @param bundleName name of the bundle
     * @param configName configuration name to be read
     */
    protected static native void native_configure(long cptr, String bundleName, String configName);

    protected static native void native_destroy(long cptr);

    /**
     * Disable a built-in gesture.
     * @param gesture the gesture code.
     */
    protected static native void native_disableGesture(long cptr, int gesture);

    /**
     * Enable a built-in gesture.
     * @param gesture the gesture code.
     */
    protected static native void native_enableGesture(long cptr, int gesture);

    protected static native long native_engine();

    /**
     * Returns the last error code.
     */
    protected static native int native_errorCode(long cptr);

    /**
     * Returns an error message corresponding to the error code.
     */
    protected static native String native_errorString(long cptr);

    /**
     * Tells if a built-in gesture handling is enabled.
     * @return Enabled status.
     */
    protected static native boolean native_gestureEnabled(long cptr, int gesture);

    protected static native CandidateInfo native_getCharacterCandidateInfo(long cptr, int index);

    protected static native CandidateInfo native_getWordCandidateInfo(long cptr, int index);

    protected static native void native_penAbort(long cptr);

    protected static native void native_penDown(long cptr, float x, float y, float p, float o, long t);

    protected static native void native_penMove(long cptr, float x, float y, float p, float o, long t);

    protected static native void native_penUp(long cptr, float x, float y, float p, float o, long t);
    protected static native boolean native_replaceCharacters(long cptr, int index, int length, String text);

    /**
     * Returns the physical resolution along the X axis.
     */
    protected static native float native_resolutionX(long cptr);

    /**
     * Returns the physical resolution along the Y axis.
     */
    protected static native float native_resolutionY(long cptr);

    protected static native void native_setCharacterCandidateListSize(long cptr, int listSize);

    /**
     * Sets the physical resolution of the recognition zone in dots per inch.
     * @param xdpi Physical resolution along the X axis in dots per inch.
     * @param ydpi Physical resolution along the Y axis in dots per inch.
     */
    protected static native void native_setResolution(long cptr, float xdpi, float ydpi);

    /**
     * Allows user to specify a desired compromise between performance (speed) and accuracy (quality).
     */
    protected static native void native_setSpeedQualityCompromise(long cptr, int sqCompromise);

    protected static native void native_setText(long cptr, String value);

    /**
     * Sets the maximum number of user handwriting contexts that can be stored
     * in the internal database.
     * @param limit maximum number.
     */
    protected static native void native_setUserHandwritingContextCountLimit(long cptr, int limit);

    /**
     * Sets the user lexicon words.
     */
    protected static native void native_setUserLexicon(long cptr, List<String> userLexicon);

    /**
     * Sets the maximum number of user objects that can be stored
     * in the internal database.
     * @param limit maximum count.
     */
    protected static native void native_setUserObjectCountLimit(long cptr, int limit);

    /**
     * Sets the viewport size.
     * @param width viewport width.
     * @param height viewport height.
     */
    protected static native void native_setViewportSize(long cptr, int width, int height);

    /**
     * Set the maximum number of candidates for a word-mode input.
     */
    protected static native void native_setWordCandidateListSize(long cptr, int listSize);

    /**
     * Set the maximum number of completion candidates for a word-mode input. 0 if none
     * @param listSize number of completion candidates
     */
    protected static native void native_setWordCompletionCandidateListSize(long cptr, int listSize);

    /**
     * Set the maximum number of prediction candidates for a word-mode input. 0 if none
     * @param listSize number of prediction candidates
     */
    protected static native void native_setWordPredictionCandidateListSize(long cptr, int listSize);

    protected static native int native_speedQualityCompromise(long cptr);

    /**
     * Returns the current text content of the document.
     */
    protected static native String native_text(long cptr);

    /**
     * Returns the number of user handwriting contexts in the internal database.
     * @return the number of user handwriting contexts in the database.
     */
    protected static native int native_userHandwritingContextCount(long cptr);

    /**
     * Returns the current limit of the number of user handwriting contexts.
     * @return the limit of user handwriting contexts in the database.
     */
    protected static native int native_userHandwritingContextLimit(long cptr);

    /**
     * Returns the user lexicon words.
     * @return the list of user words
     */
    protected static native List<String> native_userLexicon(long cptr);

    /**
     * Returns the number of user objects in the internal database.
     * @return the number of user objects in the database.
     */
    protected static native int native_userObjectCount(long cptr);

    /**
     * Returns the limit of the number of user objects in the internal database.
     * @return the limit of user objects in the database.
     */
    protected static native int native_userObjectLimit(long cptr);

    /**
     * Returns the current viewport height.
     */
    protected static native int native_viewportHeight(long cptr);

    /**
     * Returns the current viewport width.
     */
    protected static native int native_viewportWidth(long cptr);

    /**
     * Get the maximum number of candidates for a word-mode input.
     */
    protected static native int native_wordCandidateListSize(long cptr);

    /**
     * Get the maximum number of completion candidates for a word-mode input. 0 if none
     * @return number of completion candidates
     */
    protected static native int native_wordCompletionCandidateListSize(long cptr);

    /**
     * Get the maximum number of prediction candidates for a word-mode input. 0 if none
     * @return number of prediction candidates
     */
    protected static native int native_wordPredictionCandidateListSize(long cptr);
}
