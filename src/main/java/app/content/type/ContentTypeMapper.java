/*
 * Maps a type string to "RD" when it contains "radio" (case-sensitive) and to "PR" otherwise, e.g.
 * "webradio" gives "RD".
 */
package app.content.type;

import java8.util.function.Function;

public final class ContentTypeMapper implements Function {

    public static final ContentTypeMapper instance = new ContentTypeMapper();

    @Override
    public Object apply(final Object o) {
        return ((String) o).contains("radio") ? "RD" : "PR";
    }
}
