/*
 * The four octave ranges for ear training. toString shows each one as "Octave" plus its number;
 * for example, Octave_3 gives "Octave 3".
 */
package app.allevik;

public enum Octave {
    Octave_1,
    Octave_2,
    Octave_3,
    Octave_4;

    Octave() {

    }

    @Override
    public String toString() {
        if (this == Octave.Octave_1)
            return "Octave 1";
        else if (this == Octave.Octave_2)
            return "Octave 2";
        else if (this == Octave.Octave_3)
            return "Octave 3";
        else if (this == Octave.Octave_4)
            return "Octave 4";
        return "";
    }
}
