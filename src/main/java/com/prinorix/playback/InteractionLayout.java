package com.prinorix.playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prinorix.entity.cues.Interaction;

import app.playback2.InteractionConsumer;

import java8.util.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay over the video that shows the tappable areas of a user-interaction cue. Each
 * interaction's rect is given in fractions of the overlay (x, y, width, height); a tap inside one
 * hands that interaction to the action handler.
 */
public class InteractionLayout extends View {

    /**
     * Stroke width, in pixels, of the outline drawn around each area.
     */
    public static final int layoutFlag = 4;

    /**
     * Told about the interaction the viewer tapped.
     */
    public interface InteractionListener {
        void onInteraction(Interaction interaction);
    }

    public final List<Interaction> items = new ArrayList<>();
    public Optional<InteractionListener> actionHandler = Optional.empty();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InteractionLayout(Context context) {
        this(context, null);
    }

    public InteractionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(layoutFlag);
        paint.setColor(0xB3FFFFFF);
    }

    /**
     * Places the areas of the current items over the overlay's size and draws them again.
     */
    public void refresh() {
        for (Interaction item : items) {
            Interaction.Rect rect = item.getRect();
            RectF area = item.getDrawRect();
            if (rect == null) {
                area.setEmpty();
                continue;
            }
            float left = rect.getX() * getWidth();
            float top = rect.getY() * getHeight();
            area.set(left, top, left + rect.getWidth() * getWidth(), top + rect.getHeight() * getHeight());
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Interaction item : items) {
            canvas.drawRect(item.getDrawRect(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Interaction touched = null;
        for (Interaction item : items) {
            if (item.getDrawRect().contains(event.getX(), event.getY())) {
                touched = item;
                break;
            }
        }
        if (touched == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            actionHandler.ifPresent(new InteractionConsumer(touched));
        }
        return true;
    }
}
