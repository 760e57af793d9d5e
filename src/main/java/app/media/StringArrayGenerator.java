package app.media;

/**
 * Builds the String array that a stream's toArray needs.
 */
public final class StringArrayGenerator implements j.a.j0.i_2 {
    public static final StringArrayGenerator INSTANCE = new StringArrayGenerator();

    @Override
    public final Object a(int size) {
        return new String[size];
    }
}
