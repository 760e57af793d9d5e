package app.media;

import g.l.e.e0.a;

import java.util.HashMap;

/**
 * Carries the generic type of a map of string maps so a serializer can keep it at runtime.
 */
public class StringMapTypeToken extends a<HashMap<String, HashMap<String, String>>> {
}
