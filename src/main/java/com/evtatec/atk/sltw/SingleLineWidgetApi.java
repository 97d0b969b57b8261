package com.evtatec.atk.sltw;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.evtatec.atk.core.CaptureInfo;
import com.evtatec.atk.core.ui.IStroker;
import com.evtatec.atk.text.CandidateInfo;

import java.util.List;

/**
 * A widget that provides easy handwriting support for a single-line text input
 * field.
 * 
 * Text input can be done using a stylus or a finger directly on the widget.
 * 
 * Recognition is triggered automatically after a relatively short delay in
 * order to provide visual feedback as words are recognized both in the input
 * field and in the writing area. Explicit user action is not required.
 * Recognition can be disabled and re-enabled at any time.
 * 
 * The recognition result is editable: strokes can be added and the text eraser
 * allows erasing previous inputs.
 * 
 * The widget features auto-scrolling by default: when the cursor in the
 * writing area moves breyond a certain point, the text scrolls horizontally.
 * When the cursor is not being moved, a scrollbar allows panning left and right.
 * 
 * Horizontal margins allow the user to customize the Writing Area's use of the
 * space of the widget. Top and bottom margins can be specified for the text
 * cursor.
 * 
 * Each word can be selected with a long-press, or using the select gesture
 * (usually a single tap). Selection allows deleting larger portions of text,
 * changing word selection and accessing candidate lists.
 * 
 * The widget will automatically select a word after recognition if the text
 * input contains only one word. This is possible for instance when using
 * padded lines, which fit a single line of font height and will often discard
 * more than one word during recognition.
 * 
 * Candidate lists are bidirectional: near the bottom margin, the list position
 * changes to accommodate candidates that would otherwise be clipped.
 * 
 * The candidate list dismisses when the stylus comes in contact with the
 * writing area.
 * 
 * A configurable scrollbar allows easy scrolling. A call to
 * {@link #setLeftScrollArrow(Drawable)} replace the left arrow of a classical
 * Android scrollbar ; using a custom Drawable is recommended to hide the
 * default arrow.
 * 
 */
public interface SingleLineWidgetApi
{
	// All gestures
	public static final int ALL_GESTURES = -1;

	// Error codes
	public static final int NO_ERROR = 0;
	/**
	 * getErrorCode returns one of these codes, and callers compare against the constants. Each
	 * value must therefore stay distinct from the others and from NO_ERROR (0).
	 */
	public static final int ERROR_INVALID_CERTIFICATE = 1;
	public static final int ERROR_INVALID_API_KEY = 2;
	public static final int ERROR_CANNOT_LOAD_RESOURCE = 3;
	public static final int ERROR_CANNOT_CREATE_USER_LEXICON_RESOURCE = 4;
	public static final int ERROR_CANNOT_CREATE_SUBSET_KNOWLEDGE_RESOURCE = 5;
	/**
	 * The codes are numbered consecutively from 1. Appending a new code after 6 leaves the
	 * existing values unchanged for callers that store them or switch on them.
	 */
	public static final int ERROR_CANNOT_SET_PROPERTY = 6;

	// Gestures
	public static final int GESTURE_SINGLE_TAP = 1;
	/**
	 * Each gesture occupies its own bit, so several can be combined with | into one mask for
	 * enableGesture, disableGesture and isGestureEnabled. GESTURE_SINGLE_TAP is bit 0 (value 1)
	 * and this one is bit 1 (value 2).
	 */
	public static final int GESTURE_LONG_PRESS = 1 << 1;
	/**
	 * This jumps to bit 3 (value 8); value 4 is not assigned to any gesture constant in this
	 * interface.
	 */
	public static final int GESTURE_RETURN = 1 << 3;
	/**
	 * This is bit 5 (value 32); value 16 is likewise unassigned here. From here the bits run
	 * consecutively up to GESTURE_OVERWRITE at bit 10 (value 1024).
	 */
	public static final int GESTURE_ERASE = 1 << 5;
	public static final int GESTURE_SELECT = 1 << 6;
	public static final int GESTURE_UNDERLINE = 1 << 7;
	public static final int GESTURE_JOIN = 1 << 8;
	public static final int GESTURE_INSERT = 1 << 9;
	/**
	 * The highest bit used is 10. ALL_GESTURES is -1, which has every bit set, so it covers these
	 * constants and any bit added later.
	 */
	public static final int GESTURE_OVERWRITE = 1 << 10;

	/**
	 * Widget configuration listener.
	 * 
	 * Called once the resource loading tasks initiated on launching the widget
	 * or as a result of modifying one of the following properties:
	 * {@link SingleLineWidgetApi#configure(String, String)},
	 * {@link SingleLineWidgetApi#addSearchDir(String)},
	 * {@link SingleLineWidgetApi#clearSearchPath()},
	 * {@link SingleLineWidgetApi#setCharacterCandidateListSize(int)},
	 * {@link SingleLineWidgetApi#setWordCandidateListSize(int)} have
	 * terminated.
	 * 
	 * Some resources may fail to load in which case the widget is put in an
	 * error mode and reports that it is not configured.
	 * 
	 * When this listener is set, it is called immediately if the configuration
	 * is already completed.
	 */
	interface OnConfiguredListener
	{
		/**
		 * @param w
		 *            the widget whose configuration has terminated
		 * @param configured
		 *            true if the widget has been successfully configured
		 */
		void onConfigured(SingleLineWidgetApi w, boolean configured);
	}

	/**
	 * Text changed listener.
	 * 
	 * The onTextChanged is called when the text is modified by the widget's
	 * internal tasks or by a user action
	 * 
	 */
	interface OnTextChangedListener
	{
		/**
		 * @param w
		 *            the widget whose text has changed
		 * @param text
		 *            the new text
		 * @param userInput
		 *            true if the text change was caused by the user
		 *            interactively entering some input, false if it comes from
		 *            a programmatic change like {@link #setText(String)} or
		 *            {@link #clear}
		 */
		void onTextChanged(SingleLineWidgetApi w, String text,
				boolean userInput);
	}

	/**
	 * User scroll listener.
	 * 
	 * onUserScroll is called when the user has scrolled the widget through
	 * touchscreen interactions
	 * 
	 */
	interface OnUserScrollListener
	{
		/**
		 * @param w
		 *            the widget that was scrolled
		 */
		void onUserScroll(SingleLineWidgetApi w);
	}

	/**
	 * User scroll begin listener.
	 * 
	 * onUserScrollBegin is called when the user begins scrolling the widget through
	 * touchscreen interactions
	 * 
	 */
	interface OnUserScrollBeginListener
	{
		/**
		 * @param w
		 *            the widget that is about to be scrolled by user input
		 */
		void onUserScrollBegin(SingleLineWidgetApi w);
	}

	/**
	 * User scroll end listener.
	 * 
	 * onUserScrollEnd is called when the user ends scrolling the widget through
	 * touchscreen interactions
	 * 
	 */
	interface OnUserScrollEndListener
	{
		/**
		 * @param w
		 *            the widget that has been scrolled
		 */
		void onUserScrollEnd(SingleLineWidgetApi w);
	}

	/**
	 * Single tap gesture listener.
	 * 
	 * onSingleTapGesture is called when the user enters a single tap inside the
	 * widget.
	 * 
	 * Scrolling is aborted prior to the gesture being interpreted by the
	 * writing area.
	 * 
	 */
	interface OnSingleTapGestureListener
	{
		/**
		 * @param w
		 *            the widget in which the gesture was performed
		 * @param cursorIndex
		 *            the cursor index in widget coordinates, and -1 if the gesture is
		 *            done is the writing area but outside any cursor
		 */
		void onSingleTapGesture(SingleLineWidgetApi w, int cursorIndex);
	}

	/**
	 * Long press gesture listener.
	 * 
	 * onLongPressGesture is called when the user enters a long press inside the
	 * widget.
	 * 
	 * A selection is valid after a not-ignored long-press occurs inside the
	 * writing area. The selection becomes invalid when the user clears the
	 * selection, erases from the selection or scrolls.
	 * 
	 */
	interface OnLongPressGestureListener
	{
		/**
		 * @param w
		 *            the widget in which the gesture was performed
		 * @param cursorIndex
		 *            the cursor index in widget coordinates, and -1 if the gesture is
		 *            done in the writing area but outside any cursor
		 */
		void onLongPressGesture(SingleLineWidgetApi w, int cursorIndex);
	}

	/**
	 * Return gesture listener.
	 * 
	 * onReturnGesture is called when the user enters a return gesture inside
	 * the widget.
	 * 
	 */
	interface OnReturnGestureListener
	{
		/**
		 * @param w
		 *            the widget in which the gesture was performed
		 * @param cursorIndex
		 *            the cursor index in the widget coordinates, and -1 if the gesture is
		 *            done is the writing area but not related to any cursor
		 */
		void onReturnGesture(SingleLineWidgetApi w, int cursorIndex);
	}

	/**
	 * Erase gesture listener.
	 * 
	 * onEraseGesture is called when the user enters an erase gesture inside the
	 * widget.
	 * 
	 * Erasing is applied between the given cursorSrcIndex and cursorDstIndex
	 * cursor indices *including* these two cursor indices.
	 * 
	 */
	interface OnEraseGestureListener
	{
		/**
		 * @param w
		 *            the widget in which the gesture was performed
		 * @param cursorSrcIndex
		 *            the first cursor index in widget coordinates, or -1 if the gesture
		 *            started in the writing area but outside any cursor
		 * @param cursorDstIndex
		 *            the second cursor index in widget coordinates, or -1 if the gesture
		 *            ended in the writing area but outside any cursor
		 */
		void onEraseGesture(SingleLineWidgetApi w, int cursorSrcIndex,
				int cursorDstIndex);
	}

	/**
	 * Select gesture listener.
	 * 
	 * onSelectGesture is called when the user enters a select gesture inside
	 * the widget.
	 * 
	 * Selection is applied between the given cursorSrcIndex and cursorDstIndex
	 * cursor indices *excluding* these two cursor indices.
	 * 
	 */
	interface OnSelectGestureListener
	{
		/**
		 * @param w
		 *            the widget in which the gesture was performed
		 * @param cursorSrcIndex
		 *            the first cursor index in widget coordinates, or -1 if the gesture
		 *            started in the writing area but outside any cursor
		 * @param cursorDstIndex
		 *            the second cursor index in widget coordinates, or -1 if the gesture
		 *            ended in the writing area but outside any cursor
		 */
		void onSelectGesture(SingleLineWidgetApi w, int cursorSrcIndex,
				int cursorDstIndex);
	}

	/**
	 * Underline gesture listener.
	 * 
	 * onUnderlineGesture is called when the user enters an underline gesture
	 * inside the widget.
	 * 
	 * Gesture spans from the left-most of cursorSrcIndex and cursorDstIndex
	 * indices to the right-most of these two values *including* these two
	 * values.
	 * 
	 */
	interface OnUnderlineGestureListener
	{
		/**
		 * @param w
		 *            the widget in which the gesture was performed
		 * @param cursorSrcIndex
		 *            the first cursor index in widget coordinates, or -1 if the gesture
		 *            started in the writing area but outside any cursor
		 * @param cursorDstIndex
		 *            the second cursor index in widget coordinates, or -1 if the gesture
		 *            ended in the writing area but outside any cursor
		 */
		void onUnderlineGesture(SingleLineWidgetApi w, int cursorSrcIndex,
				int cursorDstIndex);
	}

	/**
	 * Join gesture listener.
	 * 
	 * onJoinGesture is called when the user enters a join gesture inside the
	 * widget.
	 * 
	 * Gesture spans from the left-most of cursorSrcIndex and cursorDstIndex
	 * indices to the right-most of these two values *including* these two
	 * values.
	 * 
	 */
	interface OnJoinGestureListener
	{
		/**
		 * @param w
		 *            the widget in which the gesture was performed
		 * @param cursorSrcIndex
		 *            the first cursor index in widget coordinates, or -1 if the gesture
		 *            started in the writing area but outside any cursor
		 * @param cursorDstIndex
		 *            the second cursor index in widget coordinates, or -1 if the gesture
		 *            ended in the writing area but outside any cursor
		 */
		void onJoinGesture(SingleLineWidgetApi w, int cursorSrcIndex,
				int cursorDstIndex);
	}

	/**
	 * Insert gesture listener.
	 * 
	 * onInsertGesture is called when the user enters an insert gesture inside
	 * the widget.
	 * 
	 * Insertion is applied right before the given cursorIndex.
	 * 
	 */
	interface OnInsertGestureListener
	{
		/**
		 * @param w
		 *            the widget in which the gesture was performed
		 * @param cursorIndex
		 *            the cursor index in widget coordinates (i.e. the character
		 *            located right after the insertion point), or -1 if the
		 *            insertion is done at the end
		 */
		void onInsertGesture(SingleLineWidgetApi w, int cursorIndex);
	}

	/**
	 * Overwrite gesture listener.
	 * 
	 * onOverwriteGesture is called when the user enters an overwrite gesture
	 * inside of the widget.
	 * 
	 * Gesture spans from the left-most of cursorSrcIndex and cursorDstIndex
	 * indices to the right-most of these two values *including* these two
	 * values.
	 * 
	 */
	interface OnOverwriteGestureListener
	{
		/**
		 * @param w
		 *            the widget in which the gesture was performed
		 * @param cursorSrcIndex
		 *            the first cursor index in widget coordinates, or -1 if the gesture
		 *            started in the writing area but outside any cursor
		 * @param cursorDstIndex
		 *            the second cursor index in widget coordinates, or -1 if the gesture
		 *            ended in the writing area but outside any cursor
		 */
		void onOverwriteGesture(SingleLineWidgetApi w, int cursorSrcIndex,
				int cursorDstIndex);
	}

	/**
	 * Pen down listener
	 * 
	 */
	interface OnPenDownListener
	{
		/**
		 * 
		 * @param w
		 *            the widget for which pendown will be applied
		 * @param captureInfo
		 *            capture info
		 */
		void onPenDown(SingleLineWidgetApi w, CaptureInfo captureInfo);
	}

	/**
	 * Pen up listener
	 * 
	 */
	interface OnPenUpListener
	{
		/**
		 * 
		 * @param w
		 *            the widget for which penup will be applied
		 * @param captureInfo
		 *            capture info
		 */
		void onPenUp(SingleLineWidgetApi w, CaptureInfo captureInfo);
	}

	/**
	 * Pen move listener
	 * 
	 */
	interface OnPenMoveListener
	{
		/**
		 * 
		 * @param w
		 *            the widget for which penmove will be applied
		 * @param captureInfo
		 *            capture info
		 */
		void onPenMove(SingleLineWidgetApi w, CaptureInfo captureInfo);
	}

	/**
	 * Pen abort listener
	 * 
	 */
	interface OnPenAbortListener
	{
		/**
		 * 
		 * @param w
		 *            the widget for which penabort will be applied
		 */
		void onPenAbort(SingleLineWidgetApi w);
	}

	/**
	 * Called by the widget when its OnConfiguredListener is set and the
	 * configuration tasks for the widget have concluded.
	 * 
	 * @param l
	 *            the OnConfiguredListener to set to the widget
	 */
	void setOnConfiguredListener(OnConfiguredListener l);

	/**
	 * Called by the widget when the displayed text has changed, either because
	 * of user action modifying the Ink Grid or because of an asynchronous
	 * recognition, or because of a programmatic modification after a call to
	 * {@link #setText} or {@link #clear}.
	 * 
	 * @param l
	 *            the OnTextChangedListener to set to the widget
	 */
	void setOnTextChangedListener(OnTextChangedListener l);

	/**
	 * Called by the widget when it has been scrolled by user interactions
	 * 
	 * @param l
	 *            the OnUserScrollListener to set to the widget
	 */
	void setOnUserScrollListener(OnUserScrollListener l);

	/**
	 * Called by the widget when it begins to be scrolled by user interactions
	 * 
	 * @param l
	 *            the OnUserScrollBeginListener to set to the widget
	 */
	void setOnUserScrollBeginListener(OnUserScrollBeginListener l);

	/**
	 * Called by the widget when it ends to be scrolled by user interactions
	 * 
	 * @param l
	 *            the OnUserScrollEndListener to set to the widget
	 */
	void setOnUserScrollEndListener(OnUserScrollEndListener l);

	/**
	 * Called by the widget when a single tap gesture is performed on it
	 * 
	 * @param l
	 *            the OnSingleTapGestureListener to set to the widget
	 */
	void setOnSingleTapGestureListener(OnSingleTapGestureListener l);

	/**
	 * Called by the widget when a long press gesture is performed on it
	 * 
	 * @param l
	 *            the OnLongPressGestureListener to set to the widget
	 */
	void setOnLongPressGestureListener(OnLongPressGestureListener l);

	/**
	 * Called by the widget when a return gesture is performed on it
	 * 
	 * @param l
	 *            the OnReturnGestureListener to set to the widget
	 */
	void setOnReturnGestureListener(OnReturnGestureListener l);

	/**
	 * Called by the widget when an erase gesture is performed on it
	 * 
	 * @param l
	 *            the OnEraseGestureListener to set to the widget
	 */
	void setOnEraseGestureListener(OnEraseGestureListener l);

	/**
	 * Called by the widget when an select gesture is performed on it
	 * 
	 * @param l
	 *            the OnSelectGestureListener to set to the widget
	 */
	void setOnSelectGestureListener(OnSelectGestureListener l);

	/**
	 * Called by the widget when an underline gesture is performed on it
	 * 
	 * @param l
	 *            the OnUnderlineGestureListener to set to the widget
	 */
	void setOnUnderlineGestureListener(OnUnderlineGestureListener l);

	/**
	 * Called by the widget when an join gesture is performed on it
	 * 
	 * @param l
	 *            the OnJoinGestureListener to set to the widget
	 */
	void setOnJoinGestureListener(OnJoinGestureListener l);

	/**
	 * Called by the widget when an insert gesture is performed on it
	 * 
	 * @param l
	 *            the OnInsertGestureListener to set to the widget
	 */
	void setOnInsertGestureListener(OnInsertGestureListener l);

	/**
	 * Called by the widget when an overwrite gesture is performed on it
	 * 
	 * @param l
	 *            the OnOverwriteGestureListener to set to the widget
	 */
	void setOnOverwriteGestureListener(OnOverwriteGestureListener l);

	/**
	 * Called by the widget when an pen down is performed on it
	 * 
	 * @param l
	 *            the OnPenDownListener to set to the widget
	 */
	void setOnPenDownListener(OnPenDownListener l);

	/**
	 * Called by the widget when an pen up is performed on it
	 * 
	 * @param l
	 *            the OnPenUpListener to set to the widget
	 */
	void setOnPenUpListener(OnPenUpListener l);

	/**
	 * Called by the widget when an pen move is performed on it
	 * 
	 * @param l
	 *            the OnPenMoveListener to set to the widget
	 */
	void setOnPenMoveListener(OnPenMoveListener l);

	/**
	 * Called by the widget when an pen abort is performed on it
	 * 
	 * @param l
	 *            the OnPenAbortListener to set to the widget
	 */
	void setOnPenAbortListener(OnPenAbortListener l);

	/**
	 * This method is called when penDown event is performed on the device.
	 * 
	 * @param captureInfo
	 *            : contains the captured ink information
	 */
	void penDown(CaptureInfo captureInfo);
	
	/**
	 * This method is called when penMove event is performed on the device.
	 * 
	 * @param captureInfo
	 *            : contains the captured ink information
	 */
	void penMove(CaptureInfo captureInfo);

	/**
	 * This method is called when penUp event is performed on the device.
	 * Triggers the on-line recognition if enabled. Resets the inking engine.
	 * 
	 * @param captureInfo
	 *            : contains the captured ink information
	 */
	void penUp(CaptureInfo captureInfo);
	
	/**
	 * This method is called when penAbort event is performed on the device.
	 * 
	 */
	void penAbort();


	/**
	 * This method is called when that a text insertion, erasing, replacing or
	 * appending is needed. Informs the UI that its content needs to be
	 * refreshed.
	 * 
	 * @param boxIndex0
	 *            the first box position to be included in the modification
	 * @param boxIndex1
	 *            the last box position to be included in the modification
	 * @param text
	 *            the text to be injected in the range specified by
	 *            boxIndex0 and boxIndex1
	 * @return true if the assignment is immediately granted, false otherwise
	 */
	boolean replaceCharacters(int boxIndex0, int boxIndex1, String text);

	/**
	 * Get the widget's error code
	 * 
	 * @return the error code (see {@link #NO_ERROR} and the other error
	 *         codes)
	 */
	int getErrorCode();

	/**
	 * Get the widget's error message
	 * 
	 * @return the widget's error message or null if no error occurred during
	 *         {@link #configure} calls
	 */
	String getErrorString();

	/**
	 * Get the cursor index
	 * 
	 * @return the cursor index
	 */
	int getCursorIndex();

	/**
	 * Get the selection index
	 * 
	 * @return the selection index
	 */
	int getSelectionIndex();

	/**
	 * Set the cursor position
	 * 
	 * @param boxIndex
	 *            the position of the cursor in column index
	 */
	void setCursorIndex(int boxIndex);

	/**
	 * Scroll the content so that the cursor is visible according to the current margins
	 * 
	 * @return true if the visible index has changed
	 */
	boolean moveCursorToVisibleIndex();

	/**
	 * Get the writing area's background drawable
	 * 
	 * @return the Drawable used as the writing area's background
	 */
	Drawable getWritingAreaBackground();

	/**
	 * Dispose the Text widget
	 * 
	 */
	void dispose();

	/**
	 * Check if Text widget has been disposed
	 * Use this method to check if Text widget useable state
	 */
	boolean isDisposed();

	/**
	 * Removes all text and ink ; reset the text eraser
	 * 
	 */
	void clear();

	/**
	 * Set a custom rendering style to the ink
	 * 
	 * @param inkEffect
	 *            the new style of the ink
	 */
	void setInkEffect(IStroker.Stroking inkEffect);

	/**
	 * Get widget's inking effect
	 * 
	 * @return the ink effect used by this widget
	 */
	IStroker.Stroking getInkEffect();

	/**
	 * Set the ink layer type.
	 * 
	 * Strokes can be rendered either on an intermediate bitmap (hardware layer)
	 * or directly over other views (software layer). Intermediate rendering
	 * positions strokes under the main listview which size is changed to
	 * account for character overflow. Software rendering positions strokes over
	 * candidate lists, but is slower on pen down events.
	 * 
	 * @param layerType
	 *            the type of layer used when inking
	 */
	void setStrokeLayerType(int layerType);

	/**
	 * Get the ink layer type.
	 * 
	 * @return the type of layer used when inking
	 */
	int getStrokeLayerType();

	/**
	 * Set the ink color.
	 * 
	 * @param color
	 *            a 32-bit ARGB color value
	 */
	void setInkColor(int color);

	/**
	 * Get the ink color.
	 * 
	 */
	int getInkColor();

	/**
	 * Set the ink width.
	 * 
	 * @param width
	 *            the ink width is expected in pixel and should not be negative
	 */
	void setInkWidth(float width);

	/**
	 * Get the ink width.
	 */
	float getInkWidth();

	/**
	 * Declare a search directory for the recognition local resources.
	 * 
	 * @param searchDir
	 *            the directory to add to the search path
	 */
	void addSearchDir(String searchDir);

	/**
	 * Empty the current list of search directories for the local resources.
	 */
	void clearSearchPath();

	/**
	 * Set the minimum size of the character candidate list.
	 * 
	 * @param size
	 *            the minimum size of the character candidate list
	 */
	void setCharacterCandidateListSize(int size);

	/**
	 * Set the minimum size of the word candidate list.
	 * 
	 * @param size
	 *            the minimum size of the word candidate list
	 */
	void setWordCandidateListSize(int size);

	/**
	 * Get the current size of the character candidate list.
	 */
	int getCharacterCandidateListSize();

	/**
	 * Get the current size of the word candidate list.
	 */
	int getWordCandidateListSize();

	/**
	 * Set the long press delay
	 * 
	 * @param longPressDelay
	 *            the long press delay
	 */
	void setLongPressDelay(int longPressDelay);

	/**
	 * Get the long press delay
	 */
	int getLongPressDelay();

	/**
	 * Add strokes to the widget
	 * 
	 * @param strokes
	 *            list of strokes
	 */
	void addStroke(List<CaptureInfo> strokes);

	/**
	 * Set the user lexicon
	 * 
	 * @param lexicon
	 *            list of words
	 */
	void setUserLexicon(List<String> lexicon);

	/**
	 * Get the user lexicon
	 */
	List<String> getUserLexicon();

	/**
	 * Returns true if the transient space insertion is enabled, false
	 * otherwise.
	 */
	boolean isTransientSpaceEnabled();

	/**
	 * Set transient space insertion to enable or disable
	 * 
	 * @param enabled
	 *            true to enable, false to disable
	 */
	void setTransientSpaceEnabled(boolean enabled);

	/**
	 * Registers the certificate
	 * 
	 * @param certificate
	 *            certificate
	 * @return true if certificate is accepted, false otherwise
	 */
	boolean registerCertificate(byte[] certificate);

	/**
	 * Returns true if the auto-scroll feature is enable, false otherwise.
	 */
	boolean isAutoScrollEnabled();

	/**
	 * Set auto scroll feature to enable or disable
	 * 
	 * @param enable
	 *            true to enable, false to disable
	 */
	void setAutoScrollEnabled(boolean enable);

	/**
	 * Returns the right margin for auto-scrolling. Values are in Text widget
	 * resolution, i.e. available space between 0 and 1.
	 */
	float getAutoScrollMargin();

	/**
	 * Sets the right margin for auto-scrolling.
	 * 
	 * @param margin
	 *            a value between 0 (full width is usable) and 1 (no usable
	 *            space on the writing area)
	 */
	void setAutoScrollMargin(float margin);

	/**
	 * Set auto-scroll delay
	 * 
	 * @param timeout
	 *            the delay in milliseconds
	 */
	void setAutoScrollDelay(int timeout);

	/**
	 * Set auto-scroll delays according to the number of captured glyphs
	 * 
	 * @param timeoutWhenEmpty
	 *            the delay in milliseconds when no glyph was captured
	 * @param timeoutWhenFull
	 *            the delay in milliseconds when the maximum number of glyph was
	 *            captured, this delay is interpolated for a smooth modulation
	 *            of the delay according to the captured glyph number.
	 */
	void setAutoScrollDelays(int timeoutWhenEmpty, int timeoutWhenFull);

	/**
	 * Returns true if the auto typeset is enable, false otherwise.
	 */
	boolean isAutoTypesetEnabled();

	/**
	 * Set auto typeset feature to enable or disable
	 * 
	 * @param enable
	 *            true to enable, false to disable
	 */
	void setAutoTypesetEnabled(boolean enable);

	/**
	 * Set auto typeset delay
	 * 
	 * @param timeout
	 *            the delay in milliseconds
	 */
	void setAutoTypesetDelay(int timeout);

	/**
	 * Set auto typeset delays according to the number of captured glyphs
	 * 
	 * @param timeoutWhenEmpty
	 *            the delay in milliseconds when no glyph is captured
	 * @param timeoutWhenFull
	 *            the delay in milliseconds when the maximum number of glyph is
	 *            captured, this delay is interpolated for a smooth modulation
	 *            of the delay according to the captured glyph number.
	 */
	void setAutoTypesetDelays(int timeoutWhenEmpty, int timeoutWhenFull);

	/**
	 * Add a gesture to the list of gestures supported by the widget
	 * 
	 * @param gestureMask
	 *            the gesture to enable
	 */
	void enableGesture(int gestureMask);

	/**
	 * Remove a gesture to the list of gestures supported by the widget
	 * 
	 * @param gestureMask
	 *            the gesture to disable
	 */
	void disableGesture(int gestureMask);

	/**
	 * Check if a gesture is in the list of gestures supported by the widget
	 * 
	 * @param gestureMask
	 *            the gesture to check
	 */
	boolean isGestureEnabled(int gestureMask);

	/**
	 * Clear the current selection
	 */
	void clearSelection();

	/**
	 * Configure the Text widget with properties
	 * 
	 * @param key
	 *            the properties key
	 * @param value
	 *            the properties value
	 */
	void configure(String key, String value);

	/**
	 * Set the speed over quality compromise value
	 * 
	 * @param value
	 *            the speed over quality compromise value
	 */
	void setSpeedQualityCompromise(int value);

	/**
	 * Get the speed over quality compromise value
	 * 
	 * @return the speed over quality compromise value
	 */
	int getSpeedQualityCompromise();

	/**
	 * Select the word at the given index
	 */
	void selectWord(int index);

	/**
	 * Select the character at the given cursor index
	 */
	void selectCharacter(int cursorIndex);

	/**
	 * Reports whether the user is scrolling through touchscreen interactions, the same scrolling
	 * that the user scroll begin and end listeners bracket, as opposed to calls such as scrollTo
	 * or centerTo.
	 */
	boolean isUserScrolling();

	/**
	 * Instantly scroll the content so that the cursor is visible according to
	 * the margins
	 */
	void scrollToCursor();

	/**
	 * Smoothly scroll the content so that the cursor is visible according to
	 * the margins
	 */
	void smoothScrollToCursor();

	/**
	 * Instantly center the content so that the cursor is visible at the center
	 * of the screen
	 * 
	 * @param index
	 */
	void centerTo(int index);

	/**
	 * Smoothly center the content so that the cursor is visible at the center
	 * of the screen
	 */
	void smoothCenterTo(int index);

	/**
	 * Instantly scroll the list
	 * 
	 * @param index
	 *            the cursor index in widget coordinates
	 */
	void scrollTo(int index);

	/**
	 * Smoothly scroll the list
	 * 
	 * @param index
	 *            the cursor index in widget coordinates
	 */
	void smoothScrollTo(int index);

	/**
	 * Set the top and bottom margins for the cursor in widget coordinates
	 * 
	 * @param topMargin
	 *            the top margin for the cursor
	 * @param bottomMargin
	 *            the bottom margin for the cursor
	 */
	void setCursorMargins(float topMargin, float bottomMargin);

	/**
	 * Get the top margin for the cursor in widget coordinates
	 * 
	 * @return the top margin for the cursor in widget coordinates
	 */
	float getCursorTopMargin();

	/**
	 * Get the bottom margin for the cursor in widget coordinates
	 * 
	 * @return the bottom margin for the cursor in widget coordinates
	 */
	float getCursorBottomMargin();

	/**
	 * Set the left margin for the writing area in widget coordinates
	 * 
	 * @param margin
	 *            the left margin of the writing area
	 */
	void setTextMargin(float margin);

	/**
	 * Returns the left margin of the writing area
	 * 
	 * @return the left margin of the writing area
	 */
	float getTextMargin();

	/**
	 * Returns the index of the leftmost visible column
	 * 
	 * @return the index of the leftmost visible column
	 */
	int getWritingAreaScrollX();

	/**
	 * Returns the scroll y position
	 * 
	 * @return the scroll y position
	 */
	int getWritingAreaScrollY();

	/**
	 * Get the text input from the widget
	 * 
	 * @return the text widget's text
	 */
	String getText();

	/**
	 * Set the text of the widget
	 * 
	 * @param text
	 *            the new text
	 */
	void setText(String text);

	/**
	 * Set a custom drawable to represent the cursor and the anchor]
	 * 
	 * @param drawable
	 */
	void setCursor(Drawable drawable);

	/**
	 * Set the cursor drawable provided by a resource id
	 * 
	 * @param resId
	 */
	void setCursorResource(int resId);

	/**
	 * Get the cursor drawable
	 * 
	 * @return the cursor drawable
	 */
	Drawable getCursor();

	/**
	 * Set the text color state list
	 * 
	 * @param colors
	 *            the colors the list item text should be changed to
	 */
	void setTextColors(ColorStateList colors);

	/**
	 * Set the text colors using a single color (single state only)
	 * 
	 * @param color
	 *            the color the list item text should be changed to
	 */
	void setTextColor(int color);

	/**
	 * Get the text colors list
	 * 
	 * @return the text colors list
	 */
	ColorStateList getTextColors();

	/**
	 * Set the font size levels. These sizes are used by the handwritten cursor
	 * 
	 * @param sizes
	 *            the text sizes in pixels
	 */
	void setTextSizes(float[] sizes);

	/**
	 * This is the single-size counterpart of setTextSizes, in the same way that setTextColor is
	 * the single-state counterpart of setTextColors.
	 */
	void setTextSize(float size);

	/**
	 * Get the text font sizes. This sizes are used by the handwritten cursor
	 * 
	 * @return the text size in pixels
	 */
	float[] getTextSizes();

	/**
	 * Sets the typeface in which the text should be displayed. The typeface
	 * applies to the cursor.
	 */
	void setTypeface(Typeface tf);

	/**
	 * Get the typeface in which the cursor text should be displayed.
	 */
	Typeface getTypeface();

	/**
	 * Returns a {@link CandidateInfo} instance representing a word candidate at
	 * the specified <code>index</code>.
	 * 
	 * @param index
	 *            the index of the candidate in the word candidate list.
	 * @return the candidate at the specified <code>index</code>.
	 */
	CandidateInfo getWordCandidates(int index);

	/**
	 * Returns a {@link CandidateInfo} instance representing a character
	 * candidate at the specified <code>index</code>.
	 * <p>
	 * Character candidate are available when a {@link #setOnTextChangedListener
	 * text changed event} occurs if the change is due to a recognition (i.e.
	 * not because of a call to {@link #setText setText}) and only if
	 * {@link #setCharacterCandidateListSize} has been called to set the count
	 * of maximum candidate to a non-null integer.
	 * <p>
	 * Character candidates are NOT available when a {@link #replaceCharacters
	 * replace text event} occurs if the change is the result of an editing
	 * gesture (erase, select delete,...).
	 * 
	 * @param index
	 *            the index of the candidate in the character candidate list.
	 * @return the candidate at the specified <code>index</code>.
	 */
	CandidateInfo getCharacterCandidates(int index);

	/**
	 * Sets the left arrow of the writing area's horizontal scrollbar
	 * 
	 * @param d
	 *            the Drawable to use as the left arrow
	 */
	void setLeftScrollArrow(Drawable d);

	/**
	 * Sets the left arrow of the writing area's horizontal scrollbar provided
	 * by a resource id
	 * 
	 * @param arrowId
	 */
	void setLeftScrollArrowResource(int arrowId);

	/**
	 * Sets the right arrow of the writing area's horizontal scrollbar provided
	 * by a resource id
	 * 
	 * @param resId
	 */
	void setRightScrollArrowResource(int resId);

	/**
	 * This is the right-hand counterpart of setLeftScrollArrow. setRightScrollArrowResource is the
	 * resource-id variant and getRightScrollArrow is the getter.
	 */
	void setRightScrollArrow(Drawable d);

	/**
	 * Sets a scrollbar mask to alter the writing area's horizontal scrollbar
	 * 
	 * @param d
	 *            the Drawable to use as the scrollbar mask
	 */
	void setScrollbarMask(Drawable d);

	/**
	 * Sets a scrollbar mask to alter the writing area's horizontal scrollbar
	 * using a Drawable provided by a resource id
	 * 
	 * @param d
	 *            the resource id of the scrollbar mask
	 */
	void setScrollbarMaskResource(int d);

	/**
	 * Sets the horizontal scrollbar for the writing area
	 * 
	 * @param drawable
	 *            the Drawable to use as the scrollbar
	 */
	void setScrollbar(Drawable drawable);

	/**
	 * Sets the horizontal scrollbar for the writing area using a Drawable
	 * provided by a resource id
	 * 
	 * @param d
	 *            the resource id of the scrollbar
	 */
	void setScrollbarResource(int d);

	/**
	 * Sets the horizontal scrollbar drawable for the writing area
	 */
	public void setScrollbarBackground(Drawable drawable);

	/**
	 * Sets the horizontal scrollbar drawable for the writing area using a
	 * Drawable provided by a resource id
	 * 
	 * @param resId
	 */
	void setScrollbarBackgroundResource(int resId);

	/**
	 * Get the writing area's horizontal scrollbar drawable
	 * 
	 * @return the Drawable used as the writing area scrollbar background
	 */
	Drawable getScrollbarBackground();

	/**
	 * Get the writing area horizontal scrollbar mask, i.e The Drawable placed
	 * on top of the horizontal scrollbar
	 * 
	 * @return the Drawable used as scrollbar mask or null is one as not been
	 *         defined
	 */
	Drawable getScrollbarMask();

	/**
	 * Get the writing area's horizontal scrollbar drawable
	 * 
	 * @return the Drawable used as the writing area scrollbar
	 */
	Drawable getScrollbar();

	/**
	 * Get the writing area's horizontal scrollbar's left arrow drawable
	 * 
	 * @return the Drawable used as the writing area's left scroll arrow
	 */
	Drawable getLeftScrollArrow();

	/**
	 * Get the writing area's horizontal scrollbar's right arrow drawable
	 * 
	 * @return the Drawable used as the writing area's right scroll arrow
	 */
	Drawable getRightScrollArrow();

	/**
	 * Set the writing area's background drawable
	 * 
	 * @param drawable
	 *            the Drawable to use as the writing area's background
	 */
	public void setWritingAreaBackground(Drawable drawable);

	/**
	 * Set the writing area's background using a resource ID, it must be a
	 * Drawable
	 * 
	 * @param resId
	 *            the resource id of the background Drawable
	 */
	void setWritingAreaBackgroundResource(int resId);

	/**
	 * Set the writing area's background color
	 * 
	 * @param color
	 *            the background color as an integer
	 */
	void setWritingAreaBackgroundColor(int color);

	/**
	 * Sets the padded baseline color.
	 * 
	 * @param paddedBaselineColor
	 *            the color to use for the baseline.
	 */
	void setBaselineColor(int paddedBaselineColor);

	/**
	 * Returns the baseline color, or a color whith 0 as its alpha channel if
	 * no baseline has been defined.
	 * 
	 * @return the baseline color.
	 */
	int getBaselineColor();

	/**
	 * Sets the vertical padded baseline position.
	 * 
	 * @param baselinePosition
	 *            the baseline position en the writing area in [0;1].
	 */
	void setBaselinePosition(float baselinePosition);

	/**
	 * Returns the vertical padded baseline position.
	 * 
	 * @return the baseline position in [0;1] of the writing area's height, or
	 *         the negative max cursor margin if no baseline is defined.
	 */
	float getBaselinePosition();

	/**
	 * Sets the vertical padded baseline thickness.
	 * 
	 * @param baselineThickness
	 *            the baseline thickness in the writing area in [0;1].
	 */
	void setBaselineThickness(float baselineThickness);

	/**
	 * Return the vertical padded baseline thickness.
	 * 
	 * @return the baseline thickness in [0;1] of the writing area's height, or 
	 * a negative value if no baseline is defined.
	 */
	float getBaselineThickness();

	/**
	 * Get the automatic scroll delay with empty ink grids
	 * 
	 * @return the delay in milliseconds before the automatic scroll maintenance
	 *         starts
	 */
	int getAutoScrollDelayWhenNearlyEmpty();

	/**
	 * Get the automatic scroll delay with full ink grids
	 * 
	 * @return the delay in milliseconds before the automatic scroll maintenance
	 *         starts
	 */
	public int getAutoScrollDelayWhenNearlyFull();
	
	/**
	 * Get the automatic typeset delay with empty ink grids
	 * 
	 * @return the delay in milliseconds before the automatic typeset maintenance
	 *         starts
	 */
	int getAutoTypesetDelayWhenNearlyEmpty();

	/**
	 * Get the automatic typeset delay with full ink grids
	 * 
	 * @return the delay in milliseconds before the automatic typeset maintenance
	 *         starts
	 */
	int getAutoTypesetDelayWhenNearlyFull();

}
