package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WheelPicker view library, which no registry here serves. It keeps the members
 * the profile name picker calls: a list of items, the selected position, a listener told of each
 * selection the user makes, and the look settings. It draws only the selected item; a tap moves
 * the selection to the next item, as scrolling the wheel would.
 */
public class WheelPicker extends View {

    /**
     * Told when the user selects an item.
     */
    public interface a {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<>();
    private int selectedItemPosition;
    private a listener;
    private boolean atmospheric;
    private boolean curved;
    private int itemSpace;
    private int selectedItemTextColor;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> selectNext());
    }

    public void setData(List<?> data) {
        this.data = data != null ? data : new ArrayList<>();
        this.selectedItemPosition = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(a listener) {
        this.listener = listener;
    }

    /**
     * Selects the item without telling the listener; a position outside the data is ignored.
     */
    public void setSelectedItemPosition(int position) {
        if (position >= 0 && position < data.size()) {
            this.selectedItemPosition = position;
            invalidate();
        }
    }

    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setItemSpace(int space) {
        this.itemSpace = space;
        requestLayout();
    }

    public void setSelectedItemTextColor(int color) {
        this.selectedItemTextColor = color;
        invalidate();
    }

    private void selectNext() {
        if (data.isEmpty()) {
            return;
        }
        selectedItemPosition = (selectedItemPosition + 1) % data.size();
        invalidate();
        if (listener != null) {
            listener.onItemSelected(this, data.get(selectedItemPosition), selectedItemPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getTextSize() * 3 + itemSpace * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        String text = String.valueOf(data.get(selectedItemPosition));
        paint.setColor(selectedItemTextColor);
        paint.setAlpha(atmospheric && curved ? 230 : 255);
        float x = (getWidth() - paint.measureText(text)) / 2f;
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, x, y, paint);
    }
}
