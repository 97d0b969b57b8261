// Stand-in for the handwriting SDK's ATKCoreJNI class: the native entry points of the core
// wrappers in com.evtatec.atk.core (each takes the object's native pointer, then the wrapper).
// The recognizer engine and its libraries are not here: these stay bare native declarations, as in
// ATKTextJNI, and nothing loads a library. Nothing on the app's paths calls them; a call would throw
// UnsatisfiedLinkError.
package com.evtatec.atk.core;

public class ATKCoreJNI {
  public final static native int EndpointEllipticArc_fA_get(long jarg1, EndpointEllipticArc jarg1_);

  public final static native void EndpointEllipticArc_fA_set(long jarg1, EndpointEllipticArc jarg1_, int jarg2);

  public final static native int EndpointEllipticArc_fS_get(long jarg1, EndpointEllipticArc jarg1_);

  public final static native void EndpointEllipticArc_fS_set(long jarg1, EndpointEllipticArc jarg1_, int jarg2);

  public final static native long EndpointEllipticArc_getP1(long jarg1, EndpointEllipticArc jarg1_);

  public final static native long EndpointEllipticArc_getP2(long jarg1, EndpointEllipticArc jarg1_);

  public final static native float EndpointEllipticArc_phi_get(long jarg1, EndpointEllipticArc jarg1_);

  public final static native void EndpointEllipticArc_phi_set(long jarg1, EndpointEllipticArc jarg1_, float jarg2);

  public final static native float EndpointEllipticArc_rx_get(long jarg1, EndpointEllipticArc jarg1_);

  public final static native void EndpointEllipticArc_rx_set(long jarg1, EndpointEllipticArc jarg1_, float jarg2);

  public final static native float EndpointEllipticArc_ry_get(long jarg1, EndpointEllipticArc jarg1_);

  public final static native void EndpointEllipticArc_ry_set(long jarg1, EndpointEllipticArc jarg1_, float jarg2);

  public final static native void EndpointEllipticArc_setP1(long jarg1, EndpointEllipticArc jarg1_, long jarg2, Point jarg2_);

  public final static native void EndpointEllipticArc_setP2(long jarg1, EndpointEllipticArc jarg1_, long jarg2, Point jarg2_);

  public final static native int EngineError_getErrorId(long jarg1, EngineError jarg1_);

  public final static native String EngineError_getMessage(long jarg1, EngineError jarg1_);

  public final static native long Eraser_SWIGUpcast(long jarg1);

  public final static native int Eraser_getEraserMode(long jarg1, Eraser jarg1_);

  public final static native int Eraser_getType(long jarg1, Eraser jarg1_);

  public final static native boolean Eraser_penUp(long jarg1, Eraser jarg1_, long jarg2, CaptureInfo jarg2_);

  public final static native void Eraser_setEraserMode(long jarg1, Eraser jarg1_, int jarg2);

  public final static native void Extent_add__SWIG_0(long jarg1, Extent jarg1_, long jarg2, Extent jarg2_);

  public final static native void Extent_add__SWIG_1(long jarg1, Extent jarg1_, float jarg2, float jarg3);

  public final static native boolean Extent_contains__SWIG_0(long jarg1, Extent jarg1_, long jarg2, Extent jarg2_);

  public final static native boolean Extent_contains__SWIG_1(long jarg1, Extent jarg1_, float jarg2, float jarg3);

  public final static native boolean Extent_contains__SWIG_2(long jarg1, Extent jarg1_, long jarg2, Point jarg2_);

  public final static native boolean Extent_empty(long jarg1, Extent jarg1_);

  public final static native float Extent_getHeight(long jarg1, Extent jarg1_);

  public final static native float Extent_getWidth(long jarg1, Extent jarg1_);

  public final static native float Extent_getXMax(long jarg1, Extent jarg1_);

  public final static native float Extent_getXMin(long jarg1, Extent jarg1_);

  public final static native float Extent_getYMax(long jarg1, Extent jarg1_);

  public final static native float Extent_getYMin(long jarg1, Extent jarg1_);

  public final static native long Extent_inset(long jarg1, Extent jarg1_, float jarg2, float jarg3);

  public final static native boolean Extent_intersects(long jarg1, Extent jarg1_, long jarg2, Extent jarg2_);

  public final static native boolean Extent_intersectsStrict(long jarg1, Extent jarg1_, long jarg2, Extent jarg2_);

  public final static native long Extent_mapped(long jarg1, Extent jarg1_, long jarg2, Transform jarg2_);

  public final static native void Extent_set__SWIG_0(long jarg1, Extent jarg1_, long jarg2);

  public final static native void Extent_set__SWIG_1(long jarg1, Extent jarg1_, float jarg2, float jarg3, float jarg4, float jarg5);

  public final static native long Extent_translate(long jarg1, Extent jarg1_, float jarg2, float jarg3);

  public final static native boolean Extent_valid(long jarg1, Extent jarg1_);

  public final static native int Filter_action_get(long jarg1, Filter jarg1_);

  public final static native void Filter_action_set(long jarg1, Filter jarg1_, int jarg2);

  public final static native long Filter_selection_get(long jarg1, Filter jarg1_);

  public final static native void Filter_selection_set(long jarg1, Filter jarg1_, long jarg2, Selection jarg2_);

  public final static native long Filter_tag_get(long jarg1, Filter jarg1_);

  public final static native void Filter_tag_set(long jarg1, Filter jarg1_, long jarg2);

  public final static native int GestureCandidate_intent_get(long jarg1, GestureCandidate jarg1_);

  public final static native void GestureCandidate_intent_set(long jarg1, GestureCandidate jarg1_, int jarg2);

  public final static native float GestureCandidate_score_get(long jarg1, GestureCandidate jarg1_);

  public final static native void GestureCandidate_score_set(long jarg1, GestureCandidate jarg1_, float jarg2);

  public final static native int GestureCandidate_type_get(long jarg1, GestureCandidate jarg1_);

  public final static native void GestureCandidate_type_set(long jarg1, GestureCandidate jarg1_, int jarg2);

  public final static native int InkUpdate_action_get(long jarg1, InkUpdate jarg1_);

  public final static native void InkUpdate_action_set(long jarg1, InkUpdate jarg1_, int jarg2);

  public final static native int InkUpdate_flags_get(long jarg1, InkUpdate jarg1_);

  public final static native void InkUpdate_flags_set(long jarg1, InkUpdate jarg1_, int jarg2);

  public final static native long InkUpdate_tagId_get(long jarg1, InkUpdate jarg1_);

  public final static native void InkUpdate_tagId_set(long jarg1, InkUpdate jarg1_, long jarg2);

  public final static native void InputCharacter_addAlternate(long jarg1, InputCharacter jarg1_, String jarg2, float jarg3);

  public final static native void InputCharacter_clear(long jarg1, InputCharacter jarg1_);

  public final static native long Json_createArray();

  public final static native long Json_createBoolean(boolean jarg1);

  public final static native long Json_createInteger(long jarg1);

  public final static native long Json_createNull();

  public final static native long Json_createNumber(double jarg1);

  public final static native long Json_createObject();

  public final static native long Json_createString(String jarg1);

  public final static native long Json_createStringFromTimestamp(long jarg1);

  public final static native int Json_getArrayLength(long jarg1, Json jarg1_);

  public final static native long Json_getArrayValueAt(long jarg1, Json jarg1_, int jarg2);

  public final static native boolean Json_getBooleanValue(long jarg1, Json jarg1_);

  public final static native long Json_getIntegerValue(long jarg1, Json jarg1_);

  public final static native double Json_getNumberValue(long jarg1, Json jarg1_);

  public final static native long Json_getObjectEntryValue(long jarg1, Json jarg1_, String jarg2);

  public final static native String Json_getStringValue(long jarg1, Json jarg1_);

  public final static native long Json_getStringValueAsTimestamp(long jarg1, Json jarg1_);

  public final static native int Json_getType(long jarg1, Json jarg1_);

  public final static native void Json_insertArrayValueAt(long jarg1, Json jarg1_, int jarg2, long jarg3, Json jarg3_);

  public final static native long Json_parse(String jarg1);

  public final static native void Json_putObjectEntry(long jarg1, Json jarg1_, String jarg2, long jarg3, Json jarg3_);

  public final static native void Json_removeArrayValueAt(long jarg1, Json jarg1_, int jarg2);

  public final static native void Json_removeObjectEntry(long jarg1, Json jarg1_, String jarg2);

  public final static native long LayerIterator_getBackgroundColor(long jarg1, LayerIterator jarg1_);

  public final static native long LayerIterator_getExtent(long jarg1, LayerIterator jarg1_);

  public final static native String LayerIterator_getId(long jarg1, LayerIterator jarg1_);

  public final static native int LayerIterator_getItemCount(long jarg1, LayerIterator jarg1_);

  public final static native long LayerIterator_getItems(long jarg1, LayerIterator jarg1_);

  public final static native boolean LayerIterator_isAtEnd(long jarg1, LayerIterator jarg1_);

  public final static native void LayerIterator_next(long jarg1, LayerIterator jarg1_);

  public final static native void LayerIterator_remove(long jarg1, LayerIterator jarg1_);

  public final static native void LayerIterator_setBackgroundColor(long jarg1, LayerIterator jarg1_, int jarg2);

  public final static native void delete_EndpointEllipticArc(long jarg1);

  public final static native void delete_EngineError(long jarg1);

  public final static native void delete_Eraser(long jarg1);

  public final static native void delete_Extent(long jarg1);

  public final static native void delete_Filter(long jarg1);

  public final static native void delete_GestureCandidate(long jarg1);

  public final static native void delete_InkUpdate(long jarg1);

  public final static native void delete_InputCharacter(long jarg1);

  public final static native void delete_Json(long jarg1);

  public final static native void delete_LayerIterator(long jarg1);

  public final static native long new_EndpointEllipticArc();

  public final static native long new_EngineError(int jarg1);

  public final static native long new_Eraser__SWIG_0(long jarg1, Layout jarg1_, long jarg2, ViewTransform jarg2_, long jarg3, Renderer jarg3_);

  public final static native long new_Eraser__SWIG_1(long jarg1, Layout jarg1_, long jarg2, ViewTransform jarg2_);

  public final static native long new_Eraser__SWIG_2(long jarg1, Layout jarg1_);

  public final static native long new_Extent__SWIG_0();

  public final static native long new_Extent__SWIG_1(long jarg1);

  public final static native long new_Extent__SWIG_2(float jarg1, float jarg2, float jarg3, float jarg4);

  public final static native long new_Filter(long jarg1, long jarg2, Selection jarg2_, int jarg3);

  public final static native long new_GestureCandidate(int jarg1, int jarg2, float jarg3);

  public final static native long new_InkUpdate();

  public final static native long new_InputCharacter__SWIG_0();

  public final static native long new_InputCharacter__SWIG_1(long jarg1, InputCharacter jarg1_);

  public final static native long new_Json(long jarg1, Json jarg1_);
}
