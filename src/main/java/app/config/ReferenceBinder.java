/*
 * Keeps a snapshot of this object's annotated field values keyed by their plist names, so a string
 * reference resolves to a field's value. initReferenceMap must run before resolveReference; until
 * then, and for unknown keys or null values, lookups return null.
 */
package app.config;

import app.config.binding.PlistField;
import app.config.binding.PlistMapper;
import app.config.binding.PlistObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import timber.log.Timber;

public abstract class ReferenceBinder implements PlistObject
{
    private final Map<String, Object> fieldReferenceMap = new HashMap<String, Object>();

    public void initReferenceMap()
    {
        // copy the values of all fields annotated with @PlistField into the reference map, keyed by the annotation value
        fieldReferenceMap.clear();
        final Map<String, Object> referenceMap = new HashMap<String, Object>();
        for (final Field field : PlistMapper.getAnnotatedFields(this))
        {
            try
            {
                field.setAccessible(true);
                // When two fields share an annotation value, the one read last replaces the
                // earlier entry.
                referenceMap.put(field.getAnnotation(PlistField.class).value(), field.get(this));
            }
            catch (final IllegalAccessException e)
            {
                // A field that can't be read is logged and left out, and the loop goes on with the
                // remaining fields.
                Timber.e(e);
            }
        }
        fieldReferenceMap.putAll(referenceMap);
    }

    public String resolveReference(String reference)
    {
        final Object object = fieldReferenceMap.get(reference);
        return object != null ? object.toString() : null;
    }
}
