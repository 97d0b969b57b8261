/*
 * Converts atk rectangles to Android Rect and RectF, builds short debug strings for atk objects
 * and canvases, and maps invalidation bit flags to an InvalidateType. All methods are static and
 * stateless; only the private hex helper is shared.
 */
package com.evtatec.atk.core.ui.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evtatec.atk.core.Extent;
import com.evtatec.atk.core.Glyph;
import com.evtatec.atk.core.InkStyle;
import com.evtatec.atk.core.InvalidateType;
import com.evtatec.atk.core.Rectangle;

/**
 * Utility class to convert objects from atk into Android graphics types or
 * readable strings.
 */
public class AtkConvertor
{
	public static RectF toRectF(Rectangle r)
	{
		return new RectF(r.getLeft(),r.getTop(),r.getRight(),r.getBottom());
	}
	public static Rect toRect(Rectangle r)
	{
		// Casting truncates toward zero, so 2.7 becomes 2 and -2.7 becomes -2.
		return new Rect((int)r.getLeft(),(int)r.getTop(),(int)r.getRight(),(int)r.getBottom());
	}
	
	public static String toString(InkStyle style)
	{
		return String.format("InkStyle[%s, %s, %s, %f]", style.getBrush(), style.getFontFamily(), Integer.toHexString(style.getColor()), style.getWidth());
	}
	
	
	public static String toString(Canvas canvas)
	{
		Rect r = canvas.getClipBounds();
		return String.format("Canvas[%d %d, %s]", r.width(), r.height(), hashCode(canvas.hashCode()));
	}
	
	public static String toString(Extent extent)
	{
		if(extent==null)
		return "Extent[null]";
		// Sizes use absolute differences, so swapped min and max still print positive; values are
		// rounded to whole numbers.
		return String.format("Extent[%.0f %.0f, %s]", Math.abs(extent.getXMax()-extent.getXMin()),Math.abs(extent.getYMax()-extent.getYMin()), hashCode(extent.hashCode()));
	}
	
	public static String toString(Glyph glyph)
	{
		return String.format("Glyph[%s]", glyph.getLabel());
	}
		
	// Maps the bit flags of an invalidation mode to an InvalidateType
	public static InvalidateType toInvalidateType(int type)
	{			
		// Values 4 to 7 give CAPTURE, 2 or 3 give TEMPORARY, and 1, 0, 8 or negatives give
		// DOCUMENT.
		return((type>>2)==1)?InvalidateType.CAPTURE:type == 1?InvalidateType.DOCUMENT:type >> 1 == 1 ? InvalidateType.TEMPORARY : InvalidateType.DOCUMENT;
	}
	
	private static String hashCode(Object o )
	{
		// The int hash arrives boxed as an Integer, whose hashCode is the same value, so the hex
		// matches the original hash.
		return String.valueOf(Integer.toHexString(o.hashCode()));
		
	}
}
