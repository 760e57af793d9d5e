package app.config.binding;

/**
 * Identifies all objects that can be loaded from plist files
 * Subclasses must have a no-arg constructor
 */
public interface PlistObject {}
