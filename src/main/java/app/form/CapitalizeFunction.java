/*
 * Upper-cases a string's first character and keeps the rest, e.g. "anna" becomes "Anna"; an empty
 * string makes charAt(0) throw.
 */
package app.form;

public final class CapitalizeFunction implements java8.util.function.Function {

    public static final CapitalizeFunction instance = new CapitalizeFunction();

    @Override
    public final Object apply(Object o) {
        String name = (String) o;
        return String.valueOf(name.charAt(0)).toUpperCase() + name.substring(1);
    }

}
