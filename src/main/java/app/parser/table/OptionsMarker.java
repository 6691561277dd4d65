/*
 * Declares an empty interface, so implementing it adds no methods or behavior.
 */
package app.parser.table;

public interface OptionsMarker {
}
