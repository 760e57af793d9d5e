package app.media;

import g.l.e.e0.a;

import java.util.Map;

/**
 * Type token that carries the generic map type for deserialization.
 */
public class ObjectMapToken extends a<Map<String, Object>> {
}
