/*
 * Carries one boolean flag in a final field set at construction.
 */
package app.event;

public class BooleanHolder {
    public final boolean flag;

    public BooleanHolder(final boolean flag) {
        this.flag = flag;
    }
}
