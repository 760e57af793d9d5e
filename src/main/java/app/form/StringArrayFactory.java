package app.form;

public final class StringArrayFactory implements j.a.j0.i_2 {

    public static final StringArrayFactory instance = new StringArrayFactory();

    @Override
    public final Object a(int size) {
        // Supplies typed String arrays, for example when a stream is collected into an array.
        return new String[size];
    }

}
