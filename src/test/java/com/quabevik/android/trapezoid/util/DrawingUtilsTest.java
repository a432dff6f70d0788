/*
 * Checks DrawingUtils with a Paint of fixed metrics, and with a Canvas and a Drawable that record
 * where drawing happens. measure is checked for the bounds it reports and for reusing one Rect.
 * computeTextDrawingCoordinate is checked for centring text in a Rect, and drawCenter for moving
 * to the centre, drawing and moving back.
 */
package com.quabevik.android.trapezoid.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Text and drawables of known size, since the host draws no real glyphs. */
@RunWith(RobolectricTestRunner.class)
public class DrawingUtilsTest {

    /** Each glyph 8 wide; a line 12 above and 4 below the baseline. */
    private static final Paint PAINT = new Paint() {
        @Override
        public float measureText(String text) {
            return 8 * text.length();
        }

        @Override
        public void getTextBounds(String text, int start, int end, Rect bounds) {
            // The bounds run from 10 above the baseline to 3 below it, 8 wide per glyph. This is
            // inside the 12 and 4 that ascent and descent give.
            bounds.set(0, -10, 8 * (end - start), 3);
        }

        @Override
        public float ascent() {
            return -12;
        }

        @Override
        public float descent() {
            return 4;
        }
    };

    @Test
    public void measureGivesTheWholeTextsBoundsInOneSharedRect() {
        Rect first = DrawingUtils.measure(PAINT, "12路");
        assertEquals(new Rect(0, -10, 24, 3), first);
        // The second call returns the same Rect object, now holding "5" at a width of 8. A caller
        // must copy the first result before measuring again.
        assertSame(first, DrawingUtils.measure(PAINT, "5"));
        assertEquals(8, first.width());
    }

    @Test
    public void textIsCentredInTheRect() {
        RectF result = new RectF();
        DrawingUtils.computeTextDrawingCoordinate("abcde", PAINT, new Rect(10, 20, 110, 70), result);
        // 100 wide less 40 of text, 50 high less a 16 line: half of each is added to the origin.
        assertEquals(40f, result.left, 0f);
        assertEquals(37f, result.top, 0f);
        // right and bottom hold the size of the text, 40 wide (5 × 8) and 16 high (4 less −12),
        // not the far corner.
        assertEquals(40f, result.right, 0f);
        assertEquals(16f, result.bottom, 0f);
    }

    @Test
    public void drawCenterDrawsAtTheCentreAndPutsTheCanvasBack() {
        float[] at = new float[2];
        float[] now = new float[2];
        Canvas canvas = new Canvas() {
            @Override
            public void translate(float dx, float dy) {
                // Only the running translation is tracked, so save and restore leave now
                // unchanged.
                now[0] += dx;
                now[1] += dy;
            }
        };
        Drawable drawable = new ColorDrawable() {
            @Override
            public void draw(Canvas c) {
                at[0] = now[0];
                at[1] = now[1];
            }

            @Override
            public int getIntrinsicWidth() {
                return 21;
            }

            @Override
            public int getIntrinsicHeight() {
                return 10;
            }
        };
        DrawingUtils.drawCenter(canvas, new Rect(10, 20, 110, 70), drawable);
        // (100 - 21) / 2 drops the odd pixel.
        assertEquals(49f, at[0], 0f);
        // Vertically, (50 - 10) / 2 = 20 is added to the top of 20.
        assertEquals(40f, at[1], 0f);
        // now is back at zero, which only an opposite translate can do here, so drawCenter undoes
        // its move that way.
        assertEquals(0f, now[0], 0f);
        assertEquals(0f, now[1], 0f);
    }
}
