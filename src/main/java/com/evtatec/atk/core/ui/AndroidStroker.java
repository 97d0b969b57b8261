/*
 * Converts a core path into an Android Path. It hands the path to the native stroker with the
 * current width, smoothing flag and stroking style, then replays the returned flat command buffer
 * onto the Path. Width, style and smoothing are mutable settings that apply to later stroke calls.
 */
package com.evtatec.atk.core.ui;

import android.graphics.Path;

public class AndroidStroker extends NativeStroker<Path> 
{
  public AndroidStroker(float width, Stroking stroking)
  {
    this.width = width;
    this.stroking = stroking;
  }

  @Override
  public void stroke(com.evtatec.atk.core.Path path, Path strokePath)
  {
    // The output is reset first, so a null or empty input leaves an empty Path.
    strokePath.reset();
    if (path != null && !path.empty())
    {
      float[] buffer = strokeBuffered(com.evtatec.atk.core.Path.getCPtr(path), width, smooth, stroking.ordinal());
      computePath(buffer, strokePath);
      // Non-zero winding fills overlapping contours instead of leaving holes where they cross.
      strokePath.setFillType(Path.FillType.WINDING);
    }
  }

  private static void computePath(float[] buffer, Path path)
  {
    if (buffer == null)
      return;
    int offset = 0;
    // Each command is an opcode followed by its arguments. For example, [0,1,2, 1,5,6, 3] gives
    // moveTo(1,2), lineTo(5,6) and close, with offset moving to 3, then 6, then 7, which ends the
    // loop.
    while (offset < buffer.length)
    {
      try
      {
        switch ((int) buffer[offset])
        {
          case ACTION_MOVE_TO:
          {
            float x = buffer[++offset];
            float y = buffer[++offset];
            path.moveTo(x, y);
            break;
          }
          case ACTION_LINE_TO:
          {
            float x = buffer[++offset];
            float y = buffer[++offset];
            path.lineTo(x, y);
            break;
          }
          case ACTION_QUAD_TO:
          {
            float x1 = buffer[++offset];
            float y1 = buffer[++offset];
            float x2 = buffer[++offset];
            float y2 = buffer[++offset];
            path.quadTo(x1, y1, x2, y2);
            break;
          }
          case ACTION_CLOSE:
          {
            path.close();
            break;
          }
          // An unknown opcode stops decoding and keeps the commands already added.
          default:
            return;
        }
        ++offset;
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
        // Truncated arguments at the end of the buffer also end decoding, keeping the partial
        // path.
        return;
      }
    }
  }
  
  @Override
  public Stroking getStroking()
  {
    return stroking;
  }
  
  public void setWidth(float width)
  {
    this.width = width;
  }
  
  public float getWidth()
  {
    return width;
  }

  public void setStroking(Stroking stroking)
  {
    this.stroking = stroking;
  }
  
  public void setSmooth(boolean smooth)
  {
    this.smooth = smooth;
  }
  
  public boolean getSmooth()
  {
    return smooth;
  }

  private float width;
  private Stroking stroking;
  /**
   * Stays false until setSmooth is called.
   */
  private boolean smooth;
}
