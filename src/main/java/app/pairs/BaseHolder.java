/*
 * Empty base type, extended by DefaultHolder and taken by the form-page type tokens.
 */
package app.pairs;

public class BaseHolder {
}
