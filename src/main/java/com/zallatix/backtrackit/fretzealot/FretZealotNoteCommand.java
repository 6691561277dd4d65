/*
 * Holds one LED instruction for the fretboard device: a fret and string position, an RGB colour
 * and a fade mode, which FretZealotManager.setNotes casts to bytes and sends. The preset setters
 * write fixed RGB triples, and the matching is...Color checks test for exactly those triples, so
 * setColor with the same values also matches. equals and hashCode cover all six fields.
 */
package com.zallatix.backtrackit.fretzealot;

import androidx.annotation.NonNull;

import java.util.Objects;

public class FretZealotNoteCommand {

    public int fret;
    public int string;
    public int red;
    public int green;
    /**
     * red and green also start at 0, so a new command reports isNoColor until a colour is set.
     */
    public int blue = 0;
    public int fadeMode = 0;

    public FretZealotNoteCommand(int fret, int string) {
        this.fret = fret;
        this.string = string;
    }

    public void setColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setDefaultGrayColor() {
        this.red = 10;
        this.green = 10;
        this.blue = 11;
    }

    public void setDefaultRedColor() {
        this.red = 15;
        this.green = 0;
        this.blue = 0;
    }

    public void setDarkRedColor() {
        this.red = 1;
        this.green = 0;
        this.blue = 0;
    }

    public void setBlueColor() {
        this.red = 0;
        this.green = 2;
        this.blue = 11;
    }

    public void setTransparentGrayColor() {
        this.red = 2;
        this.green = 2;
        this.blue = 2;
    }

    public boolean isNoColor() {
        return this.red == 0 && this.green == 0 && this.blue == 0;
    }

    public boolean isDefaultGrayColor() {
        return this.red == 10 && this.green == 10 && this.blue == 11;
    }

    public boolean isDefaultRedColor() {
        return this.red == 15 && this.green == 0 && this.blue == 0;
    }

    public boolean isDarkRedColor() {
        return this.red == 1 && this.green == 0 && this.blue == 0;
    }

    public boolean isBlueColor() {
        return this.red == 0 && this.green == 2 && this.blue == 11;
    }

    public boolean isTransparentGrayColor() {
        return this.red == 2 && this.green == 2 && this.blue == 2;
    }

    @NonNull
    @Override
    public String toString() {
        return "FretZealotNoteCommand{" +
                "fret=" + fret +
                ", string=" + string +
                ", red=" + red +
                ", green=" + green +
                ", blue=" + blue +
                ", fadeMode=" + fadeMode +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FretZealotNoteCommand that = (FretZealotNoteCommand) o;
        return fret == that.fret &&
                string == that.string &&
                red == that.red &&
                green == that.green &&
                blue == that.blue &&
                fadeMode == that.fadeMode;
    }

    @Override
    public int hashCode() {
        // The hash uses mutable fields; changing one, as the left-handed conversion does with
        // string, makes a command stored in a hash set or map impossible to find.
        return Objects.hash(fret, string, red, green, blue, fadeMode);
    }
}
