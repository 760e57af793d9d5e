package app.config.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for fields that should be populated from
 * a plist file. If a field uses one of the composite
 * attributes, it will be bound to either
 *  <ul><li>a {@link java.util.List} of new objects of the type given in that field</li>
 *  <li>a {@link java.util.HashMap} containing values of the given type</li></ul>
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PlistField
{

    /**
     * Sentinel meaning "not composite"; it equals the Void.class defaults below.
     */
    public static final Class<?> NONE = Void.class;

    /// The key of the field in the plist file
    String value();

    /// If this field can be repeated, e.g. the members of a list or map must be enumerated
    Class<?> listOf() default Void.class;

    /**
     * Binds a dictionary under value() into a map of this type.
     */
    Class<?> mapOf() default Void.class;

    /**
     * Binds every key starting with value(), which must end in "_", to a list of this type.
     */
    Class<?> mapOfList() default Void.class;

    /**
     * Same as mapOfList, but each matching key holds a map of plist models.
     */
    Class<?> mapOfMap() default Void.class;

}
