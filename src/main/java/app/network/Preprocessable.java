/*
 * Declares a single no-argument preprocess step for implementing types.
 */
package app.network;

public interface Preprocessable {
  void preprocess();
}
