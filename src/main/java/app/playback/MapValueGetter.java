/*
 * Picks one form page out of a map by a key fixed at construction.
 */
package app.playback;

import app.content.plist.form.FormPage;

import java8.util.function.Function;

import java.util.Map;

public final class MapValueGetter implements Function<Map<String, FormPage>, FormPage> {

    public final String key;

    public MapValueGetter(String key) {
        this.key = key;
    }

    @Override
    public FormPage apply(Map<String, FormPage> formPageMap) {
        // Gives null when the key is absent or maps to null.
        return formPageMap.get(key);
    }
}
