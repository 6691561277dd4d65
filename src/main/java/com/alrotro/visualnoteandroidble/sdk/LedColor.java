/*
 * Mutable RGB triple. Java bytes are signed, so a channel value of 200 is stored as (byte) 200 and
 * reads back as -56.
 */
package com.alrotro.visualnoteandroidble.sdk;

/**
 * One LED's colour on the Visual Note fretboard, as the R, G, B bytes the device takes.
 */
public class LedColor
{
    public byte R;
    public byte G;
    public byte B;

    public LedColor(byte r, byte g, byte b)
    {
        this.R = r;
        this.G = g;
        this.B = b;
    }
}
