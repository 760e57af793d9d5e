/*
 * Checked exception thrown when a key has no matching string resource.
 */
package app.config.binding;

public class StringResolveException extends Exception {
	public StringResolveException(String message) {
		super(message);
	}
}
