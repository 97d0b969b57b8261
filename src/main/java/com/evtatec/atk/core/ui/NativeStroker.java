/*
 * Base for strokers that hand outline computation to a native routine, which returns a flat float
 * command buffer. The ACTION constants are the opcodes in that buffer, and subclasses decode them.
 * The class also maps style names to Stroking values and reports whether a style's output is
 * filled.
 */
package com.evtatec.atk.core.ui;

abstract class NativeStroker<T> implements IStroker<T>
{
  /**
   * The style is passed as its enum ordinal, so reordering Stroking changes what the native side
   * receives.
   */
  protected static native float[] strokeBuffered(long path, float width, boolean smooth, int stroking);
  
  protected static final int ACTION_MOVE_TO = 0;
  protected static final int ACTION_LINE_TO = 1;
  protected static final int ACTION_QUAD_TO = 2;
  protected static final int ACTION_CLOSE   = 3;

  @Override
  public boolean isFill()
  {
    // Returns true for the six pen and brush styles listed and false for QUAD_BEZIER, POLYLINE and
    // any other value; a null stroking throws NullPointerException in the switch.
    switch (getStroking())
    {
    case CALLIGRAPHIC_BRUSH:
    case CALLIGRAPHIC_QUILL:
    case DYNAMIC_ENVELOPE:
    case FELT_PEN:
    case FOUNTAIN_PEN:
    case QALAM:
      return true;
    default:
      return false;
    }
  }
  @Override
  public Stroking getStroking(String stroking)
  {
    // Each style matches its CamelCase name exactly, or its enum name in any case. "quad_bezier"
    // therefore maps to QUAD_BEZIER, while "quadbezier", null or any unrecognised name falls back
    // to FELT_PEN.
    if ("DynamicEnvelope".equals(stroking) || Stroking.DYNAMIC_ENVELOPE.name().equalsIgnoreCase(stroking))
      return Stroking.DYNAMIC_ENVELOPE;
    
    else if ("QuadBezier".equals(stroking) || Stroking.QUAD_BEZIER.name().equalsIgnoreCase(stroking))
      return Stroking.QUAD_BEZIER;

    else if ("Polyline".equals(stroking) || Stroking.POLYLINE.name().equalsIgnoreCase(stroking))
      return Stroking.POLYLINE;

    else if ("FeltPen".equals(stroking) || Stroking.FELT_PEN.name().equalsIgnoreCase(stroking))
      return Stroking.FELT_PEN;

    else if ("FountainPen".equals(stroking) || Stroking.FOUNTAIN_PEN.name().equalsIgnoreCase(stroking))
      return Stroking.FOUNTAIN_PEN;

    else if ("CalligraphicQuill".equals(stroking) || Stroking.CALLIGRAPHIC_QUILL.name().equalsIgnoreCase(stroking))
      return Stroking.CALLIGRAPHIC_QUILL;

    else if ("CalligraphicBrush".equals(stroking) || Stroking.CALLIGRAPHIC_BRUSH.name().equalsIgnoreCase(stroking))
      return Stroking.CALLIGRAPHIC_BRUSH;

    else if ("Qalam".equals(stroking) || Stroking.QALAM.name().equalsIgnoreCase(stroking))
      return Stroking.QALAM;

    else
      return Stroking.FELT_PEN;
  }
}
