/*
 * A LinearLayout that draws itself as a rounded, filled card with a soft shadow on every side. The
 * constructor builds a ShadowDrawable and installs it as the background. All padding is grown by
 * the shadow size so children stay clear of the shadow margin. Width is capped at 80% of the
 * screen under AT_MOST measuring. Colour and shadow changes go straight to the drawable, and other
 * background drawables are ignored.
 */
package com.calvero.fullvideostatus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.R;

public class ShadowContainer extends LinearLayout {
    private float           density;
    private ShadowDrawable  shadowDrawable;
    /**
     * shadowSize is both the blur radius and the extra padding on each side, in pixels.
     */
    private int shadowSize, shadowColor;


    public ShadowContainer(Context context) {

        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Software rendering is used because Paint.setShadowLayer on shapes does not render on
        // older hardware-accelerated canvases.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        density = getResources().getDisplayMetrics().density;


        // Defaults to 15 dp in pixels; for example, density 2.0 gives 30 px.
        shadowSize = (int) (density * 15);
        shadowColor = 0xe0bfcde6;

        if(attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowContainer);

            // Only the colour is read here; the size stays at 15 dp.
            shadowColor = typedArray.getColor(R.styleable.ShadowContainer_shadowColor, shadowColor);


            typedArray.recycle();
        }


        shadowDrawable = new ShadowDrawable(density);
        shadowDrawable.setShadowParams(shadowSize, shadowColor);
        shadowDrawable.setInsets(shadowSize, shadowSize);
        // Calls the superclass directly, because this class's own setBackgroundDrawable override
        // ignores everything.
        super.setBackgroundDrawable(shadowDrawable);

        // Re-applies the XML padding through the override, which adds shadowSize to each side; 8
        // px padding with a 30 px shadow becomes 38 px.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public ShadowDrawable getShadowDrawable() {

        return shadowDrawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int mode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpec = widthMeasureSpec;

        // Only an AT_MOST width is narrowed: on a 1080 px wide screen with 1000 px offered, the
        // limit becomes 864 px. EXACTLY and UNSPECIFIED specs pass through unchanged.
        if(mode == MeasureSpec.AT_MOST) {
            final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            final int maxWidth      = (int) (getResources().getDisplayMetrics().widthPixels * 0.80f);
            widthSpec = MeasureSpec.makeMeasureSpec(Math.min(measuredWidth, maxWidth), MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, heightMeasureSpec);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Gives the colour to the shadow drawable's fill; the view's background drawable itself is
        // not replaced.
        shadowDrawable.color = color;
        shadowDrawable.paint.setColor(color);
        shadowDrawable.invalidateSelf();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The shadow drawable is the only background; other drawables are ignored.
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {

        // Callers pass content padding; the stored padding always includes the shadow margin,
        // which setShadowRadius relies on when it recovers the caller's values.
        super.setPadding(left + shadowSize, top + shadowSize, right + shadowSize, bottom + shadowSize);
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        shadowDrawable.setShadowParams(shadowSize, shadowColor);
        // Redraws the view so the new shadow colour appears.
        invalidate();
    }

    public void setShadowRadius(int radius) {

        // Recovers the caller's padding by subtracting the old shadow size. For example, 38 px
        // with a 30 px shadow gives 8 px, and a new radius of 20 then yields 28 px.
        final int paddingLeft   = getPaddingLeft() - shadowSize;
        final int paddingTop    = getPaddingTop() - shadowSize;
        final int paddingRight  = getPaddingRight() - shadowSize;
        final int paddingBottom = getPaddingBottom() - shadowSize;
        shadowSize = radius;
        shadowDrawable.setShadowParams(shadowSize, shadowColor);
        shadowDrawable.setInsets(shadowSize, shadowSize);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Fills the rounded rectangle left after insetting its bounds, and draws the shadow into the
     * inset margin around it.
     */
    public static final class ShadowDrawable extends Drawable {

        /**
         * Package-visible so ShadowContainer.setBackgroundColor can record the fill colour.
         */
        int color;

        private float   density;
        private Paint   paint;
        private RectF   bounds;
        /**
         * When non-null, a diagonal two-stop gradient from top-left to bottom-right replaces the
         * flat fill on each draw.
         */
        private int[]   gradientColors;
        private LinearGradient gradient;
        private int     cornerRadius,
                insetX,
                insetY;


        public ShadowDrawable(float density) {

            this.density    = density;
            color           = 0xffffffff;
            paint           = new Paint(Paint.ANTI_ALIAS_FLAG);
            bounds          = new RectF();
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            // Corner radius is fixed at 15 dp in pixels.
            cornerRadius    = (int) (this.density * 15);
        }

        public final void setInsets(int insetX, int insetY) {
            this.insetX = insetX;
            this.insetY = insetY;
        }


        public final void setShadowParams(int radius, int shadowColor) {
            // Zero offsets spread the shadow evenly around all four edges; with the inset equal to
            // the radius, the blur fits inside the margin.
            paint.setShadowLayer(radius, 0, 0, shadowColor);
            invalidateSelf();
        }

        @Override
        public final void draw(Canvas canvas) {
            bounds.set(getBounds());
            // Shrinks the drawing area by the insets, leaving room for the shadow.
            bounds.inset(insetX, insetY);

            if(gradientColors != null) {
                // The gradient is rebuilt on every draw, so it always matches the current bounds.
                gradient = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom, gradientColors, new float[]{0, 1}, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
            }

            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }

        @Override
        public final int getOpacity() {
            // TRANSLUCENT because the shadow is partly transparent and the rounded corners leave
            // pixels uncovered.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public final void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }


        @Override
        public final void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }
    }

}
