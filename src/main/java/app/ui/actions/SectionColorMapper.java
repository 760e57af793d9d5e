/*
 * Function, shared through instance, that turns a color into a gradient running from that color at
 * half alpha to fully transparent.
 */
package app.ui.actions;

import app.download.ui.ViewUtils;

import java8.util.function.Function;

public final class SectionColorMapper implements Function {
    @Override
    public final Object apply(Object o) {
        Integer color = (Integer) o;
        return ViewUtils.createGradient(new int[]{ViewUtils.withAlpha(color, 0.5F), ViewUtils.withAlpha(color, 0.0F)}, false);
    }

    public static final SectionColorMapper instance = new SectionColorMapper();
}
