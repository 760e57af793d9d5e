package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame for thumbnails and cards: it keeps a width-to-height ratio, clips its content to
 * rounded corners, and draws an optional border (also when focused or selected) and a shadow
 * band around the content.
 */
public class RoundRectLayout extends FrameLayout {
    public double aspectRatio;
    public float cornerRadius;
    public int borderColor;
    public float borderWidth;
    public int shadowColor;
    /**
     * Shadow widths on the four sides; the content is inset by them.
     */
    public int shadowLeft;
    public int shadowTop;
    public int shadowRight;
    public int shadowBottom;
    /**
     * Whether the configured border is drawn, and whether a focus frame shows while the view is
     * focused or selected.
     */
    public boolean supportBorder = true;
    public boolean supportSelectedBorder = true;

    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The frame drawn while the view is focused or selected.
     */
    public final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setColor(Color.WHITE);
        focusPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Width over height; 0 keeps the measured height.
     */
    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setBorder(int color, float width) {
        borderColor = color;
        borderWidth = width;
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setStroke(int color, float width) {
        setBorder(color, width);
    }

    /**
     * Rounds the corners and insets the content by the spacing on every side.
     */
    public void setRadius(float radius, float spacing) {
        int inset = (int) spacing;
        setPadding(inset, inset, inset, inset);
        setCornerRadius(radius);
    }

    /**
     * Insets the content at the top and the bottom.
     */
    public void applySpacing(int top, int bottom) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

    /**
     * A shadow of the given width on every side.
     */
    public void setShadow(int color, float radius) {
        int width = (int) radius;
        setShadow(color, width, width, width, width);
    }

    public void setShadow(int color, int left, int top, int right, int bottom) {
        shadowColor = color;
        shadowPaint.setColor(color);
        shadowLeft = left;
        shadowTop = top;
        shadowRight = right;
        shadowBottom = bottom;
        setPadding(left, top, right, bottom);
        invalidate();
    }

    public void setSupportBorder(boolean supportBorder) {
        this.supportBorder = supportBorder;
        invalidate();
    }

    public void setSupportSelectedBorder(boolean supportSelectedBorder) {
        this.supportSelectedBorder = supportSelectedBorder;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int contentWidth = width - shadowLeft - shadowRight;
            int height = (int) (contentWidth / aspectRatio) + shadowTop + shadowBottom;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        bounds.set(shadowLeft, shadowTop, getWidth() - shadowRight, getHeight() - shadowBottom);
        if (shadowColor != 0) {
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius + shadowLeft,
                    cornerRadius + shadowTop, shadowPaint);
        }
        int save = canvas.save();
        if (cornerRadius > 0) {
            clipPath.reset();
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
        if (supportBorder && borderWidth > 0) {
            drawFrame(canvas, borderPaint);
        }
        if (supportSelectedBorder && (isFocused() || isSelected() || hasFocus())) {
            drawFrame(canvas, focusPaint);
        }
    }

    public final void drawFrame(Canvas canvas, Paint paint) {
        float half = paint.getStrokeWidth() / 2f;
        canvas.drawRoundRect(bounds.left + half, bounds.top + half, bounds.right - half,
                bounds.bottom - half, cornerRadius, cornerRadius, paint);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
