package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text on a rounded background drawn with backgroundPaint, with corners of cornerRadius.
 */
public class BgColorTextView extends AppCompatTextView {
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float cornerRadius;

    public BgColorTextView(Context context) {
        this(context, null);
    }

    public BgColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundPaint.getColor() != 0) {
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, backgroundPaint);
        }
        super.onDraw(canvas);
    }
}
