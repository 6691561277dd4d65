/*
 * Empty marker interface; it declares no methods for implementers.
 */
package app.drummer.tempo;

public interface DrumListItem {
}
