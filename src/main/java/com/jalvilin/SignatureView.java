/*
 * Freehand drawing pad for CaptureSignature. Touch events extend one Path, including the batched
 * historical points, and onDraw strokes it with a 5px black anti-aliased paint. Each touch enables
 * the owner's save button and marks signatureDrawn. saveSignatureImage renders a given view into
 * the owner's shared bitmap and writes it as PNG to CaptureSignature.signatureFilePath. clear
 * resets the path.
 */
package com.jalvilin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.jalvilin.worker.Logger;

import java.io.FileOutputStream;

public final class SignatureView extends View {
    final CaptureSignature signature;
    private Paint paint;
    private Path path;
    private float lastX;
    private float lastY;
    /**
     * Bounding box of the latest stroke segment. It is reused across events to limit each redraw.
     */
    private final RectF dirtyRect = new RectF();

    public SignatureView(CaptureSignature capturesignature, Context context) {
        super(context, null);
        paint = new Paint();
        path = new Path();
        signature = capturesignature;
        paint.setAntiAlias(true);
        paint.setColor(0xff000000);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        paint.setStrokeWidth(5F);
    }

    public final void clear() {
        try {
            path.reset();
            invalidate();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The bitmap is sized from canvasLayout, not from the view passed in. Content beyond that size
     * is clipped.
     */
    public final void saveSignatureImage(View view) {
        Canvas canvas;
        try {
            // The bitmap is created once per owner and reused, so later saves draw over the
            // previous image.
            if (signature.signatureBitmap == null) {
                signature.signatureBitmap = Bitmap.createBitmap(signature.canvasLayout.getWidth(), signature.canvasLayout.getHeight(), android.graphics.Bitmap.Config.RGB_565);
            }
            canvas = new Canvas(signature.signatureBitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        try {
            FileOutputStream fileoutputstream = new FileOutputStream(CaptureSignature.signatureFilePath);
            view.draw(canvas);
            // Any failure opening, compressing or writing the file ends the method with nothing
            // further done.
            signature.signatureBitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 90, fileoutputstream);
            fileoutputstream.flush();
            fileoutputstream.close();
        } catch (Exception exception) {
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        try {
            canvas.drawPath(path, paint);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionevent) {
        float x = motionevent.getX();
        float y = motionevent.getY();
        // Any event, even one later ignored, marks the pad as drawn and enables save.
        setEnabled(true);
        signature.saveButton.setEnabled(true);
        signature.signatureDrawn = true;
        switch (motionevent.getAction()) {
        case 3:
        default:
            String s = "Ignored touch event: " + motionevent.toString();
            return false;

        // ACTION_DOWN starts a new subpath and records the anchor. It returns before invalidating
        // because nothing new is drawn yet.
        case 0:
            path.moveTo(x, y);
            lastX = x;
            lastY = y;
            return true;

        case 1:
        case 2:
            try {
                // Example: last point (10,20) and new point (30,15) give left 10, right 30, top
                // 15, bottom 20. The invalidate below then covers (7,12)-(32,22) after truncating
                // the ±2.5 padding.
                dirtyRect.left = Math.min(lastX, x);
                dirtyRect.right = Math.max(lastX, x);
                dirtyRect.top = Math.min(lastY, y);
                dirtyRect.bottom = Math.max(lastY, y);
            } catch (Exception exception) {
                Logger.logError("CaptureSgnature", "resetDirtyRect", "CaptureSgnature", exception);
            }
            // Move and up events can batch several earlier samples. Each one grows the box and is
            // joined into the path in order before the current point.
            int historySize = motionevent.getHistorySize();
            for (int j = 0; j < historySize; j++) {
                float historicalX = motionevent.getHistoricalX(j);
                float historicalY = motionevent.getHistoricalY(j);
                try {
                    if (historicalX < dirtyRect.left) {
                        dirtyRect.left = historicalX;
                    } else if (historicalX > dirtyRect.right) {
                        dirtyRect.right = historicalX;
                    }
                    if (historicalY < dirtyRect.top) {
                        dirtyRect.top = historicalY;
                    } else if (historicalY > dirtyRect.bottom) {
                        dirtyRect.bottom = historicalY;
                    }
                } catch (Exception exception1) {
                    Logger.logError("CaptureSgnature", "expandDirtyRect", "CaptureSgnature", exception1);
                }
                path.lineTo(historicalX, historicalY);
            }

            path.lineTo(x, y);
            break;
        }
        // Redraw only the touched area, padded by half the stroke width
        invalidate((int)(dirtyRect.left - 5F / 2.0F), (int)(dirtyRect.top - 5F / 2.0F), (int)(dirtyRect.right + 5F / 2.0F), (int)(dirtyRect.bottom + 5F / 2.0F));
        // The current point becomes the anchor for the next segment's box.
        lastX = x;
        lastY = y;
        return true;
    }
}
