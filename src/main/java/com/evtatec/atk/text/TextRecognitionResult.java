/*
 * Java handle for a native text recognition result, created from a field name and Content and
 * queried through ATKTextJNI with the stored pointer. Positions come in three kinds, word,
 * character and cursor indices, with methods converting between them. Candidate lookups return
 * CandidateInfo objects and candidate changes return Selection objects. Both kinds of returned
 * object are built with the ownership flag set.
 */
package com.evtatec.atk.text;

import com.evtatec.atk.core.Content;
import com.evtatec.atk.core.Selection;

public class TextRecognitionResult {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public TextRecognitionResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TextRecognitionResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    // Frees the native result only when this handle owns it, then zeroes the pointer, so repeated
    // calls and finalization do nothing more.
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;        
        ATKTextJNI.delete_TextRecognitionResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Creates a native result and takes ownership of it, so delete or finalization frees it.
   */
  public TextRecognitionResult(String fieldName, Content content) {
    this(ATKTextJNI.new_TextRecognitionResult(fieldName, Content.getCPtr(content), content), true);
  }

  public String getFieldName() {
      return ATKTextJNI.TextRecognitionResult_getFieldName(swigCPtr, this);
  }

  public String getLabel() {
      return ATKTextJNI.TextRecognitionResult_getLabel__SWIG_0(swigCPtr, this);
  }

  public String getLabel(IntInterval interval) {
      return ATKTextJNI.TextRecognitionResult_getLabel__SWIG_1(swigCPtr, this, IntInterval.getCPtr(interval), interval);
  }

  public int getWordCount() {
      return ATKTextJNI.TextRecognitionResult_getWordCount(swigCPtr, this);
  }

  public int charCount() {
      return ATKTextJNI.TextRecognitionResult_charCount(swigCPtr, this);
  }

  /**
   * The conversions are computed in native code. wordIndexForCursorIndex and
   * charIndexForCursorIndex yield the indices the word and character candidate methods take.
   */
  public int wordIndexForCursorIndex(int cursorIndex) {
      return ATKTextJNI.TextRecognitionResult_wordIndexForCursorIndex(swigCPtr, this, cursorIndex);
  }

  public int charIndexForCursorIndex(int cursorIndex) {
      return ATKTextJNI.TextRecognitionResult_charIndexForCursorIndex(swigCPtr, this, cursorIndex);
  }

  public int cursorIndexForCharIndex(int charIndex) {
      return ATKTextJNI.TextRecognitionResult_cursorIndexForCharIndex(swigCPtr, this, charIndex);
  }

  public CandidateInfo getWordCandidates(int wordIndex) {
      // The returned CandidateInfo is built with its ownership flag set, the same flag this class
      // checks before freeing native memory in delete.
      return new CandidateInfo(ATKTextJNI.TextRecognitionResult_getWordCandidates(swigCPtr, this, wordIndex), true);
  }

  public CandidateInfo characterCandidates(int charIndex) {
      return new CandidateInfo(ATKTextJNI.TextRecognitionResult_characterCandidates(swigCPtr, this, charIndex), true);
  }

  public CandidateInfo getWordCandidatesAtCursor(int cursorIndex) {
      return new CandidateInfo(ATKTextJNI.TextRecognitionResult_getWordCandidatesAtCursor(swigCPtr, this, cursorIndex), true);
  }

  public CandidateInfo getCharacterCandidatesAtCursor(int cursorIndex) {
      return new CandidateInfo(ATKTextJNI.TextRecognitionResult_getCharacterCandidatesAtCursor(swigCPtr, this, cursorIndex), true);
  }

  /**
   * Picks candidateIndex from the word's candidates in native code and wraps the resulting native
   * Selection with ownership.
   */
  public Selection changeWordCandidate(int wordIndex, int candidateIndex) {
      return new Selection(ATKTextJNI.TextRecognitionResult_changeWordCandidate(swigCPtr, this, wordIndex, candidateIndex), true);
  }

  public Selection changeCharacterCandidate(int charIndex, int candidateIndex) {
      return new Selection(ATKTextJNI.TextRecognitionResult_changeCharacterCandidate(swigCPtr, this, charIndex, candidateIndex), true);
  }

  /**
   * The AtCursor variants take a cursor index in place of a word or character index, leaving the
   * lookup to native code.
   */
  public Selection changeWordCandidateAtCursor(int cursorIndex, int candidateIndex) {
      return new Selection(ATKTextJNI.TextRecognitionResult_changeWordCandidateAtCursor(swigCPtr, this, cursorIndex, candidateIndex), true);
  }

  public Selection changeCharacterCandidateAtCursor(int cursorIndex, int candidateIndex) {
      return new Selection(ATKTextJNI.TextRecognitionResult_changeCharacterCandidateAtCursor(swigCPtr, this, cursorIndex, candidateIndex), true);
  }

}
