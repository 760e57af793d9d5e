package app.config.binding;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolve key value pairs against a list of {@link NSDictionary}.
 *
 * Resolution is based on order of when the dictionaries
 * were added. This class also supports overriding using
 * {@link #addOverride(String, NSObject)}, which may be used to
 * override the value of a given key.
 * Resolution works like this:
 * If the key exists in the overrides, then return its value
 * Otherwise, go through each dictionary and return the first value that exists.
 * If none of the dictionaries has a value for the given key,
 * throw a {@link StringResolveException}
 *
 */

public class DictionaryKeyResolver implements PlistMapper.KeyResolver
{
    /**
     * Search order equals constructor argument order; null arguments are dropped.
     */
    private final List<NSDictionary> dictionaries;
    private final Map<String, NSObject> overrides;

    public DictionaryKeyResolver(NSDictionary ... dictionaries)
    {
        this.dictionaries = new ArrayList<>();
        this.overrides = new HashMap<>();

        for (NSDictionary dictionary : dictionaries)
        {
            if (dictionary != null)
            {
                this.dictionaries.add(dictionary);
            }
        }
    }

    @Override
    public NSObject resolve(String index) throws StringResolveException
    {
        // containsKey is checked so that an override set to null still wins and returns null.
        if (overrides.containsKey(index))
        {
            return overrides.get(index);
        }

        for (NSDictionary dictionary : dictionaries)
        {
            // The first dictionary holding the key wins, even if its value is null.
            if (dictionary.containsKey(index))
                return dictionary.get(index);
        }
        throw new StringResolveException("key " + index + " was not found in supplied dictionaries");
    }

    /**
     * Add an override for a particular key.  This will always
     * take priority over any dictionaries loaded with
     * {@link #DictionaryKeyResolver(NSDictionary...)} and it will <b>not</b>
     * resolve recursively.
     *
     * @param index     the key whose resolution should be overridden
     * @param override  the new value for the key
     */

    public void addOverride(String index, NSObject override)
    {
        timber.log.Timber.i("key resolver override: %1$s -> %2$s", index, override);
        // A later override for the same key replaces the earlier one.
        overrides.put(index, override);
    }
}
