/*
 * Makes a String array of the requested length, in the form that array-building stream calls take
 * as a generator.
 */
package app.form;

public final class StringArrayFactory implements java8.util.function.IntFunction {

    public static final StringArrayFactory instance = new StringArrayFactory();

    @Override
    public final Object apply(int size) {
        return new String[size];
    }

}
