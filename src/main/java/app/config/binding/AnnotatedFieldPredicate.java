/*
 * Stateless predicate that accepts reflected fields carrying PlistField; the shared INSTANCE
 * filters fields in PlistMapper's field extraction.
 */
package app.config.binding;

import java8.util.function.Predicate;

import java.lang.reflect.Field;

/**
 * Any field annotated with a @PlistField
 */
public final class AnnotatedFieldPredicate implements Predicate<Field>
{
    public static final AnnotatedFieldPredicate INSTANCE = new AnnotatedFieldPredicate();
    @Override
    public boolean test(Field input)
    {
        return input.isAnnotationPresent(PlistField.class);
    }
}
