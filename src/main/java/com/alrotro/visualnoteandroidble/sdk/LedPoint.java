/*
 * Mutable value tying a fret and string position to a Fretboard.Finger. The constructor checks no
 * ranges, so callers keep the values within the board.
 */
package com.alrotro.visualnoteandroidble.sdk;

/**
 * One lit place on the Visual Note fretboard: a fret (0-21), a string (1-6) and the finger whose
 * colour it shows.
 */
public class LedPoint
{
    public int fret;
    public int string;
    public Fretboard.Finger finger;

    public LedPoint(int fret, int string, Fretboard.Finger finger)
    {
        this.fret = fret;
        this.string = string;
        this.finger = finger;
    }
}
