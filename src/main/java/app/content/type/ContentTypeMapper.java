package app.content.type;

import j.a.j0.g_2;

public final class ContentTypeMapper implements g_2 {

    public static final ContentTypeMapper instance = new ContentTypeMapper();

    @Override
    public Object apply(final Object o) {
        // Any value containing "radio" maps to "RD" and everything else to "PR".
        return ((String) o).contains("radio") ? "RD" : "PR";
    }
}
