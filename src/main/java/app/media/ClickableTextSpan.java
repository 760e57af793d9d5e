/*
 * Clickable text span that reports its text to a callback on tap and styles its paint from the
 * FontManager styles, chosen by the style and size strings.
 */
package app.media;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prinorix.app.App;

import app.util.UiUtils;

public class ClickableTextSpan extends ClickableSpan {
    public final LinkClickCallback listener;
    public final int color;
    public final String size;
    public final String style;
    public final float scale;
    public final String text;

    public ClickableTextSpan(String text, LinkClickCallback listener, String style, int color, String size, float scale) {
        this.text = text;
        this.listener = listener;
        this.style = style;
        this.color = color;
        this.size = size;
        this.scale = scale;
    }

    @Override
    public void onClick(View widget) {
        // Nothing is reported unless both the text and the listener are present.
        if (text != null && listener != null) {
            listener.onLinkClick(text);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        App instance = App.instance;
        FontManager.FontStyle fontStylePrimary = instance.component.getFontManager().primaryStyle();
        FontManager.FontStyle fontStyleSecondary = instance.component.getFontManager().secondaryStyle();
        FontManager.FontStyle fontStyleNav = instance.component.getFontManager().navTitleStyle();
        FontManager.FontStyle fontStyleError = instance.component.getFontManager().errorStyle();

        // The subtitle style uses the primary color at 70% alpha and leaves the text size as the
        // paint already had it.
        if ("subtitle".equals(style)) {
            ds.setColor(UiUtils.withAlpha(fontStylePrimary.color, 0.7f));
        } else {
            // An empty or null text falls back to the primary font color instead of the given
            // color.
            if (!TextUtils.isEmpty(text)) {
                ds.setColor(color);
            } else {
                ds.setColor(fontStylePrimary.color);
            }
            if (!TextUtils.isEmpty(size)) {
                // A digits-only size is used as a raw, unscaled size, so "14" sets 14f; named
                // sizes take that style's size times scale, e.g. primary 16 with scale 1.5 gives
                // toPixels(24); any other name leaves the size unchanged.
                if (TextUtils.isDigitsOnly(size)) {
                    ds.setTextSize(Float.parseFloat(size));
                } else if ("primary".equals(size)) {
                    ds.setTextSize(UiUtils.toPixels(fontStylePrimary.size * scale));
                } else if ("secondary".equals(size)) {
                    ds.setTextSize(UiUtils.toPixels(fontStyleSecondary.size * scale));
                } else if ("nav".equals(size)) {
                    ds.setTextSize(UiUtils.toPixels(fontStyleNav.size * scale));
                } else if ("error".equals(size)) {
                    ds.setTextSize(UiUtils.toPixels(fontStyleError.size * scale));
                }
            } else {
                // No size given: the secondary style's size, scaled.
                ds.setTextSize(UiUtils.toPixels(fontStyleSecondary.size * scale));
            }
        }
    }
}
