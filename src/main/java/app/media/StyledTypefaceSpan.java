/*
 * Span that draws and measures text in a given Typeface, synthesizing bold or italic when the
 * paint had them but the new face lacks them.
 */
package app.media;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class StyledTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public StyledTypefaceSpan(FontManager.FontStyle fontStyle) {
        // The family name is unused; the stored typeface replaces it in both update methods.
        super("");
        this.typeface = fontStyle.typeface;
    }

    public static void applyTypeface(Paint ds, Typeface newType) {
        int oldStyle;
        Typeface old = ds.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Style bits the old face had but the new one lacks: old BOLD_ITALIC with new BOLD gives
        // ITALIC, so only a skew is faked.
        int fake = oldStyle & ~newType.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            ds.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            ds.setTextSkewX(-0.25f);
        }

        ds.setTypeface(newType);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    public StyledTypefaceSpan(Typeface typeface) {
        super("");
        this.typeface = typeface;
    }
}
