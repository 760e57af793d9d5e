package app.form;

public final class CapitalizeFunction implements j.a.j0.g_2 {

    public static final CapitalizeFunction instance = new CapitalizeFunction();

    @Override
    public final Object apply(Object o) {
        String name = (String) o;
        // Throws on an empty or null string; "ana" becomes "Ana".
        return String.valueOf(name.charAt(0)).toUpperCase() + name.substring(1);
    }

}
