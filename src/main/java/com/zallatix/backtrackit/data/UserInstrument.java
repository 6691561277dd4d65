/*
 * Integer codes for the user's instrument, with two lookups from a code to text: a lowercase
 * identifier and a title. UNSELECTED (-1) marks that no choice was made.
 */
package com.zallatix.backtrackit.data;

public class UserInstrument {

    public static final int UNSELECTED = -1;
    public static final int OTHER = 0;
    public static final int GUITAR = 1;
    public static final int BASS = 2;
    public static final int PIANO = 3;
    public static final int DRUMS = 4;
    public static final int VIOLIN = 5;
    public static final int SINGER = 6;

    /**
     * Unknown codes, including UNSELECTED, map to "unselected". For example, 4 gives "drums" and 9
     * gives "unselected".
     */
    public static String getUserInstrument(int instrument) {
        switch (instrument) {
            case OTHER:
                return "other";
            case GUITAR:
                return "guitar";
            case BASS:
                return "bass";
            case PIANO:
                return "piano";
            case DRUMS:
                return "drums";
            case VIOLIN:
                return "violin";
            case SINGER:
                return "singer";
            default:
                return "unselected";
        }
    }

    /**
     * OTHER, UNSELECTED and unknown codes fall to "Home". For example, 6 gives "Singer" and 0
     * gives "Home".
     */
    public static String getUserInstrumentQualification(int instrument) {
        switch (instrument) {
            case GUITAR:
                return "Guitarist";
            case BASS:
                return  "Bassist";
            case PIANO:
                return  "Pianist";
            case DRUMS:
                return  "Drummer";
            case VIOLIN:
                return  "Violinist";
            case SINGER:
                return  "Singer";
            default:
                return  "Home";
        }
    }
}
