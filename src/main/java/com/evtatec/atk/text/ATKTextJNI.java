/*
 * Declares the native entry points that the text wrapper classes call, and loads the native
 * libraries when the class is initialized. Each Class_method function takes the raw native pointer
 * of its target plus the Java wrapper. The new_ functions return the pointer of a freshly
 * allocated native object, and the delete_ functions free one. Object results come back as long
 * pointers, which the calling wrapper wraps with or without ownership. No native method works
 * until clinit has loaded the libraries.
 */
package com.evtatec.atk.text;

import com.evtatec.atk.core.Content;
import com.evtatec.atk.core.Layout;
import com.evtatec.atk.core.SWIGVectorPendingStroke;
import com.evtatec.atk.core.Selection;

import java.util.Locale;

public class ATKTextJNI {

  static {
    // Only the exact, case-sensitive value true skips loading here. clinit must then be called
    // before any native method, or those calls fail with UnsatisfiedLinkError.
    if(!"true".equals(System.getProperty("ATKTEXT_PREVENT_NATIVE_LIBS_LOADING"))) {
      ATKTextJNI.clinit();
    }
  }

  /**
   * Callable directly, which is the only way to load the libraries when the static initializer
   * skipped it.
   */
  public static void clinit() {
      try {
        // Lowercasing with Locale.US keeps the comparison independent of the device locale.
        String runtime = System.getProperty("java.vm.name").toLowerCase(Locale.US);

        // Android runtimes report the VM name Dalvik, so only there are the engine libraries
        // loaded explicitly, ahead of ATKCore and ATKText.
        if ("dalvik".equals(runtime)) {
          // The order puts the shared C++ runtime first and the engine libraries before the
          // wrapper libraries, so each library's dependencies are already present when it loads.
          System.loadLibrary("c++_shared");
          System.loadLibrary("MyScriptEngine.CPP");
          System.loadLibrary("MyScriptInk.CPP");
          System.loadLibrary("MyScriptDocument.CPP");
          System.loadLibrary("MyScriptGesture.CPP");
          System.loadLibrary("MyScriptText.CPP");
          System.loadLibrary("MyScriptPrediction.CPP");
        }

        // ATKCore is loaded before ATKText on every runtime.
        System.loadLibrary("ATKCore");
        System.loadLibrary("ATKText");
      }
      catch (UnsatisfiedLinkError e) {
        // Any load failure prints the error and ends the process with status -1, so no caller is
        // left with unbound native methods.
        System.err.println("!! Native code library failed to load !!\n" + e);
        e.printStackTrace();
        System.exit(-1);
      }
    }

  /**
   * The CandidateInfo getters that return long, such as the label and completion lists, hand back
   * a native pointer that the wrapper wraps. Their int, boolean and String results are plain
   * values.
   */
  public final static native long CandidateInfo_getCompletions(long jarg1, CandidateInfo jarg1_);

  public final static native int CandidateInfo_getEnd(long jarg1, CandidateInfo jarg1_);

  public final static native long CandidateInfo_getInputLabels(long jarg1, CandidateInfo jarg1_);

  public final static native long CandidateInfo_getLabels(long jarg1, CandidateInfo jarg1_);

  public final static native long CandidateInfo_getLineInterval(long jarg1, CandidateInfo jarg1_);

  public final static native String CandidateInfo_getSelectedCompletion(long jarg1, CandidateInfo jarg1_);

  public final static native int CandidateInfo_getSelectedIndex(long jarg1, CandidateInfo jarg1_);

  public final static native String CandidateInfo_getSelectedInputLabel(long jarg1, CandidateInfo jarg1_);

  public final static native String CandidateInfo_getSelectedLabel(long jarg1, CandidateInfo jarg1_);

  public final static native String CandidateInfo_getSelectedSource(long jarg1, CandidateInfo jarg1_);

  public final static native long CandidateInfo_getSelectedTagId(long jarg1, CandidateInfo jarg1_);

  public final static native long CandidateInfo_getSize(long jarg1, CandidateInfo jarg1_);

  public final static native long CandidateInfo_getSources(long jarg1, CandidateInfo jarg1_);

  public final static native int CandidateInfo_getStart(long jarg1, CandidateInfo jarg1_);

  public final static native int CandidateInfo_getWordIndex(long jarg1, CandidateInfo jarg1_);

  public final static native long CandidateInfo_interval(long jarg1, CandidateInfo jarg1_);

  public final static native boolean CandidateInfo_isEmpty(long jarg1, CandidateInfo jarg1_);

  public final static native boolean CandidateInfo_isTransliterated(long jarg1, CandidateInfo jarg1_);

  /**
   * Begin and end field accessors for the native interval structs, with one get and one set per
   * field.
   */
  public final static native float FloatInterval_begin_get(long jarg1, FloatInterval jarg1_);

  public final static native void FloatInterval_begin_set(long jarg1, FloatInterval jarg1_, float jarg2);

  public final static native float FloatInterval_end_get(long jarg1, FloatInterval jarg1_);

  public final static native void FloatInterval_end_set(long jarg1, FloatInterval jarg1_, float jarg2);

  public final static native int IntInterval_begin_get(long jarg1, IntInterval jarg1_);

  public final static native void IntInterval_begin_set(long jarg1, IntInterval jarg1_, int jarg2);

  public final static native int IntInterval_end_get(long jarg1, IntInterval jarg1_);

  public final static native void IntInterval_end_set(long jarg1, IntInterval jarg1_, int jarg2);

  /**
   * The gesture type and geometry arrive as their enum integer values, the pending strokes as a
   * native vector pointer and the selection as a pointer. The boolean result is returned to the
   * wrapper.
   */
  public final static native boolean TextAddStrokesGesturePolicy_addStrokesGesture(long jarg1, TextAddStrokesGesturePolicy jarg1_, int jarg2, int jarg3, long jarg4, SWIGVectorPendingStroke jarg4_, long jarg5, Selection jarg5_, String jarg6);

  public final static native boolean TextEraseGesturePolicy_eraseGesture(long jarg1, TextEraseGesturePolicy jarg1_, int jarg2, int jarg3, long jarg4, SWIGVectorPendingStroke jarg4_, long jarg5, Selection jarg5_, String jarg6);

  /**
   * Insert and join take a second selection pointer in addition to the first.
   */
  public final static native boolean TextInsertGesturePolicy_insertGesture(long jarg1, TextInsertGesturePolicy jarg1_, int jarg2, int jarg3, long jarg4, SWIGVectorPendingStroke jarg4_, long jarg5, Selection jarg5_, long jarg6, Selection jarg6_, String jarg7);

  public final static native boolean TextJoinGesturePolicy_joinGesture(long jarg1, TextJoinGesturePolicy jarg1_, int jarg2, int jarg3, long jarg4, SWIGVectorPendingStroke jarg4_, long jarg5, Selection jarg5_, long jarg6, Selection jarg6_, String jarg7);

  /**
   * The candidate-change calls return a long pointer to a native result object.
   */
  public final static native long TextRecognitionResult_changeCharacterCandidate(long jarg1, TextRecognitionResult jarg1_, int jarg2, int jarg3);

  public final static native long TextRecognitionResult_changeCharacterCandidateAtCursor(long jarg1, TextRecognitionResult jarg1_, int jarg2, int jarg3);

  public final static native long TextRecognitionResult_changeWordCandidate(long jarg1, TextRecognitionResult jarg1_, int jarg2, int jarg3);

  public final static native long TextRecognitionResult_changeWordCandidateAtCursor(long jarg1, TextRecognitionResult jarg1_, int jarg2, int jarg3);

  public final static native int TextRecognitionResult_charCount(long jarg1, TextRecognitionResult jarg1_);

  public final static native int TextRecognitionResult_charIndexForCursorIndex(long jarg1, TextRecognitionResult jarg1_, int jarg2);

  public final static native long TextRecognitionResult_characterCandidates(long jarg1, TextRecognitionResult jarg1_, int jarg2);

  public final static native int TextRecognitionResult_cursorIndexForCharIndex(long jarg1, TextRecognitionResult jarg1_, int jarg2);

  public final static native long TextRecognitionResult_getCharacterCandidatesAtCursor(long jarg1, TextRecognitionResult jarg1_, int jarg2);

  public final static native String TextRecognitionResult_getFieldName(long jarg1, TextRecognitionResult jarg1_);

  /**
   * The __SWIG_0 and __SWIG_1 suffixes keep the two overloads apart: one takes no argument, the
   * other takes an IntInterval pointer.
   */
  public final static native String TextRecognitionResult_getLabel__SWIG_0(long jarg1, TextRecognitionResult jarg1_);

  public final static native String TextRecognitionResult_getLabel__SWIG_1(long jarg1, TextRecognitionResult jarg1_, long jarg2, IntInterval jarg2_);

  public final static native long TextRecognitionResult_getWordCandidates(long jarg1, TextRecognitionResult jarg1_, int jarg2);

  public final static native long TextRecognitionResult_getWordCandidatesAtCursor(long jarg1, TextRecognitionResult jarg1_, int jarg2);

  public final static native int TextRecognitionResult_getWordCount(long jarg1, TextRecognitionResult jarg1_);

  public final static native int TextRecognitionResult_wordIndexForCursorIndex(long jarg1, TextRecognitionResult jarg1_, int jarg2);

  /**
   * Frees the native object at the pointer. The wrappers shown call these only while they own the
   * object, and then zero their pointer, so a wrapped object is freed once.
   */
  public final static native void delete_CandidateInfo(long jarg1);

  public final static native void delete_FloatInterval(long jarg1);

  public final static native void delete_IntInterval(long jarg1);

  public final static native void delete_TextAddStrokesGesturePolicy(long jarg1);

  public final static native void delete_TextEraseGesturePolicy(long jarg1);

  public final static native void delete_TextInsertGesturePolicy(long jarg1);

  public final static native void delete_TextJoinGesturePolicy(long jarg1);

  public final static native void delete_TextRecognitionResult(long jarg1);

  public final static native long new_CandidateInfo();

  /**
   * The two overloads create an interval either with no arguments or with the given begin and end.
   */
  public final static native long new_FloatInterval__SWIG_0();

  public final static native long new_FloatInterval__SWIG_1(float jarg1, float jarg2);

  public final static native long new_IntInterval__SWIG_0();

  public final static native long new_IntInterval__SWIG_1(int jarg1, int jarg2);

  /**
   * Every policy is built on a Layout pointer. The add-strokes policy also takes a Content pointer
   * and a field name.
   */
  public final static native long new_TextAddStrokesGesturePolicy(long jarg1, Layout jarg1_, long jarg2, Content jarg2_, String jarg3);

  public final static native long new_TextEraseGesturePolicy(long jarg1, Layout jarg1_);

  public final static native long new_TextInsertGesturePolicy(long jarg1, Layout jarg1_);

  public final static native long new_TextJoinGesturePolicy(long jarg1, Layout jarg1_);

  public final static native long new_TextRecognitionResult(String jarg1, long jarg2, Content jarg2_);

}
