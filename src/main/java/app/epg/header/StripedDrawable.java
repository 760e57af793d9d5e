/*
 * Fills its bounds with equal horizontal stripes, one per color from top to bottom; pixels that do
 * not divide evenly go to an extra strip in the last color at the bottom.
 */
package app.epg.header;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class StripedDrawable extends Drawable {
    public int[] colors;

    public StripedDrawable(int[] colors) {
        this.colors = colors;
    }

    @Override
    public void draw(Canvas canvas) {
        // Получаем размеры канваса
        Rect bounds = getBounds();
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;

        // Создаем объект Paint для рисования полосок
        Paint paint = new Paint();

        // Вычисляем высоту одной полоски и остаток по высоте
        int stripeHeight = height / colors.length;
        int leftoverPixels = height % colors.length;

        // Рисуем полоски
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(0, i * stripeHeight, width, (i + 1) * stripeHeight, paint);
        }

        // Example: height 10 with 3 colors gives stripes of 3 pixels at 0-3, 3-6 and 6-9, and a
        // leftover of 1 drawn at 9-10 with the paint still set to the last color.
        if (leftoverPixels > 0) {
            canvas.drawRect(0, colors.length * stripeHeight, width, colors.length * stripeHeight + leftoverPixels, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
