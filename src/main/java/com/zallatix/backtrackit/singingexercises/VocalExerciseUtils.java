package com.zallatix.backtrackit.singingexercises;

import java.util.Arrays;
import java.util.Random;

public class VocalExerciseUtils {
    /**
     * Each exercise is drawn from a window of MIN_RANGE_LENGTH + 1 = 7 consecutive notes.
     */
    public static final int MIN_RANGE_LENGTH = 6;

    /**
     * returns a random vocal exercise - 2 notes, or up to 4 notes
     * consecutive or jump, ascending, descending or random
     *
     * @param twoNotesOnly if set to true, will exclusively return 2 notes
     * @return array of Notes
     */
    public static Note[] getRandomExercise(boolean twoNotesOnly) {
        // Without twoNotesOnly: 4 notes at 10%, 2 notes at 40%, 3 notes at 50%.
        int noteCount = 2;

        if (!twoNotesOnly) {
            double rnd = Math.random();
            if (rnd < 0.1)
                noteCount = 4;
            else if (rnd >= 0.5)
                noteCount = 3;
        }

        int[] indexes = new int[noteCount];
        // unfilled slots must not match any valid index
        Arrays.fill(indexes, -1);

        // first get a range of MIN_RANGE_LENGTH + 1 notes to pick from
        int rangeFrom = (int) ((Note.SINGING_NOTES.length - MIN_RANGE_LENGTH) * Math.random());
        int rangeTo = rangeFrom + MIN_RANGE_LENGTH;

        Random rand = new Random();

        int currentPos = 0;
        while (currentPos < noteCount) {
            // make sure there are no duplicates
            int newVal = rand.nextInt((rangeTo - rangeFrom) + 1) + rangeFrom;
            if (!isFound(indexes, newVal)) {
                indexes[currentPos++] = newVal;
            }
        }

        // now sort the indexes, or reverse, or randomize
        double rnd = Math.random();
        // About one third ascending, one third descending, and the rest in draw order.
        if (rnd < 0.33)
            Arrays.sort(indexes);
        else if (rnd < 0.66) {
            Arrays.sort(indexes);
            reverse(indexes);
        }

        Note[] result = new Note[noteCount];
        for (int i = 0; i < noteCount; ++i) {
            result[i] = Note.SINGING_NOTES[indexes[i]];
        }

        return result;
    }

    private static boolean isFound(int[] arr, int val) {
        for (int i = 0; i < arr.length; ++i) {
            if (arr[i] == val) {
                return true;
            }
        }
        return false;
    }

    private static void shuffle(Note[] array) {
        Random rnd = new Random();
        for (int i = array.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            Note temp = array[index];
            array[index] = array[i];
            array[i] = temp;
        }
    }

    private static void reverse(int[] array) {
        int n = array.length;

        for (int i = 0; i < n / 2; i++) {
            int temp = array[i];
            array[i] = array[n - i - 1];
            array[n - i - 1] = temp;
        }
    }

    /**
     * Returns -1 when absent; comparison uses Note.equals, i.e. fileId.
     */
    public static int indexOf(Note[] array, Note note) {
        for (int i = 0; i < array.length; ++i) {
            if (array[i].equals(note)) {
                return i;
            }
        }

        return -1;
    }
}
