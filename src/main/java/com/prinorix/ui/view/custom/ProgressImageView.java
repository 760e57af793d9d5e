package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A download's thumbnail: until the download is complete, the part not yet downloaded is dimmed
 * and a bar along the bottom shows the percentage.
 */
public class ProgressImageView extends AppCompatImageView {
    public int progress = 100;
    public final Paint dimPaint = new Paint();
    public final Paint barPaint = new Paint();

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.argb(140, 0, 0, 0));
        barPaint.setColor(Color.WHITE);
    }

    /**
     * Percentage from 0 to 100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 100) {
            float done = getWidth() * progress / 100f;
            canvas.drawRect(done, 0, getWidth(), getHeight(), dimPaint);
            float barHeight = 4 * getResources().getDisplayMetrics().density;
            canvas.drawRect(0, getHeight() - barHeight, done, getHeight(), barPaint);
        }
    }
}
