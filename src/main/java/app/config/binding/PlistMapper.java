/*
 * Fills PlistField-annotated fields of model objects from plist NSDictionary values through
 * reflection. loadObject walks the target's declared fields and hands each annotated one to
 * loadField, which picks a path. Nested models recurse into loadObject, list and map attributes
 * build collections through loadObjectList, loadValueList and loadObjectMap, and plain values go
 * through a TypeHandler chosen by the field's class. Values shaped like "::key::" are replaced in
 * resolveValue by asking the KeyResolvers in the order they were added, so resolvers must be added
 * before loading starts. The handler table is static and shared, while each instance owns its
 * resolver list.
 */
package app.config.binding;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;

import java8.util.stream.Collectors;

import java8.util.J8Arrays;
import java8.util.stream.StreamSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binder class for automatically loading models from plist dictionaries
 */
public final class PlistMapper
{
    /**
     * Marker placed on both ends of a reference value, so "::host::" refers to the key "host".
     */
    private static final String REFERENCE_KEY_PREFIX = "::";
    /**
     * Start index for the prefix-key loops in loadField.
     */
    public static final int UNUSED_INDEX = 0;
    /**
     * Converters keyed by exact field class, filled once in the static block and shared by every
     * instance. Only boxed classes are registered, so a primitive field such as int finds no
     * entry.
     */
    private static final Map<Class<?>, TypeHandler<?>> TYPE_HANDLERS = new HashMap<>();

    /**
     * Consulted in insertion order by resolveValue, where the earliest resolver that knows a key
     * wins.
     */
    private final List<KeyResolver> resolvers = new ArrayList<>();

    static
    {
        TYPE_HANDLERS.put(String.class, new TypeHandler<String>()
        {
            @Override
            public String convert(NSObject value)
            {
                // Uses the plist object's toString text, so a number also becomes its textual
                // form.
                return String.valueOf(value);
            }
        });

        TYPE_HANDLERS.put(Boolean.class, new TypeHandler<Boolean>()
        {
            @Override
            public Boolean convert(NSObject value)
            {
                // The cast fails with ClassCastException when the value is not an NSNumber;
                // loadField reports this as a field of the wrong type.
                return ((NSNumber)value).boolValue();
            }
        });

        TYPE_HANDLERS.put(Integer.class, new TypeHandler<Integer>()
        {
            @Override
            public Integer convert(NSObject value)
            {
                // Read as a long and narrowed with a Java int cast, which keeps only the low 32
                // bits.
                return (int)((NSNumber)value).longValue();
            }
        });

        TYPE_HANDLERS.put(Float.class, new TypeHandler<Float>()
        {
            @Override
            public Float convert(NSObject value)
            {
                return (float)((NSNumber)value).doubleValue();
            }
        });
        TYPE_HANDLERS.put(HashMap.class, new TypeHandler<HashMap>() {
            @Override
            public HashMap convert(NSObject value) {
                // Converts the dictionary to plain Java objects and expects a HashMap back; any
                // other result type raises ClassCastException.
                return (HashMap) value.toJavaObject();
            }
        });
    }

    /////// Utilities ///////

    public static TypeHandler handlerFor(Field field)
    {
        // The lookup uses the declared field type only, with no superclass or interface matching,
        // so a field typed Map finds nothing.
        TypeHandler handler = TYPE_HANDLERS.get(field.getType());
        if (handler == null)
            throw new IllegalArgumentException("no handlers found for type " + field.getType().getSimpleName() + " at field " + field.getName());

        return handler;
    }


    public static boolean isReferenceKey(String input)
    {
        // A length above four requires at least one character between the markers: "::a::" passes,
        // while "::::" and null do not.
        return input != null && input.length() > 4 && input.startsWith(REFERENCE_KEY_PREFIX) && input.endsWith(REFERENCE_KEY_PREFIX);
    }

    public static boolean isPlistType(Class<?> type)
    {
        // True for PlistObject and every class implementing it; such types are built by reflection
        // and loaded recursively instead of being converted.
        return PlistObject.class.isAssignableFrom(type);
    }


    /////// Field Extraction ///////

    public static List<Field> getAnnotatedFields(Object target)
    {
        // Only fields declared on the object's own class are returned; inherited annotated fields
        // are not included.
        return J8Arrays.stream(target.getClass().getDeclaredFields())
                .filter(AnnotatedFieldPredicate.INSTANCE)
                .collect(Collectors.toList());
    }

    public static String stripKeyMarkers(String referenceKey)
    {
        // Removes two characters from each end, so "::title::" becomes "title"; input shorter than
        // four characters throws StringIndexOutOfBoundsException.
        return referenceKey.substring(REFERENCE_KEY_PREFIX.length(), referenceKey.length() - REFERENCE_KEY_PREFIX.length());
    }

    public static boolean isNested(Field field)
    {
        try
        {
            PlistField plistAnnotation = field.getAnnotation(PlistField.class);

            Class<?> listOfType = plistAnnotation.listOf();
            Class<?> mapOfListType = plistAnnotation.mapOfList();
            Class<?> mapOfType = plistAnnotation.mapOf();
            Class<?> mapOfMapType = plistAnnotation.mapOfMap();

            // A field counts as composite when any of the four collection attributes differs from
            // the default Void class.
            if (mapOfType != PlistField.NONE || listOfType != PlistField.NONE || mapOfListType != PlistField.NONE || mapOfMapType != PlistField.NONE)
                return true;

            return false;
        }
        catch (IncompatibleClassChangeError e)
        {
            // After this error the field is handled as a plain value instead of a collection.
            timber.log.Timber.w("Is Composite Field Error");
            return false;
        }
    }


    /////// Helpers ///////

    public final NSObject resolveValue(NSObject value)
    {
        // Null passes through so callers can skip keys that are missing from the dictionary.
        if (value == null)
            return null;

        // Detection works on toString text, so any NSObject whose text looks like "::key::" is
        // treated as a reference.
        if (isReferenceKey(value.toString()))
        {
            final String key = stripKeyMarkers(value.toString());
            // A resolver that throws StringResolveException is skipped; the first one that returns
            // ends the search, even when it returns null.
            for (KeyResolver resolver : resolvers)
            {
                try
                {
                    NSObject result = resolver.resolve(key);
                    return result;
                }
                catch (StringResolveException ignored)
                {
                }
            }
            // When no resolver knows the key, the bare key text becomes the value, so "::title::"
            // resolves to the string "title".
            return NSObject.fromJavaObject(key);
        }
        else
            return value;
    }

    /**
     * Add a new KeyResolver to the list. Will fall back to
     * any provided when a key is not found in the previously
     * added mapping
     */
    public void addResolver(KeyResolver resolver)
    {
        resolvers.add(resolver);
    }


    /////// Main Dictionary Iteration & Setting ///////
    public final List<Object> loadObjectList(Class<?> type, NSObject[] value) throws IllegalAccessException, InstantiationException
    {
        // Builds one instance per array element through the no-argument constructor and fills it
        // from that element, which must be an NSDictionary or the cast throws.
        List<Object> objectList = new ArrayList<>();
        for (NSObject current : value)
        {
            Object newObject = type.newInstance();
            loadObject(newObject, ((NSDictionary) current));
            objectList.add(newObject);
        }

        return objectList;
    }

    public final List<Object> loadValueList(Class<?> type, NSObject[] value)
    {
        List<Object> objectList = new ArrayList<>();
        // The handler comes from the exact element class named in the annotation; each element is
        // resolved before conversion and null results are dropped, so the list can be shorter than
        // the array.
        TypeHandler<?> handler = TYPE_HANDLERS.get(type);
        for (NSObject current : value)
        {
            NSObject resolvedValue = resolveValue(current);
            if (resolvedValue != null) objectList.add(handler.convert(resolvedValue));
        }

        return objectList;
    }

    public final Map<String, Object> loadObjectMap(Class<?> type, NSDictionary value) throws IllegalAccessException, InstantiationException
    {
        Map<String, Object> objectMap = new HashMap<>();
        // Each entry becomes a new instance filled from the entry's dictionary and stored under
        // the same key.
        Set<Map.Entry<String, NSObject>> entrySet = value.entrySet();
        for (Map.Entry<String, NSObject> current : entrySet)
        {
            Object newObject = type.newInstance();
            loadObject(newObject, (NSDictionary) current.getValue());
            objectMap.put(current.getKey(), newObject);
        }

        return objectMap;
    }


    /**
     * Sets fields of target using the given plist dictionary as a reference.
     */
    public void loadObject(Object target, NSDictionary dictionary)
    {
        // A missing dictionary is logged and leaves the target unchanged.
        if (dictionary == null)
        {
            timber.log.Timber.w("tried to load " + target.getClass().getName() + " from null dict");
            return;
        }

        // Only fields declared directly on the target's class are visited, so inherited fields
        // stay untouched.
        for (Field field : target.getClass().getDeclaredFields())
        {
            if (field.isAnnotationPresent(PlistField.class))
            {
                try
                {
                    loadField(target, dictionary, field);
                }
                catch (InstantiationException | IllegalAccessException e)
                {
                    // Reflection failures become unchecked so callers of loadObject need not
                    // handle checked exceptions; the original error is kept as the cause.
                    throw new IllegalArgumentException("plist loading failed", e);
                }
            }
        }
    }


    public final void loadField(Object target, NSDictionary dictionary, Field field) throws IllegalAccessException, InstantiationException
    {
        // Model fields are private, and without this the get and set calls throw
        // IllegalAccessException.
        field.setAccessible(true);
        if (isNested(field))
        {
            // mapOfList: every dictionary key that starts with the annotation's value becomes one
            // map entry holding a list. For example, the value "rows_" with keys "rows_a" and
            // "rows_b" gives two lists.
            if (field.getAnnotation(PlistField.class).mapOfList() != PlistField.NONE)
            {
                PlistField annotation = field.getAnnotation(PlistField.class);
                Map<String, List<Object>> objectLargeList = new HashMap<>();
                String key = annotation.value();
                // only keys ending in "_" are used as prefixes
                if (!key.endsWith("_")) return;
                List<String> dictionaryKeys = StreamSupport.stream(
                        Arrays.asList(dictionary.allKeys()))
                        .filter(new ValuePrefixPredicate(annotation))
                        .collect(Collectors.toList());
                for (int index = UNUSED_INDEX; index < dictionaryKeys.size(); index++)
                {
                    String dictionaryKey = dictionaryKeys.get(index);
                    if (dictionaryKey == null) continue;
                    Class<?> listOfType = annotation.mapOfList();
                    NSArray array = (NSArray) dictionary.get(dictionaryKey);
                    // A matched key whose value is absent ends this field's loading without
                    // assigning the map built so far.
                    if (array == null) return;
                    NSObject[] objectArray = array.getArray();
                    // PlistObject element types are built as models; any other type is converted
                    // through the type handlers.
                    List<Object> newNestedObjects = isPlistType(listOfType) ? loadObjectList(listOfType, objectArray) : loadValueList(listOfType, objectArray);
                    objectLargeList.put(dictionaryKey, newNestedObjects);
                }
                // The new map replaces the existing field value instead of merging into it.
                field.set(target, objectLargeList);
            }
            else if (field.getAnnotation(PlistField.class).mapOfMap() != PlistField.NONE)
            {
                // mapOfMap: uses the same prefix matching, but each matched key holds a dictionary
                // of models that loadObjectMap builds.
                PlistField annotation = field.getAnnotation(PlistField.class);
                Map<String, Map<String, Object>> objectLargeHashMap = new HashMap<>();
                String key = annotation.value();
                // only keys ending in "_" are used as prefixes
                if (!key.endsWith("_")) return;
                List<String> dictionaryKeys = StreamSupport.stream(
                        Arrays.asList(dictionary.allKeys()))
                        .filter(new KeyPrefixPredicate(annotation))
                        .collect(Collectors.toList());
                for (int index = UNUSED_INDEX; index < dictionaryKeys.size(); index++)
                {
                    String dictionaryKey = dictionaryKeys.get(index);
                    if (dictionaryKey == null) continue;
                    Class<?> listOfType = annotation.mapOfMap();
                    NSDictionary map = (NSDictionary) dictionary.get(dictionaryKey);
                    // As in the list case, a missing value returns before the field is set.
                    if (map == null) return;
                    // We only support maps that contain other models at this time.
                    if (isPlistType(listOfType)) {
                        Map<String, Object> newNestedMap = loadObjectMap(listOfType, map);
                        objectLargeHashMap.put(dictionaryKey, newNestedMap);
                    }
                }
                field.set(target, objectLargeHashMap);
            }
            else if (field.getAnnotation(PlistField.class).listOf() == PlistField.NONE && field.getAnnotation(PlistField.class).mapOfList() == PlistField.NONE && field.getAnnotation(PlistField.class).mapOfMap() == PlistField.NONE)
            {
                // Reached only for mapOf, since the other three composite attributes are excluded;
                // the single dictionary under the annotation's key becomes the map.
                PlistField annotation = field.getAnnotation(PlistField.class);
                Class<?> mapType = annotation.mapOf();
                NSDictionary map = (NSDictionary) dictionary.objectForKey(annotation.value());

                if (map != null)
                {
                    Map nestedMap;

                    if (isPlistType(mapType))
                        nestedMap = loadObjectMap(mapType, map);
                    else
                    {
                        nestedMap = new HashMap();
                        // Non-model values are resolved and converted one entry at a time, and
                        // entries that resolve to null are left out.
                        TypeHandler<?> handler = TYPE_HANDLERS.get(mapType);
                        for (Map.Entry<String, NSObject> entry : map.entrySet())
                        {
                            NSObject resolvedValue = resolveValue(entry.getValue());
                            if (resolvedValue != null) nestedMap.put(entry.getKey(), handler.convert(resolvedValue));
                        }
                    }

                    // A map already on the target is merged into rather than replaced, so entries
                    // present before loading survive unless a plist key overrides them.
                    Map existingMap = (Map) field.get(target);
                    if (existingMap != null) existingMap.putAll(nestedMap);
                    else field.set(target, nestedMap);
                }
            }
            else
            {
                // The remaining case is listOf: the array under the key becomes a list, and a
                // missing array leaves the field as it was.
                PlistField annotation = field.getAnnotation(PlistField.class);
                Class<?> listOfType = annotation.listOf();
                NSArray array = (NSArray) dictionary.objectForKey(annotation.value());

                if (array != null)
                {
                    NSObject[] objectArray = array.getArray();
                    field.set(target, isPlistType(listOfType) ? loadObjectList(listOfType, objectArray) : loadValueList(listOfType, objectArray));
                }
            }

        }
        else
        {
            // Plain fields split into nested models and scalar values.
            if (isPlistType(field.getType()))
            {
                NSDictionary map = (NSDictionary) dictionary.objectForKey(field.getAnnotation(PlistField.class).value());

                if (map != null)
                {
                    // An existing instance is reused and filled in place, so fields absent from
                    // the plist keep their values; a new instance is created only when the field
                    // is null.
                    Object newFieldObject = field.get(target);
                    if (newFieldObject == null)
                    {
                        newFieldObject = field.getType().newInstance();
                        field.set(target, newFieldObject);
                    }

                    loadObject(newFieldObject, map);
                }
            }
            else
            {
                try
                {
                    String key = field.getAnnotation(PlistField.class).value();
                    // Field types without a handler throw IllegalArgumentException here, which is
                    // not caught and stops loadObject.
                    TypeHandler handler = handlerFor(field);
                    // A key missing from the dictionary yields null and leaves the field
                    // unchanged.
                    NSObject resolvedValue = resolveValue(dictionary.objectForKey(key));
                    if (resolvedValue != null)
                    {
                        try
                        {
                            Object valueToSet = handler.convert(resolvedValue);
                            // the field is read before it is written
                            field.get(target);
                            field.set(target, valueToSet);
                        }
                        catch (IllegalAccessException e)
                        {
                            throw new IllegalArgumentException("field " + field.getName() + " is inaccessible");
                        }
                        catch (ClassCastException e)
                        {
                            // Raised by the casts inside handlers, for example a string value in
                            // the plist for a Boolean field.
                            throw new IllegalArgumentException("field " + field.getName() + " has wrong type");
                        }
                    }
                }
                catch (IncompatibleClassChangeError e)
                {
                    // The error is printed and skipped so the remaining fields still load.
                    e.printStackTrace();
                }
            }
        }
    }

    /////// Interfaces ///////

    /**
     * Convert a plist {@link NSObject} to a Java object
     *
     * @see #handlerFor(Field)
     */
    public static abstract class TypeHandler<T>
    {
        /**
         * When called from loadField, the argument is the already resolved value and is not null.
         */
        public abstract T convert(NSObject line);
    }

    /**
     * Implementations report a missing key by throwing, which makes resolveValue move on to the
     * next resolver.
     */
    public interface KeyResolver
    {
        /**
         * Resolve a key to a plist value
         *
         * @throws StringResolveException if key is not found in mapping
         */
        NSObject resolve(String key) throws StringResolveException;
    }
}
