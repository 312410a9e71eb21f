// Stand-in for the native player's video surface (an OpenGL view fed by the device's stream); no device
// or native player can be had here, so it draws a plain frame naming the device instead of the video.
package com.dormelin.ppsplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Plain stand-in: a View that is black until a preview plays, then draws a plain frame (a dark
 * blue field with a light border) with the device's name and the stream (HD/SD), zoomed and moved
 * as the device link is told; its content description names what plays. FenrofenDeviceController
 * drives it, on the main thread.
 */
public class PPSGLSurfaceView extends View {
    private final int videoWidth;
    private final int videoHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String deviceName;
    private int streamId;
    private boolean playing;
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;

    /** width and height: the size the video is shown at when its parent leaves it free (0 = fill). */
    public PPSGLSurfaceView(Context context, int width, int height) {
        super(context);
        this.videoWidth = width;
        this.videoHeight = height;
        setBackgroundColor(Color.BLACK);
    }

    /** Called by the device link when the preview of deviceName on streamId (0 HD, else SD) plays. */
    public void showVideo(String deviceName, int streamId) {
        this.deviceName = deviceName;
        this.streamId = streamId;
        this.playing = true;
        setContentDescription(deviceName + " " + (streamId == 0 ? "HD" : "SD"));
        invalidate();
    }

    /** Called by the device link when the preview stops: back to black. */
    public void stopVideo() {
        playing = false;
        setContentDescription(null);
        invalidate();
    }

    /** The zoom the device link was given (1 = whole frame). */
    public void setVideoZoom(float zoom) {
        this.zoom = zoom;
        invalidate();
    }

    /** Moves the zoomed frame by the distances the device link was given. */
    public void moveVideo(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                videoWidth > 0 ? resolveSize(videoWidth, widthMeasureSpec) : MeasureSpec.getSize(widthMeasureSpec),
                videoHeight > 0 ? resolveSize(videoHeight, heightMeasureSpec) : MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!playing) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        canvas.save();
        canvas.translate(-offsetX, -offsetY);
        canvas.scale(zoom, zoom, w / 2f, h / 2f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x1e, 0x3a, 0x5f));
        canvas.drawRect(0, 0, w, h, paint);
        float border = Math.max(4f, Math.min(w, h) / 40f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        paint.setColor(Color.rgb(0xcf, 0xd8, 0xe3));
        canvas.drawRect(border / 2f, border / 2f, w - border / 2f, h - border / 2f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(16f, Math.min(w, h) / 10f));
        canvas.drawText(deviceName == null ? "" : deviceName, w / 2f, h / 2f, paint);
        paint.setTextSize(Math.max(12f, Math.min(w, h) / 16f));
        canvas.drawText(streamId == 0 ? "HD" : "SD", w / 2f, h / 2f + paint.getTextSize() * 1.6f, paint);
        canvas.restore();
    }
}
