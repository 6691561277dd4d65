/*
 * Holds nothing: its only constructor takes an int and ignores it.
 */
package app.splittrack;

public class EmptyIntHolder {
    public EmptyIntHolder(int emptyDummyForMultiConstructorsWarning)
    {
    }
}
