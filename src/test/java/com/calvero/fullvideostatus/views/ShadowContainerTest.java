/*
 * Builds the card from an attribute set with 8dp padding and a red shadow colour, then checks its
 * padding and the round rect its background draws. LEGACY graphics mode keeps the canvas's draw
 * history, which getLastDrawnRoundRect reads.
 */
package com.calvero.fullvideostatus.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.calvero.fullvideostatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

/** The card behind the rate-us popup: padded by its shadow, drawn with the colour it is given. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ShadowContainerTest {

    @Test
    public void padsByItsShadowAndDrawsItInTheGivenColour() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.padding, "8dp")
                .addAttribute(R.attr.shadowColor, "#ff0000")
                .build();
        ShadowContainer card = new ShadowContainer(context, attrs);

        float density = context.getResources().getDisplayMetrics().density;
        // The shadow is 15dp truncated to whole pixels and added on every side to the rounded 8dp
        // padding; at density 1 that is 15 plus 8, so 23 pixels.
        int shadow = (int) (15 * density);
        int padding = Math.round(8 * density) + shadow;
        assertEquals(padding, card.getPaddingLeft());
        assertEquals(padding, card.getPaddingTop());
        assertEquals(padding, card.getPaddingRight());
        assertEquals(padding, card.getPaddingBottom());

        Drawable background = card.getBackground();
        background.setBounds(0, 0, 200, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        background.draw(canvas);
        ShadowCanvas.RoundRectPaintHistoryEvent drawn = shadowOf(canvas).getLastDrawnRoundRect();
        // The rect is inset by the shadow on each side: with bounds 200 by 100 at density 1 it
        // spans 15, 15 to 185, 85. The shadowColor attribute becomes the paint's shadow colour
        // while the fill stays white.
        assertEquals(new RectF(shadow, shadow, 200 - shadow, 100 - shadow), drawn.rect);
        assertEquals(Color.RED, shadowOf(drawn.paint).getShadowColor());
        assertEquals(Color.WHITE, drawn.paint.getColor());

        // Setting a colour on the card recolours the drawable already fetched, so the same
        // background object draws yellow next.
        card.setBackgroundColor(Color.YELLOW);
        background.draw(canvas);
        assertEquals(Color.YELLOW, shadowOf(canvas).getLastDrawnRoundRect().paint.getColor());
    }
}
