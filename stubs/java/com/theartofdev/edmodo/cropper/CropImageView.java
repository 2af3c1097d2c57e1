// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper, not served): shows the
// image that setImageUriAsync loads, fitted in the view, with a crop rectangle in image pixels that a
// touch moves, or resizes by a corner. An empty rectangle stands for the whole image.
package com.theartofdev.edmodo.cropper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends View {
    public enum RequestSizeOptions {
        RESIZE_INSIDE
    }

    private final Rect crop = new Rect();
    private final Rect downCrop = new Rect();
    private final Paint paint = new Paint();
    private final float handle;
    private Uri uri;
    private Bitmap bitmap;
    /** The corner being dragged (left top, right top, left bottom, right bottom), -1 for the whole rectangle. */
    private int corner;
    private float downX, downY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handle = 24 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(handle / 8);
    }

    /** Decodes the image on a background thread and shows it on the main thread, unless another was asked for meanwhile. */
    public void setImageUriAsync(Uri uri) {
        this.uri = uri;
        bitmap = null;
        invalidate();
        ContentResolver resolver = getContext().getContentResolver();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap loaded = null;
            try (InputStream in = resolver.openInputStream(uri)) {
                loaded = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap image = loaded;
            main.post(() -> {
                if (uri.equals(this.uri)) {
                    bitmap = image;
                    setCropRect(crop);
                }
            });
        }).start();
    }

    public Rect getCropRect() {
        return new Rect(crop);
    }

    /** Keeps the part of the rectangle inside the image; before the image is loaded, keeps it as given. */
    public void setCropRect(Rect rect) {
        crop.set(rect);
        if (bitmap != null && (crop.isEmpty() || !crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()))) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    /** The image inside the crop rectangle, scaled down with RESIZE_INSIDE to fit reqWidth x reqHeight. */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight, RequestSizeOptions options) {
        if (bitmap == null) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        float scale = Math.min(1, Math.min((float) reqWidth / crop.width(), (float) reqHeight / crop.height()));
        return scale == 1 ? cropped : Bitmap.createScaledBitmap(cropped, Math.round(crop.width() * scale), Math.round(crop.height() * scale), true);
    }

    /** View pixels per image pixel. */
    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float s = scale();
        canvas.save();
        canvas.translate((getWidth() - bitmap.getWidth() * s) / 2, (getHeight() - bitmap.getHeight() * s) / 2);
        canvas.scale(s, s);
        canvas.drawBitmap(bitmap, 0, 0, null);
        paint.setStrokeWidth(handle / 8 / s);
        canvas.drawRect(new RectF(crop), paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float s = scale();
        float x = (event.getX() - (getWidth() - bitmap.getWidth() * s) / 2) / s;
        float y = (event.getY() - (getHeight() - bitmap.getHeight() * s) / 2) / s;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int[] xs = {crop.left, crop.right, crop.left, crop.right}, ys = {crop.top, crop.top, crop.bottom, crop.bottom};
            corner = crop.contains((int) x, (int) y) ? -1 : -2;
            for (int i = 0; i < 4; i++) {
                if (Math.hypot(x - xs[i], y - ys[i]) <= handle / s) {
                    corner = i;
                }
            }
            downCrop.set(crop);
            downX = x;
            downY = y;
            return corner != -2;
        }
        int dx = Math.round(x - downX), dy = Math.round(y - downY), min = (int) (handle / s);
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        crop.set(downCrop);
        if (corner == -1) {
            crop.offset(clamp(dx, -crop.left, width - crop.right), clamp(dy, -crop.top, height - crop.bottom));
        } else {
            if (corner % 2 == 0) {
                crop.left = clamp(crop.left + dx, 0, crop.right - min);
            } else {
                crop.right = clamp(crop.right + dx, crop.left + min, width);
            }
            if (corner < 2) {
                crop.top = clamp(crop.top + dy, 0, crop.bottom - min);
            } else {
                crop.bottom = clamp(crop.bottom + dy, crop.top + min, height);
            }
        }
        invalidate();
        return true;
    }

    private static int clamp(int value, int low, int high) {
        return Math.max(low, Math.min(high, value));
    }
}
