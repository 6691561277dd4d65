/*
 * Holds two notes, and also an array built once from them in that order.
 */
package app.allevik;

import app.singing.Note;

public class NotePair {
    public Note first;
    public Note second;
    public Note[] pair;

    public NotePair(Note first, Note second) {
        this.first = first;
        this.second = second;
        pair = new Note[] {first, second};
    }
}
