package app.ui.actions;

import app.ui.actions.util.ViewUtils;

import j.a.j0.g_2;

public final class SectionColorMapper implements g_2 {
    @Override
    public final Object apply(Object o) {
        Integer color = (Integer) o;
        return ViewUtils.createGradient(new int[]{ViewUtils.withAlpha(color, 0.5F), ViewUtils.withAlpha(color, 0.0F)}, false);
    }

    public static final SectionColorMapper instance = new SectionColorMapper();
}
