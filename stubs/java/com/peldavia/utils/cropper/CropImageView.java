// Stand-in for the image cropper library's view (com.peldavia.utils.cropper.CropImageView),
// written from the app's callers (they use only its Guidelines enum) and CropImageActivity.
package com.peldavia.utils.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap (set before the view is laid out) fitted into the view with a crop rectangle over it, at first the whole image.
 * Dragging near an edge or a corner moves that edge or corner; dragging inside moves the
 * rectangle. With Guidelines.ON the rectangle shows lines at its thirds.
 */
public class CropImageView extends View {

    public enum Guidelines { ON }

    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 15;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shown = new RectF();
    private Bitmap bitmap;
    private RectF crop;
    private Guidelines guidelines;
    private float scale = 1, lastX, lastY;
    private int edges;

    public CropImageView(Context context) {
        super(context);
    }

    void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        crop = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    Bitmap getCroppedImage() {
        int left = Math.round(crop.left), top = Math.round(crop.top);
        return Bitmap.createBitmap(bitmap, left, top, Math.round(crop.right) - left, Math.round(crop.bottom) - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        float left = (w - bitmap.getWidth() * scale) / 2, top = (h - bitmap.getHeight() * scale) / 2;
        shown.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, shown, null);
        RectF r = onScreen();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(shown.left, shown.top, shown.right, r.top, paint);
        canvas.drawRect(shown.left, r.bottom, shown.right, shown.bottom, paint);
        canvas.drawRect(shown.left, r.top, r.left, r.bottom, paint);
        canvas.drawRect(r.right, r.top, shown.right, r.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        canvas.drawRect(r, paint);
        if (guidelines == Guidelines.ON) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(r.left + r.width() * i / 3, r.top, r.left + r.width() * i / 3, r.bottom, paint);
                canvas.drawLine(r.left, r.top + r.height() * i / 3, r.right, r.top + r.height() * i / 3, paint);
            }
        }
    }

    private RectF onScreen() {
        return new RectF(shown.left + crop.left * scale, shown.top + crop.top * scale,
                shown.left + crop.right * scale, shown.top + crop.bottom * scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            RectF r = onScreen();
            float reach = getResources().getDisplayMetrics().density * 24;
            edges = (Math.abs(x - r.left) < reach ? LEFT : 0) | (Math.abs(x - r.right) < reach ? RIGHT : 0)
                    | (Math.abs(y - r.top) < reach ? TOP : 0) | (Math.abs(y - r.bottom) < reach ? BOTTOM : 0);
            if (edges == 0 && r.contains(x, y)) {
                edges = MOVE;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = (x - lastX) / scale, dy = (y - lastY) / scale, min = 8;
            if (edges == MOVE) {
                dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
                dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
                crop.offset(dx, dy);
            } else {
                if ((edges & LEFT) != 0) crop.left = Math.max(0, Math.min(crop.left + dx, crop.right - min));
                if ((edges & RIGHT) != 0) crop.right = Math.min(bitmap.getWidth(), Math.max(crop.right + dx, crop.left + min));
                if ((edges & TOP) != 0) crop.top = Math.max(0, Math.min(crop.top + dy, crop.bottom - min));
                if ((edges & BOTTOM) != 0) crop.bottom = Math.min(bitmap.getHeight(), Math.max(crop.bottom + dy, crop.top + min));
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
