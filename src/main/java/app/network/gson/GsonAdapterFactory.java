package app.network.gson;

import com.prinorix.entity.CODESObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.Loop;

import app.network.Preprocessable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lets Gson read the app's content objects: each object is built as the model class its "type"
 * names (cues by their "cue_type"), and objects that need a preparation step are prepared once
 * read.
 */
public class GsonAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        boolean content = CODESObject.class.isAssignableFrom(raw);
        if (!content && !Preprocessable.class.isAssignableFrom(raw)) {
            return null;
        }
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
        GsonAdapterFactory factory = this;
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value != null && value.getClass() != raw && content) {
                    writeAs(gson.getDelegateAdapter(factory, TypeToken.get(value.getClass())), out, value);
                } else {
                    delegate.write(out, value);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement element = elements.read(in);
                T value;
                Class<?> model = content ? modelClass(element) : null;
                if (model != null && model != raw && raw.isAssignableFrom(model)) {
                    value = (T) gson.getDelegateAdapter(factory, TypeToken.get(model)).fromJsonTree(element);
                } else {
                    value = delegate.fromJsonTree(element);
                }
                if (value instanceof Preprocessable) {
                    ((Preprocessable) value).preprocess();
                }
                return value;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <V> void writeAs(TypeAdapter<V> adapter, JsonWriter out, Object value) throws IOException {
        adapter.write(out, (V) value);
    }

    /**
     * The model class an object's "type" names, null when it names none.
     */
    private static Class<?> modelClass(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        JsonElement type = object.get("type");
        if (type == null || !type.isJsonPrimitive()) {
            return null;
        }
        if ("cue".equals(type.getAsString())) {
            JsonElement cueType = object.get("cue_type");
            return cueType != null && cueType.isJsonPrimitive() && "loop".equals(cueType.getAsString()) ? Loop.class : Cue.class;
        }
        return ObjectType.findModelClassByTypename(type.getAsString());
    }
}
