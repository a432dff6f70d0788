package com.quabevik.android.trapezoid.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class DrawingUtils {

	/**
	 * Every call to measure overwrites and returns this one shared Rect, so a caller that keeps
	 * the result must copy it before measuring again.
	 */
	private static final Rect sRect = new Rect();
	
	/**
	 * measure the text width and height .
	 * @param paint the paint
	 * @param text the text
	 * @return the measured rect.
	 */
	public static Rect measure(Paint paint, String text){
		paint.getTextBounds(text, 0, text.length(), sRect);
		return sRect;
	}

	/**
	 * compute the text's width and height and center them in the 'originaRect'.
	 *
	 * @param text the text
	 * @param paint the paint
	 * @param originaRect the original rect
	 * @param result the result rect which has been measured.
	 */
	public static void computeTextDrawingCoordinate(String text, Paint paint, Rect originaRect, RectF result){
		result.set(originaRect);
		// After set, right and bottom are reused to hold the text width and the line height
		// (descent minus ascent), not edge coordinates.
		result.right = paint.measureText(text) ;
		result.bottom = paint.descent() - paint.ascent();

		// Half the leftover space is added to each origin, e.g. width 100 and text 40 move left
		// from 0 to 30.
		result.left += (originaRect.width() - result.right) / 2.0f;
		result.top += (originaRect.height() - result.bottom) / 2.0f;
	}

	/**
	 * draw the drawable to center of provided target rect.
	 * @param canvas the canvas
	 * @param drawBounds the draw bounds
	 * @param drawable the drawable
	 */
	public static void drawCenter(Canvas canvas, Rect drawBounds, Drawable drawable) {
		final int dW = drawable.getIntrinsicWidth();
		final int dH = drawable.getIntrinsicHeight();
		// Integer division drops the odd pixel, and a drawable larger than the bounds gives a
		// negative offset.
		final int cpX = (drawBounds.width() - dW) / 2;
		final int cpY = (drawBounds.height() - dH) / 2;
		canvas.translate(drawBounds.left, drawBounds.top);
		canvas.translate(cpX, cpY);
		drawable.draw(canvas);
		// The translations are undone in reverse order so the canvas ends where it started.
		canvas.translate(-cpX, -cpY);
		canvas.translate(-drawBounds.left, -drawBounds.top);
	}
}
