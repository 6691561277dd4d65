/*
 * Pairs a reference note with the correct note and exposes both as one fixed two-element array.
 */
package com.zallatix.backtrackit.activities.allevik;

import com.zallatix.backtrackit.singingexercises.Note;

public class Exercise {
    public Note referenceNote;
    public Note correctNote;
    private Note[] mNotes;

    public Exercise(Note referenceNote, Note correctNote) {
        this.referenceNote = referenceNote;
        this.correctNote = correctNote;
        // Built once, with the reference note first and the correct note second; reassigning the
        // public fields later does not change this array.
        mNotes = new Note[]{referenceNote, correctNote};
    }


    public Note[] getNotes() {
        return mNotes;
    }

}
