/*
 * Checked exception type with no fields, message or constructors of its own.
 */
package app.keyshift;

public final class TempoException extends Exception {
}
