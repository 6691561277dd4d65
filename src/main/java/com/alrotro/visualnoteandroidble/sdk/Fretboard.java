/*
 * Keeps an in-memory grid of LED colours, one row per fret with six LEDs per row, and turns it
 * into a byte message for sending. switchOnSingleLed writes the colour tied to a finger into one
 * cell, mirroring the string number first when left-handed mode is on. getForTransmission finds
 * the first and last rows with any lit LED and packs every row between them, using
 * reverseArrayAndFlatTuplesAsBytes and toByteArray to flatten rows into bytes. Nothing in this
 * class sets a cell back to black, so lit cells persist across calls unless callers change the
 * public array.
 */
package com.alrotro.visualnoteandroidble.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each instance owns its own grid. The arrays are public final, so callers can read or change
 * cells directly but cannot replace the arrays themselves.
 */
public class Fretboard
{
    private static final String TAG = "Fretboard";

    /**
     * Finger ids double as indexes into fingers, and switchOnSingleLed relies on that, so
     * reordering either list must keep them in step.
     */
    public enum Finger
    {
        thumb(0),
        index(1),
        middle(2),
        ring(3),
        pinkie(4),
        open(5),
        defaultColor(6);

        public int id;

        Finger(int id)
        {
            this.id = id;
        }

        /**
         * True when the raw id equals this constant's id; for example, index.Compare(1) is true
         * and index.Compare(2) is false.
         */
        public boolean Compare(int id)
        {
            return this.id == id;
        }

        public int GetID()
        {
            return id;
        }
    }

    /**
     * One colour per finger, indexed by Finger.id, with entries 0 to 6 lining up with thumb
     * through defaultColor. Grid cells hold these same instances, not copies.
     */
    public final LedColor[] fingers = {
            new LedColor((byte)  56, (byte)  29,     (byte) 0),   //0 thumb   warm yellow
            new LedColor((byte)  60, (byte)  0,      (byte) 0),   //1 index   red
            new LedColor((byte)  0,  (byte)  60,     (byte) 0),   //2 middle  green
            new LedColor((byte)  0,  (byte)  0,      (byte) 60),  //3 ring    blue
            new LedColor((byte)  60, (byte)  43,     (byte) 0),   //4 pinkie  orange
            new LedColor((byte)  60, (byte)  60,     (byte) 60),  //5 open
            new LedColor((byte)  45, (byte)  45,     (byte) 45),  //6 default
    };

    /**
     * Indexed as fretboard[fret][string - 1]. Every cell starts black (0, 0, 0), which is exactly
     * what the row scans treat as empty.
     */
    public final LedColor[][] fretboard = {
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
            {
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
                    new LedColor((byte)  0, (byte)  0,     (byte) 0),
            },
    };

    /**
     * Reference blank row: the scans compare each grid row against it, and the all-blank message
     * sends it as its only row. It must keep six entries, because Arrays.equals also compares
     * lengths and a grid row has six.
     */
    private final LedColor[] emptyRow = {
            new LedColor((byte)  0, (byte)  0,     (byte) 0),
            new LedColor((byte)  0, (byte)  0,     (byte) 0),
            new LedColor((byte)  0, (byte)  0,     (byte) 0),
            new LedColor((byte)  0, (byte)  0,     (byte) 0),
            new LedColor((byte)  0, (byte)  0,     (byte) 0),
            new LedColor((byte)  0, (byte)  0,     (byte) 0)
    };

    // Mirrored string numbers for left-handed mode
    private final int inversioneY[] = {7,6,5,4,3,2,1};

    /**
     *
     * @return первая заполненная строка
     */
    private int getFirstNonEmptyRow() {
        // Both sides are flattened the same way, so the reversal does not affect the comparison. A
        // row counts as non-empty if any of its R, G or B bytes is non-zero, and -1 comes back
        // when every row is blank.
        for (int i = 0; i < this.fretboard.length; i++) {
            if (!Arrays.equals(reverseArrayAndFlatTuples(fretboard[i]), reverseArrayAndFlatTuples(emptyRow))){
                return i;
            }
        }
        return -1;
    }

    /**
     *
     * @return последняя заполненная строка
     */
    private int getLastNonEmptyRow() {
        // Same test as getFirstNonEmptyRow but scanning backwards: i = 0 checks index length - 1,
        // i = 1 checks length - 2, and so on. Returns -1 only when every row is blank.
        List<LedColor[]> mirrorsFretBoard = Arrays.asList(fretboard);

        for (int i = 0; i < mirrorsFretBoard.size(); i++) {
            if (!Arrays.equals(reverseArrayAndFlatTuples(mirrorsFretBoard.get(fretboard.length - 1 - i)), reverseArrayAndFlatTuples(emptyRow))){
                return fretboard.length - 1 - i;
            }
        }
        return -1;
    }

    /**
     * Byte-array form of the flattened row, as Arrays.equals needs in the row scans.
     */
    private byte[] reverseArrayAndFlatTuples(LedColor[] array){
        return toByteArray(reverseArrayAndFlatTuplesAsBytes(array));
    }

    /**
     *
     * @param ledsInRow - строка ладов
     * @return - байты R, G, B светодиодов строки в обратном порядке
     */
    private ArrayList<Byte> reverseArrayAndFlatTuplesAsBytes(LedColor[] ledsInRow){
        // The row is copied into a new ArrayList before reversing, because Arrays.asList is a view
        // backed by the array and reversing it directly would reorder the grid row itself. The
        // output puts the last LED first, each as R, G, B, so a row [a, b, c, d, e, f] gives f.R
        // f.G f.B e.R … a.B, 18 bytes in all.
        ArrayList<LedColor> array = new ArrayList<LedColor>(Arrays.asList(ledsInRow));
        Collections.reverse(array);
        ArrayList<Byte> arrayTuplesAsBytes = new ArrayList<>();

        for (LedColor ledColor:array){
            arrayTuplesAsBytes.add(ledColor.R);
            arrayTuplesAsBytes.add(ledColor.G);
            arrayTuplesAsBytes.add(ledColor.B);
        }
        return arrayTuplesAsBytes;
    }

    /**
     * Unboxes each Byte in order. An empty list gives an empty array, and a null element throws
     * NullPointerException on unboxing.
     */
    public static byte[] toByteArray(List<Byte> in) {
        final int n = in.size();
        byte ret[] = new byte[n];
        for (int i = 0; i < n; i++) {
            ret[i] = in.get(i);
        }
        return ret;
    }

    /**
     *
     * @return массив данных для передачи
     */
    public byte[] getForTransmission(){
        // Message layout: one count byte, then 18 bytes for each row from the first to the last
        // non-empty row inclusive, then four trailer bytes 0, first row index, 0, 0. Blank rows
        // lying between the first and last lit rows are still sent.
        Log.d(TAG, "::getForTransmission");
        int firstNonEmptyRow = getFirstNonEmptyRow();
        int lastNonEmptyRow = getLastNonEmptyRow();

        if (lastNonEmptyRow == -1){
            lastNonEmptyRow = fretboard.length - 1;
        }

        if (firstNonEmptyRow != -1) {
            ArrayList<Byte> bytesOfConsecutiveRowsData = new ArrayList<>();
            List<LedColor[]> list = Arrays.asList(fretboard);
            // subList's end index is exclusive, so the pre-increment brings the last lit row in;
            // for example, lit rows 3 and 5 give subList(3, 6), which yields rows 3, 4 and 5.
            ArrayList<LedColor[]> rowsForSend = new ArrayList<>(list.subList(firstNonEmptyRow, ++lastNonEmptyRow));
            // Each row goes through the same reversal as in the scans, so its LEDs go out last
            // column first.
            for (LedColor[] row : rowsForSend) {
                bytesOfConsecutiveRowsData.addAll(reverseArrayAndFlatTuplesAsBytes(row));
            }
            // 18 bytes per row: 6 LEDs * 3 colour components
            byte coundOfBytesRater = (byte) ((byte) (bytesOfConsecutiveRowsData.size() / 18) & 0xFF);
            // The count byte is the number of rows sent, data bytes divided by 18, cut to its low
            // 8 bits by the casts. For example, rows 3 to 5 give 54 data bytes, a count of 3, and
            // a 59-byte message (1 + 54 + 4) ending in 0, 3, 0, 0.
            ArrayList<Byte> sendMessage = new ArrayList<>();
            sendMessage.add(coundOfBytesRater);
            sendMessage.addAll(bytesOfConsecutiveRowsData);
            sendMessage.add((byte) 0);
            sendMessage.add((byte) firstNonEmptyRow); // здесь отсчет от нуля
            sendMessage.add((byte) 0);
            sendMessage.add((byte) 0);

            return toByteArray(sendMessage);
        }
        else {
            // With no lit row, a single blank row is sent instead: count 1, 18 zero bytes and a
            // trailer of four zeros, 23 bytes in all, so the start index reads as 0.
            ArrayList<Byte> bytesOfConsecutiveRowsData = new ArrayList<>();
            bytesOfConsecutiveRowsData.addAll(reverseArrayAndFlatTuplesAsBytes(emptyRow));
            byte coundOfBytesRater = (byte) ((byte) (bytesOfConsecutiveRowsData.size() / 18) & 0xFF);
            ArrayList<Byte> sendMessage = new ArrayList<>();
            sendMessage.add(coundOfBytesRater);
            sendMessage.addAll(bytesOfConsecutiveRowsData);
            sendMessage.add((byte) 0);
            sendMessage.add((byte) 0);
            sendMessage.add((byte) 0);
            sendMessage.add((byte) 0);
            return toByteArray(sendMessage);
        }
    }



    private char delay = 0x00;  // Delay Selector

    private boolean leftHanded = false;
    /**
     * Only affects later switchOnSingleLed calls; cells already written keep their columns.
     */
    public void setLeftHanded(boolean leftHanded) {
        this.leftHanded = leftHanded;
    }

    /**
     * String numbers 1 to 6 map to column string - 1 and the fret selects the row. In left-handed
     * mode the string is first mirrored through inversioneY, so 1 becomes 6 and 6 becomes 1.
     * Points outside the grid are silently ignored, and nothing is returned either way.
     */
    public void switchOnSingleLed(LedPoint point)
    {
        int string = point.string;

        // The range guard keeps the lookup within inversioneY's seven entries. Mirroring happens
        // before the 1 to 6 check, so string 0 maps to 7 and is then dropped by the check below.
        if (leftHanded && string <=6 && string >= 0) {
            string = inversioneY[string];
        }
        int fret = point.fret;
        if (fret <= fretboard.length - 1 && fret >= 0 && string <= 6 && string >= 1) {
            // Stores the shared fingers instance for the finger, not a copy; for example, fret 2,
            // string 3 with middle sets fretboard[2][2] to fingers[2]. Finger ids run from 0 to 6,
            // so this lookup always stays inside fingers, and a null finger throws
            // NullPointerException.
            fretboard[fret][string-1] = fingers[point.finger.GetID()];
        }
    }
}
