/*
 * Builds an interval exercise by taking a random run of neighbouring notes from a list, shuffling
 * a copy of it and using the first two entries as the reference and correct notes. Difficulty sets
 * how wide that run is. The Octave enum only supplies readable labels.
 */
package com.zallatix.backtrackit.activities.allevik;

import com.zallatix.backtrackit.singingexercises.Note;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ExerciseGenerator {

    public enum Difficulty {
        Easy,
        Medium,
        Hard
    }

    public enum Octave {
        Octave_1,
        Octave_2,
        Octave_3,
        Octave_4;

        @Override
        public String toString() {
            if (this == Octave_1) {
                return "Octave 1";
            } else if (this == Octave_2) {
                return "Octave 2";
            } else if (this == Octave_3) {
                return "Octave 3";
            } else if (this == Octave_4) {
                return "Octave 4";
            } else {
                return "";
            }
        }
    }

    public static Exercise getExercise(List<Note> notes, Difficulty selectedDifficulty) {
        // Easy uses 4 notes, Medium 9, and Hard the whole list, so a wider span allows wider
        // intervals.
        int span;
        if (selectedDifficulty == Difficulty.Easy) {
            span = 4;
        } else if (selectedDifficulty == Difficulty.Medium) {
            span = 9;
        } else {
            span = notes.size();
        }
        // The start index is truncated into 0 to size-span-1, e.g. with 12 notes on Easy the
        // window starts at 0 to 7. On Hard this is always 0. The list needs at least span notes,
        // and the window at least two.
        int choice = (int) (Math.random() * (notes.size() - span));

        List<Note> filteredChoices = notes.subList(choice, choice + span);
        // subList is a view, so shuffling the copy keeps the caller's list in its order.
        List<Note> fullChoices = new ArrayList<>(filteredChoices);
        Collections.shuffle(fullChoices);

        // Two different positions of the shuffled window, so these are two separate entries from
        // the run.
        Note referenceNote = fullChoices.get(0);
        Note correctNote = fullChoices.get(1);
        return new Exercise(referenceNote, correctNote);
    }
}
