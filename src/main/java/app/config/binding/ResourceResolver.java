/*
 * Walks a PlistObject graph by reflection and replaces, in place, each string that carries
 * reference-key markers with a looked-up value. A marked string is stripped of its markers, then
 * passed to resolve. resolve first checks the resolvedKeys cache, then asks three providers in a
 * fixed order: theme, constants, Android string resources. The first non-null answer is cached and
 * returned. A key nobody knows comes back unchanged. addKey can seed the cache before resolving,
 * and the cache persists across all calls on one instance.
 */
package app.config.binding;

import android.content.Context;

import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.download.ui.ViewUtils;

import java8.util.stream.StreamSupport;

import java8.util.function.Consumer;
import java8.util.function.Function;
import java8.util.stream.Stream;
import java8.util.Optional;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves key references in {@link PlistObject} fields by looking them up in the theme,
 * the constants and the Android string resources, caching every resolved value.
 */
public class ResourceResolver {

	private final Context context;

	private final Optional<ThemeConfig> theme;
	private final Optional<RemoteConfig> constants;
	/**
	 * Cache of reference key to resolved text; addKey stores String.valueOf, so a null object is
	 * kept as the text "null".
	 */
	private final Map<String, String> resolvedKeys;
	private final List<Function<String, String>> providers;

	public ResourceResolver(final Optional<ThemeConfig> theme,
							final Optional<RemoteConfig> constants,
							final Context context) {
		this.resolvedKeys = new HashMap<>();
		this.providers = new ArrayList<>();
		this.theme = theme;
		this.constants = constants;
		this.context = context;

		// Registration order sets precedence: a key defined both in the theme and as a string
		// resource resolves to the theme value.
		providers.add(this::resolveTheme);
		providers.add(this::resolveConstant);
		providers.add(key -> resolveAndroidString(this, key));
	}

	/**
	 * A resource id of 0 means no such string, so null is returned and resolve falls through; as
	 * the last provider, that leaves the key unchanged.
	 */
	public static String resolveAndroidString(final ResourceResolver resolver, final String key) {
		final int id = ViewUtils.getResourceId(resolver.context, key);
		return id != 0 ? resolver.context.getString(id) : null;
	}

	public String resolveTheme(final String key) {
		// With no theme present the Optional is empty and null is returned, letting resolve try
		// the next provider.
		return theme.map(new ReferenceFunction(key))
				.orElse(null);
	}

	public String resolveConstant(final String key) {
		return constants.map(new ReferenceFunction(key))
				.orElse(null);
	}

	/**
	 * Handles collection fields: listOf is used when set, otherwise mapOf. Marked strings in a
	 * list are replaced by index, so positions are kept and the list must be mutable. PlistObject
	 * elements or values are resolved recursively. Map string entries go through
	 * ReferencePredicate and ReferenceResolvingConsumer. Other element types are left as they are.
	 */
	@SuppressWarnings("unchecked")
	public final void resolveAnnotatedField(final Field field, final Object val) {
		final PlistField pl = field.getAnnotation(PlistField.class);

		if (pl.listOf() != PlistField.NONE) {
			final Class<?> type = pl.listOf();
			List<Object> list = (List<Object>) val;

			for (int i = 0; i < list.size(); i++) {
				final Object o = list.get(i);
				if (type == String.class && PlistMapper.isReferenceKey((String) o)) {
					list.set(i, resolve(PlistMapper.stripKeyMarkers((String) o)));
				} else if (PlistObject.class.isAssignableFrom(type)) {
					Stream stream = StreamSupport.stream(list);
					Stream objects = ((Stream) stream).map((Function<Object, PlistObject>) PlistObject.class::cast);
					((Stream) objects).forEach((Consumer<PlistObject>) this::resolveObject);
				}
			}
		} else {
			Class<?> type = pl.mapOf();
			Map<Object, Object> map = (Map<Object, Object>) val;

			if (type == String.class) {
				Stream stream = StreamSupport.stream(map.entrySet());
				Stream references = ((Stream) stream).filter(ReferencePredicate.INSTANCE);
				((Stream) references).forEach(new ReferenceResolvingConsumer(this));
			} else if (PlistObject.class.isAssignableFrom(type)) {
				for (Object value : map.values()) {
					resolveObject((PlistObject) value);
				}
			}
		}
	}

	/**
	 * A seeded key is answered from the cache, so no provider is asked for it later.
	 */
	public void addKey(final String key, final Object object) {
		resolvedKeys.put(key, String.valueOf(object));
	}

	/**
	 * Null fields are skipped and nested PlistObjects are recursed into. Collection fields go to
	 * resolveAnnotatedField, and plain marked strings are overwritten on the object. An
	 * IllegalAccessException is logged and the loop moves on to the next field.
	 */
	public void resolveObject(final PlistObject object) {
		final List<Field> fields = PlistMapper.getAnnotatedFields(object);
		for (Field field : fields) {
			try {
				// Needed to read and write private fields.
				field.setAccessible(true);
				Object val = field.get(object);

				if (val == null) { continue; }

				if (val instanceof PlistObject) {
					resolveObject((PlistObject) val);
				} else {
					if (PlistMapper.isNested(field)) {
						resolveAnnotatedField(field, val);
					} else {
						if (val instanceof String && PlistMapper.isReferenceKey(val.toString())) {
							// Markers are stripped here before lookup, as they are for list
							// elements.
							field.set(object, resolve(
									PlistMapper.stripKeyMarkers(val.toString())));
						}
					}
				}
			} catch (IllegalAccessException iae) {
				timber.log.Timber.e(iae);
			}
		}
	}

	/**
	 * Example: the first resolve("title") asks each provider; if constants give "Hello", that
	 * value is cached and a second call returns it directly. If no provider answers, "title"
	 * itself is returned and nothing is cached, so the providers are asked again next time.
	 */
	public String resolve(String ref) {
		if (resolvedKeys.containsKey(ref)) { return resolvedKeys.get(ref); }

		for (Function<String, String> provider : providers) {
			final String value = provider.apply(ref);

			if (value != null) {
				resolvedKeys.put(ref, value);
				return value;
			}
		}

		return ref;
	}
}
