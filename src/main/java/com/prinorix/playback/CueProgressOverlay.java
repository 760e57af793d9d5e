package com.prinorix.playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the progress bar of the controls: one marker at each cue position, given as a
 * fraction (0..1) of the video's duration.
 */
public class CueProgressOverlay extends View {

    public final List<Float> cuePositions = new ArrayList<>();
    public final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CueProgressOverlay(Context context) {
        this(context, null);
    }

    public CueProgressOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(0xFFFFC107);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float radius = getHeight() / 2f;
        for (Float position : cuePositions) {
            if (position == null || position < 0f || position > 1f) {
                continue;
            }
            float x = getPaddingLeft() + position * width;
            canvas.drawCircle(x, getHeight() / 2f, radius, markerPaint);
        }
    }
}
