/*
 * A final UserProgressTrack subclass that adds no fields or methods.
 */
package app.config;

public final class EmptyConfig extends UserProgressTrack {

}
