/*
 * Declares an empty marker interface that has no members to implement.
 */
package app.content.api;

public interface ContentUnlockMarker {
}
