package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup over the activity's whole window. Its backdrop is a picture of the screen taken when it
 * opens, scaled down, box-blurred and tinted; its content sits where gravity says and fades and
 * grows in. A click on a bound view runs its listener and closes the popup.
 */
public final class RateUsDialog {
    private final Activity activity;
    private final int layoutId;
    private final SparseArray<View.OnClickListener> clickListeners;
    private final int gravity;
    private final float scaleRatio;
    private final long animationDuration;
    private final float radius;
    private final int tintColor;
    private FrameLayout overlay;

    private RateUsDialog(Builder<?> builder) {
        activity = builder.activity;
        layoutId = builder.layoutId;
        clickListeners = builder.clickListeners;
        gravity = builder.gravity;
        scaleRatio = builder.scaleRatio;
        animationDuration = builder.animationDuration;
        radius = builder.radius;
        tintColor = builder.tintColor;
    }

    /** Adds the popup on top of the activity's decor view. */
    public void show() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity);
        overlay.setBackground(new BitmapDrawable(activity.getResources(), backdrop(decor)));
        // Touches on the backdrop stop here instead of reaching the screen below.
        overlay.setClickable(true);
        // Back closes the popup while it is open, as it would close a dialog.
        overlay.setFocusableInTouchMode(true);
        overlay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });

        View content = LayoutInflater.from(activity).inflate(layoutId, overlay, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.gravity = gravity;
        overlay.addView(content, params);
        for (int i = 0; i < clickListeners.size(); i++) {
            final View.OnClickListener listener = clickListeners.valueAt(i);
            content.findViewById(clickListeners.keyAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dismiss();
                }
            });
        }

        decor.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.requestFocus();
        content.setAlpha(0f);
        content.setScaleX(0.8f);
        content.setScaleY(0.8f);
        content.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(animationDuration).start();
    }

    /** Removes the popup. */
    private void dismiss() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    /** The decor view drawn at scaleRatio of its size, blurred by radius and tinted with tintColor. */
    private Bitmap backdrop(View decor) {
        int width = Math.max(1, Math.round(decor.getWidth() * scaleRatio));
        int height = Math.max(1, Math.round(decor.getHeight() * scaleRatio));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scaleRatio, scaleRatio);
        decor.draw(canvas);
        boxBlur(bitmap, Math.round(radius));
        new Canvas(bitmap).drawColor(tintColor);
        return bitmap;
    }

    /** Averages each pixel with its neighbours up to r away, first along rows, then along columns. */
    private static void boxBlur(Bitmap bitmap, int r) {
        if (r < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] pass = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurLines(pixels, pass, w, h, r, true);
        blurLines(pass, pixels, w, h, r, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurLines(int[] in, int[] out, int w, int h, int r, boolean rows) {
        int lines = rows ? h : w;
        int length = rows ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = rows ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    n++;
                }
                out[rows ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
    }

    public static class Builder<T> {
        public int gravity = Gravity.CENTER;
        public float scaleRatio = 0.2f;
        public long animationDuration = 300L;
        public float radius = 3f;
        public int tintColor = 0x30000000;

        private final Activity activity;
        private int layoutId;
        private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Uses the rate-us layout as the popup's content. */
        public Builder<T> setContent() {
            layoutId = R.layout.rate_us_dialog;
            return this;
        }

        /** A click on the content's view viewId runs listener, then closes the popup. */
        public Builder<T> bindClickListener(View.OnClickListener listener, int viewId) {
            clickListeners.put(viewId, listener);
            return this;
        }

        public RateUsDialog build() {
            return new RateUsDialog(this);
        }
    }
}
