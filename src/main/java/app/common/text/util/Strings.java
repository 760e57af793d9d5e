package app.common.text.util;

/**
 * Small text helpers for building file names and URLs.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * The parts one after another; null parts are left out.
     */
    public static String concat(String... parts) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                out.append(part);
            }
        }
        return out.toString();
    }

    /**
     * Joins a base URL or path and a name with exactly one "/" between them, e.g. "a/" and "/b"
     * give "a/b".
     */
    public static String join(String base, String name) {
        if (base == null || base.isEmpty()) {
            return name;
        }
        if (name == null || name.isEmpty()) {
            return base;
        }
        boolean slashEnd = base.endsWith("/");
        boolean slashStart = name.startsWith("/");
        if (slashEnd && slashStart) {
            return base + name.substring(1);
        }
        return slashEnd || slashStart ? base + name : base + "/" + name;
    }
}
