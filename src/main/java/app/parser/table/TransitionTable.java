/*
 * Holds a fixed grid of small integers: 360 public six-element int arrays, each a named static
 * field, gathered in declaration order into the two-dimensional rowTable so that any cell is
 * reachable as rowTable[row][column] with column 0 to 5. The class has no methods; it only stores
 * data, and the JVM builds every array once, in textual order, when the class is first
 * initialized. Every entry lies between -1 and 14. The number in a field's name equals its
 * rowTable index plus one only for some rows, so code that looks rows up by index must count
 * declaration positions, not names.
 */
package app.parser.table;

/**
 * Every member is static, so one shared copy of the table serves the whole program and is reached
 * through the class name; the default public constructor exists but an instance carries no data of
 * its own.
 */
public class TransitionTable {

    /**
     * transitionRow1 is rowTable[0], and up to transitionRow182 at rowTable[181] the name number
     * is the index plus one, e.g. transitionRow5 is rowTable[4]. Every row declared here has
     * exactly six entries, so columns 0 to 5 are valid on each and column 6 would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] transitionRow1 = {-1, 0, 2, 2, 2, 0};
    /**
     * final fixes only which array a name refers to; the six elements can still be overwritten,
     * and since rowTable stores these same array objects, a write such as transitionRow2[4] = 0
     * would also show up as rowTable[1][4], which now reads 1.
     */
    public static final int[] transitionRow2 = {-1, 0, 2, 2, 1, 0};
    /**
     * Columns 3, 4 and 5 here are all -1 while columns 0 to 2 hold values; the third row of each
     * of the first seven 30-row stretches has this shape, at transitionRow33, 63, 93, 123, 153 and
     * 261 as well.
     */
    public static final int[] transitionRow3 = {-1, 0, 2, -1, -1, -1};
    public static final int[] transitionRow4 = {-1, 0, 2, 2, 2, 2};
    public static final int[] transitionRow5 = {-1, 0, 2, 2, 1, 2};
    public static final int[] transitionRow6 = {-1, 0, 2, 0, 2, 0};
    public static final int[] transitionRow7 = {-1, 0, 2, 1, 2, 0};
    public static final int[] transitionRow8 = {-1, 0, 2, 0, 1, 0};
    /**
     * transitionRow9 and transitionRow17 hold equal values but are separate objects, so == between
     * them is false while Arrays.equals is true, and an element write to one leaves the other
     * unchanged. The 9th and 17th rows of a stretch match the same way at transitionRow39 and 47,
     * 69 and 77, 129 and 137, 159 and 167, and 267 and 275.
     */
    public static final int[] transitionRow9 = {-1, 0, 2, 2, 0, 0};
    public static final int[] transitionRow10 = {-1, 0, 2, 2, 3, 0};
    public static final int[] transitionRow11 = {-1, 0, 3, 2, 2, -1};
    public static final int[] transitionRow12 = {-1, 0, 1, 2, 1, -1};
    public static final int[] transitionRow13 = {-1, 0, 2, 0, 1, -1};
    public static final int[] transitionRow14 = {-1, 0, 2, 0, 3, 0};
    public static final int[] transitionRow15 = {-1, 0, 3, 0, 2, -1};
    public static final int[] transitionRow16 = {-1, 0, 1, 2, 1, 2};
    public static final int[] transitionRow17 = {-1, 0, 2, 2, 0, 0};
    /**
     * Columns 2 to 5 follow the shape k, k-1, k-2, k with k = 7, giving 7, 6, 5, 7. The 18th row
     * of several later stretches repeats it with a larger k: 8 at transitionRow48, 9 at 78, 11 at
     * 138, 12 at 168 and 13 at 276; in those rows column 1 is -1 rather than 0.
     */
    public static final int[] transitionRow18 = {-1, 0, 7, 6, 5, 7};
    public static final int[] transitionRow19 = {-1, 12, 11, 13, 12, -1};
    public static final int[] transitionRow20 = {-1, 12, 11, 12, 12, -1};
    public static final int[] transitionRow21 = {-1, 12, 11, 12, 11, -1};
    public static final int[] transitionRow22 = {-1, 12, 11, 12, 13, -1};
    /**
     * Columns 1 to 5 all hold 0. The 23rd row of every one of the twelve 30-row stretches repeats
     * a single value across columns 1 to 5, and that value is the stretch's number counted from 0:
     * 1 at transitionRow53, 2 at 83, 3 at 113, 4 at 143, 5 at 173, 6 at 281, 7 at 207, 8 at 211, 9
     * at 319, 10 at 245 and 11 at 353.
     */
    public static final int[] transitionRow23 = {-1, 0, 0, 0, 0, 0};
    public static final int[] transitionRow24 = {-1, 12, 10, 12, 12, 12};
    /**
     * transitionRow25 is the first row here whose column 0 is not -1, and it opens the last six
     * rows of the first stretch, all with 5 in column 0 after 24 rows of -1. The next six
     * stretches keep that layout with column 0 one higher each time: 6 for transitionRow55 to 60,
     * 7 for 85 to 90, 8 for 115 to 120, 9 for 145 to 150, 10 for 175 to 180, and 11 for 283 to
     * 286, 183 and 184.
     */
    public static final int[] transitionRow25 = {5, 0, 6, 6, 4, -1};
    public static final int[] transitionRow26 = {5, 0, 5, 6, 4, -1};
    public static final int[] transitionRow27 = {5, 0, 5, 5, 3, -1};
    public static final int[] transitionRow28 = {5, 0, 6, 6, 7, -1};
    public static final int[] transitionRow29 = {5, 0, 5, 6, 7, -1};
    public static final int[] transitionRow30 = {5, 0, 5, 6, 6, -1};
    /**
     * transitionRow31 starts the second stretch at rowTable[30]. rowTable holds 360 rows, exactly
     * twelve stretches of 30, and the positional patterns noted in these comments count rows from
     * the start of a stretch.
     */
    public static final int[] transitionRow31 = {-1, 1, 3, 3, 3, 1};
    public static final int[] transitionRow32 = {-1, 1, 3, 3, 2, 1};
    public static final int[] transitionRow33 = {-1, 1, 3, -1, -1, -1};
    public static final int[] transitionRow34 = {-1, 1, 3, 0, 3, -1};
    public static final int[] transitionRow35 = {-1, 1, 3, 0, 2, -1};
    public static final int[] transitionRow36 = {-1, 1, 3, 1, 3, 1};
    public static final int[] transitionRow37 = {-1, 1, 3, 2, 3, 1};
    public static final int[] transitionRow38 = {-1, 1, 3, 1, 2, 1};
    public static final int[] transitionRow39 = {-1, 1, 3, 3, 1, 1};
    public static final int[] transitionRow40 = {-1, 1, 3, 3, 4, 1};
    public static final int[] transitionRow41 = {-1, 1, 4, 3, 3, -1};
    public static final int[] transitionRow42 = {-1, 1, 2, 3, 2, 0};
    public static final int[] transitionRow43 = {-1, 1, 2, 1, 2, 0};
    public static final int[] transitionRow44 = {-1, 1, 3, 1, 4, 1};
    public static final int[] transitionRow45 = {-1, 1, 4, 1, 3, -1};
    public static final int[] transitionRow46 = {-1, 1, 2, 0, 2, 0};
    public static final int[] transitionRow47 = {-1, 1, 3, 3, 1, 1};
    public static final int[] transitionRow48 = {-1, -1, 8, 7, 6, 8 };
    public static final int[] transitionRow49 = {-1, 1, 0, 2, 1, -1};
    public static final int[] transitionRow50 = {-1, 1, 0, 1, 1, -1};
    public static final int[] transitionRow51 = {-1, 1, 0, 1, 0, -1};
    public static final int[] transitionRow52 = {-1, 1, 0, 1, 2, -1};
    public static final int[] transitionRow53 = {-1, 1, 1, 1, 1, 1};
    public static final int[] transitionRow54 = {-1, 13, 11, 13, 13, 13};
    /**
     * From this stretch through transitionRow184, column 1 of the six closing rows is -1, whereas
     * transitionRow25 to 30 have 0 there.
     */
    public static final int[] transitionRow55 = {6, -1, 7, 7, 5, 0};
    public static final int[] transitionRow56 = {6, -1, 6, 7, 5, 0};
    public static final int[] transitionRow57 = {6, -1, 6, 6, 4, -1};
    public static final int[] transitionRow58 = {6, -1, 7, 7, 8, -1};
    public static final int[] transitionRow59 = {6, -1, 6, 7, 8, -1};
    public static final int[] transitionRow60 = {6, -1, 6, 7, 7, -1};
    /**
     * transitionRow61 is rowTable[60], so reading row 60 gives rowTable[60][2] = 4 and
     * rowTable[60][5] = 2, the same values as transitionRow61[2] and transitionRow61[5].
     */
    public static final int[] transitionRow61 = {-1, 2, 4, 4, 4, 2};
    public static final int[] transitionRow62 = {-1, 2, 4, 4, 3, 2};
    public static final int[] transitionRow63 = {-1, 2, 4, -1, -1, -1};
    public static final int[] transitionRow64 = {-1, 2, 1, 1, 0, -1};
    public static final int[] transitionRow65 = {-1, 2, 4, 1, 3, -1};
    public static final int[] transitionRow66 = {-1, 2, 1, 2, 0, 2};
    public static final int[] transitionRow67 = {-1, 2, 4, 3, 4, 2};
    public static final int[] transitionRow68 = {-1, 2, 4, 2, 3, 2};
    public static final int[] transitionRow69 = {-1, 2, 4, 4, 2, 2};
    public static final int[] transitionRow70 = {-1, 2, 4, 4, 5, 2};
    public static final int[] transitionRow71 = {-1, 2, 1, 0, 0, -1};
    public static final int[] transitionRow72 = {-1, 2, 3, 4, 3, -1};
    public static final int[] transitionRow73 = {-1, 2, 4, 3, 3, 2};
    public static final int[] transitionRow74 = {-1, 2, 4, 2, 5, 2};
    public static final int[] transitionRow75 = {-1, 2, 5, 2, 4, -1};
    public static final int[] transitionRow76 = {-1, 2, 3, 1, 3, -1};
    public static final int[] transitionRow77 = {-1, 2, 4, 4, 2, 2};
    public static final int[] transitionRow78 = {-1, -1, 9, 8, 7, 9 };
    public static final int[] transitionRow79 = {-1, 2, 1, 3, 2, -1};
    public static final int[] transitionRow80 = {-1, 2, 1, 2, 2, -1};
    public static final int[] transitionRow81 = {-1, 2, 1, 2, 1, -1};
    public static final int[] transitionRow82 = {-1, 2, 1, 2, 3, -1};
    public static final int[] transitionRow83 = {-1, 2, 2, 2, 2, 2};
    public static final int[] transitionRow84 = {-1, 2, 0, 2, 2, 2};
    public static final int[] transitionRow85 = {7, -1, 8, 8, 6, -1};
    public static final int[] transitionRow86 = {7, -1, 7, 8, 6, -1};
    public static final int[] transitionRow87 = {7, -1, 7, 7, 5, 0};
    public static final int[] transitionRow88 = {7, -1, 8, 8, 9, -1};
    public static final int[] transitionRow89 = {7, -1, 7, 8, 9, -1};
    public static final int[] transitionRow90 = {7, -1, 7, 8, 8, -1};
    /**
     * This fourth stretch departs from several positional patterns of the others: its 18th row,
     * transitionRow108, has 2, 0, 3, 0 in columns 2 to 5 instead of the k, k-1, k-2, k shape, and
     * transitionRow99 and 107 differ.
     */
    public static final int[] transitionRow91 = { -1, 3, 2, 0, 1, 0 };
    public static final int[] transitionRow92 = {-1, 3, 5, 5, 4, 3};
    public static final int[] transitionRow93 = {-1, 3, 5, -1, -1, -1};
    public static final int[] transitionRow94 = {-1, 3, 2, 2, 1, 0};
    public static final int[] transitionRow95 = {-1, 3, 5, 2, 4, -1};
    public static final int[] transitionRow96 = {-1, 3, 5, 3, 5, 3};
    public static final int[] transitionRow97 = {-1, 3, 2, 0, 0, 0};
    public static final int[] transitionRow98 = {-1, 3, 5, 3, 4, 3};
    public static final int[] transitionRow99 = {-1, 3, 0, 0, 1, 3};
    public static final int[] transitionRow100 = {-1, 3, 3, 0, 1, -1};
    public static final int[] transitionRow101 = {-1, 3, 2, 1, 1, 0};
    public static final int[] transitionRow102 = {-1, 3, 4, 5, 4, -1};
    public static final int[] transitionRow103 = {-1, 3, 4, 3, 4, -1};
    public static final int[] transitionRow104 = {-1, 3, 5, 3, 6, 3};
    public static final int[] transitionRow105 = {-1, 3, 6, 3, 5, -1};
    public static final int[] transitionRow106 = {-1, 3, 4, 2, 4, -1};
    public static final int[] transitionRow107 = {-1, 3, 5, 5, 3, 3};
    public static final int[] transitionRow108 = {-1, 3, 2, 0, 3, 0};
    public static final int[] transitionRow109 = {-1, 3, 2, 4, 3, 0};
    public static final int[] transitionRow110 = {-1, 3, 2, 3, 3, 0};
    public static final int[] transitionRow111 = {-1, 3, 2, 3, 2, 0};
    public static final int[] transitionRow112 = {-1, 3, 2, 3, 4, 0};
    public static final int[] transitionRow113 = {-1, 3, 3, 3, 3, 3};
    public static final int[] transitionRow114 = {-1, 3, 1, 3, 3, 3};
    public static final int[] transitionRow115 = {8, -1, 9, 9, 7, 0};
    public static final int[] transitionRow116 = {8, -1, 8, 9, 7, 0};
    public static final int[] transitionRow117 = {8, -1, 8, 8, 6, -1};
    public static final int[] transitionRow118 = {8, -1, 9, 9, 10, 0};
    public static final int[] transitionRow119 = {8, -1, 8, 9, 10, 0};
    public static final int[] transitionRow120 = {8, -1, 8, 9, 9, 0};
    public static final int[] transitionRow121 = {-1, 4, 6, 6, 6, 4};
    public static final int[] transitionRow122 = {-1, 4, 6, 6, 5, 4};
    public static final int[] transitionRow123 = {-1, 4, 6, -1, -1, -1};
    public static final int[] transitionRow124 = {-1, 4, 3, 3, 2, -1};
    public static final int[] transitionRow125 = {-1, 4, 6, 3, 5, 0};
    public static final int[] transitionRow126 = {-1, 4, 6, 4, 6, 4};
    public static final int[] transitionRow127 = {-1, 4, 6, 5, 6, 4};
    public static final int[] transitionRow128 = {-1, 4, 6, 4, 5, 4};
    public static final int[] transitionRow129 = {-1, 4, 6, 6, 4, 4};
    public static final int[] transitionRow130 = {-1, 4, 6, 6, 7, 4};
    public static final int[] transitionRow131 = {-1, 4, 3, 2, 2, -1};
    public static final int[] transitionRow132 = {-1, 4, 5, 6, 5, 0};
    public static final int[] transitionRow133 = {-1, 4, 5, 4, 5, 0};
    public static final int[] transitionRow134 = {-1, 4, 6, 4, 7, 4};
    public static final int[] transitionRow135 = {-1, 4, 7, 4, 6, -1};
    public static final int[] transitionRow136 = {-1, 4, 5, 3, 5, 0};
    public static final int[] transitionRow137 = {-1, 4, 6, 6, 4, 4};
    public static final int[] transitionRow138 = {-1, -1, 11, 10, 9, 11 };
    public static final int[] transitionRow139 = {-1, 4, 3, 5, 4, -1};
    public static final int[] transitionRow140 = {-1, 4, 3, 4, 4, -1};
    public static final int[] transitionRow141 = {-1, 4, 3, 4, 3, -1};
    public static final int[] transitionRow142 = {-1, 4, 3, 4, 5, -1};
    public static final int[] transitionRow143 = {-1, 4, 4, 4, 4, 4};
    public static final int[] transitionRow144 = {-1, 4, 2, 4, 4, 4};
    public static final int[] transitionRow145 = {9, -1, 10, 10, 8, -1};
    public static final int[] transitionRow146 = {9, -1, 9, 10, 8, -1};
    public static final int[] transitionRow147 = {9, -1, 9, 9, 7, 0};
    public static final int[] transitionRow148 = {9, -1, 10, 10, 11, -1};
    public static final int[] transitionRow149 = {9, -1, 9, 10, 11, -1};
    public static final int[] transitionRow150 = {9, -1, 9, 10, 10, -1};
    /**
     * transitionRow151, 152, 154 to 160 and also 167 all have -1 in column 1, 0 in column 2 and 2
     * in column 3; only columns 4 and 5 differ among them. transitionRow153, between them, keeps
     * the third-row shape with -1 in columns 3 to 5.
     */
    public static final int[] transitionRow151 = {-1, -1, 0, 2, 3, 2 };
    public static final int[] transitionRow152 = {-1, -1, 0, 2, 3, 1 };
    public static final int[] transitionRow153 = {-1, 5, 7, -1, -1, -1};
    public static final int[] transitionRow154 = {-1, -1, 0, 2, 0, 2 };
    public static final int[] transitionRow155 = {-1, -1, 0, 2, 0, 1 };
    public static final int[] transitionRow156 = {-1, -1, 0, 2, 1, 2 };
    public static final int[] transitionRow157 = {-1, -1, 0, 2, 2, 2 };
    public static final int[] transitionRow158 = {-1, -1, 0, 2, 1, 1 };
    public static final int[] transitionRow159 = {-1, -1, 0, 2, 3, 0 };
    public static final int[] transitionRow160 = {-1, -1, 0, 2, 3, 3 };
    public static final int[] transitionRow161 = {-1, 5, 4, 3, 3, -1};
    public static final int[] transitionRow162 = {-1, 5, 6, 7, 6, -1};
    public static final int[] transitionRow163 = {-1, 5, 6, 5, 6, -1};
    public static final int[] transitionRow164 = {-1, 5, 7, 5, 8, 5};
    public static final int[] transitionRow165 = {-1, 5, 8, 5, 7, -1};
    public static final int[] transitionRow166 = {-1, 5, 6, 4, 6, -1};
    public static final int[] transitionRow167 = {-1, -1, 0, 2, 3, 0 };
    public static final int[] transitionRow168 = {-1, -1, 12, 11, 10, 12 };
    public static final int[] transitionRow169 = {-1, 5, 4, 6, 5, -1};
    public static final int[] transitionRow170 = {-1, 5, 4, 5, 5, 0};
    public static final int[] transitionRow171 = {-1, 5, 4, 5, 4, -1};
    public static final int[] transitionRow172 = {-1, 5, 4, 5, 6, -1};
    public static final int[] transitionRow173 = {-1, 5, 5, 5, 5, 5};
    public static final int[] transitionRow174 = {-1, 5, 3, 5, 5, 5};
    public static final int[] transitionRow175 = {10, -1, 11, 11, 9, -1};
    public static final int[] transitionRow176 = {10, -1, 10, 11, 9, -1};
    public static final int[] transitionRow177 = {10, -1, 10, 10, 8, -1};
    public static final int[] transitionRow178 = {10, -1, 11, 11, 12, -1};
    public static final int[] transitionRow179 = {10, -1, 10, 11, 12, -1};
    public static final int[] transitionRow180 = {10, -1, 10, 11, 11, -1};
    public static final int[] transitionRow181 = {-1, 6, 8, 8, 8, 6};
    public static final int[] transitionRow182 = {-1, 6, 8, 8, 7, 6};
    /**
     * Although declared straight after transitionRow182, transitionRow261 is rowTable[182], and
     * rows 261 to 286 fill indices 182 to 207. rowTable[182][2] is therefore 8 from this row, not
     * a value from any row named 183.
     */
    public static final int[] transitionRow261 = {-1, 6, 8, -1, -1, -1};
    public static final int[] transitionRow262 = {-1, 6, 5, 5, 4, -1};
    public static final int[] transitionRow263 = {-1, 6, 8, 5, 7, -1};
    public static final int[] transitionRow264 = {-1, 6, 8, 6, 8, 6};
    public static final int[] transitionRow265 = {-1, 6, 8, 7, 8, 6};
    public static final int[] transitionRow266 = {-1, 6, 8, 6, 7, 6};
    public static final int[] transitionRow267 = {-1, 6, 8, 8, 6, 6};
    public static final int[] transitionRow268 = {-1, 6, 8, 8, 9, 6};
    public static final int[] transitionRow269 = {-1, 6, 5, 4, 4, -1};
    public static final int[] transitionRow270 = {-1, 6, 7, 8, 7, -1};
    public static final int[] transitionRow271 = {-1, 6, 7, 6, 7, -1};
    public static final int[] transitionRow272 = {-1, 6, 8, 6, 9, 6};
    public static final int[] transitionRow273 = {-1, 6, 9, 6, 8, -1};
    public static final int[] transitionRow274 = {-1, 6, 7, 5, 7, -1};
    public static final int[] transitionRow275 = {-1, 6, 8, 8, 6, 6};
    public static final int[] transitionRow276 = {-1, -1, 13, 12, 11, 13 };
    public static final int[] transitionRow277 = {-1, 6, 5, 7, 6, -1};
    public static final int[] transitionRow278 = {-1, 6, 5, 6, 6, -1};
    public static final int[] transitionRow279 = {-1, 6, 5, 6, 5, -1};
    public static final int[] transitionRow280 = {-1, 6, 5, 6, 7, -1};
    public static final int[] transitionRow281 = {-1, 6, 6, 6, 6, 6};
    public static final int[] transitionRow282 = {-1, 6, 4, 6, 6, 6};
    public static final int[] transitionRow283 = {11, -1, 12, 12, 10, -1};
    public static final int[] transitionRow284 = {11, -1, 11, 12, 10, -1};
    public static final int[] transitionRow285 = {11, -1, 11, 11, 9, -1};
    public static final int[] transitionRow286 = {11, -1, 12, 12, 13, -1};
    /**
     * transitionRow183 sits at rowTable[208], not 182, and rows 183 to 208 fill indices 208 to
     * 233.
     */
    public static final int[] transitionRow183 = {11, -1, 11, 12, 13, -1};
    public static final int[] transitionRow184 = {11, -1, 11, 12, 12, -1};
    public static final int[] transitionRow185 = {0, 2, 2, 1, 0, 0};
    public static final int[] transitionRow186 = {0, 2, 2, 0, 0, 0};
    /**
     * transitionRow187, at rowTable[212], is the third row of the eighth stretch. From here the
     * third row of each stretch has -1 in columns 2 to 5, one column more than transitionRow3 and
     * its like, while columns 0 and 1 read 0, 2 here, then 1, 3 at transitionRow295, 2, 4 at 221,
     * 3, 5 at 329 and 4, 6 at 255.
     */
    public static final int[] transitionRow187 = {0, 2, -1, -1, -1, -1};
    public static final int[] transitionRow188 = {0, 2, 2, 1, 2, 0};
    public static final int[] transitionRow189 = {0, 2, 2, 0, 2, 0};
    public static final int[] transitionRow190 = {0, 2, 0, 1, 0, 0};
    public static final int[] transitionRow191 = {0, 2, 1, 1, 0, 0};
    public static final int[] transitionRow192 = {0, 2, 0, 0, 0, 0};
    public static final int[] transitionRow193 = {-1, -1, 2, 4, 5, 2 };
    public static final int[] transitionRow194 = {0, 2, 2, 2, 0, 0};
    public static final int[] transitionRow195 = {0, 3, 2, 1, 1, 0};
    public static final int[] transitionRow196 = {0, -1, 5, 3, 5, 0};
    public static final int[] transitionRow197 = {0, -1, 2, 3, 3, 3};
    public static final int[] transitionRow198 = {0, 2, 0, 2, 0, 0};
    public static final int[] transitionRow199 = {0, 3, 2, 1, 3, 0};
    public static final int[] transitionRow200 = {0, 1, 2, 0, 2, 0};
    public static final int[] transitionRow201 = {0, 7, 9, 9, 7, 7};
    public static final int[] transitionRow202 = {0, -1, 2, 1, 0, 2 };
    public static final int[] transitionRow203 = {0, 7, 6, 8, 7, 0};
    public static final int[] transitionRow204 = {0, 7, 6, 7, 7, 0};
    public static final int[] transitionRow205 = {0, 7, 6, 7, 6, 0};
    public static final int[] transitionRow206 = {0, 7, 6, 7, 8, 0};
    /**
     * transitionRow207, at rowTable[232], is the 23rd row of its stretch and repeats that
     * stretch's value 7 across columns 1 to 5, but unlike earlier 23rd rows its column 0 is 0, not
     * -1; transitionRow211 at rowTable[262] does the same with 8.
     */
    public static final int[] transitionRow207 = {0, 7, 7, 7, 7, 7};
    public static final int[] transitionRow208 = {0, 2, 0, 0, 0, 2 };
    /**
     * transitionRow287 is declared after transitionRow208 and sits at rowTable[234]; rows 287 to
     * 312 fill indices 234 to 259. Only these three rows carry 12 in column 0, one above the 11 of
     * transitionRow283 to 184, and transitionRow290 to 292 right after them have 0 there.
     */
    public static final int[] transitionRow287 = {12, -1, 13, 13, 11, 0};
    public static final int[] transitionRow288 = {12, -1, 12, 13, 11, 0};
    public static final int[] transitionRow289 = {12, -1, 12, 12, 10, 0};
    public static final int[] transitionRow290 = {0, -1, 1, 1, 2, 0};
    public static final int[] transitionRow291 = {0, -1, 0, 1, 2, 0};
    public static final int[] transitionRow292 = {0, -1, 0, 1, 1, 0};
    /**
     * Column 0 is 1 for most of this run, but transitionRow299, 304 and 309 to 312 have -1 there,
     * so column 0 is not constant within a stretch.
     */
    public static final int[] transitionRow293 = {1, 3, 3, 2, 1, 1};
    public static final int[] transitionRow294 = {1, 3, 3, 1, 1, 1};
    public static final int[] transitionRow295 = {1, 3, -1, -1, -1, -1};
    public static final int[] transitionRow296 = {1, 0, 0, 2, 1, -1};
    public static final int[] transitionRow297 = {1, -1, 0, 1, 1, -1};
    public static final int[] transitionRow298 = {1, 3, 1, 2, 1, 1};
    public static final int[] transitionRow299 = {-1, -1, 3, 2, 1, 0 };
    public static final int[] transitionRow300 = {1, 3, 1, 1, 1, 1};
    public static final int[] transitionRow301 = {1, 3, 3, 0, -1, -1};
    public static final int[] transitionRow302 = {1, 3, 3, 3, 0, 0};
    public static final int[] transitionRow303 = {1, 0, 3, 2, 2, -1};
    public static final int[] transitionRow304 = {-1, 8, 9, 10, 9, -1};
    public static final int[] transitionRow305 = {1, -1, 1, 1, 0, -1};
    public static final int[] transitionRow306 = {1, 3, 1, 3, 1, 1};
    public static final int[] transitionRow307 = {1, 0, 1, 2, 2, -1};
    public static final int[] transitionRow308 = {1, -1, 0, 1, 0, -1};
    public static final int[] transitionRow309 = {-1, 8, 10, 10, 8, 8};
    public static final int[] transitionRow310 = {-1, -1, 3, 2, 1, 3 };
    public static final int[] transitionRow311 = {-1, 8, 7, 9, 8, -1};
    public static final int[] transitionRow312 = {-1, 8, 7, 8, 8, -1};
    /**
     * transitionRow209 follows transitionRow312 in declaration order and is rowTable[260]; rows
     * 209 to 234 take indices 260 to 285.
     */
    public static final int[] transitionRow209 = {-1, 8, 7, 8, 7, -1};
    public static final int[] transitionRow210 = {-1, 8, 7, 8, 9, -1};
    public static final int[] transitionRow211 = {0, 8, 8, 8, 8, 8};
    public static final int[] transitionRow212 = {0, 8, 6, 8, 8, 8};
    public static final int[] transitionRow213 = {1, 0, 2, 2, 0, 0};
    public static final int[] transitionRow214 = {1, 0, 1, 2, 0, -1};
    /**
     * transitionRow215 holds the same six values as transitionRow117 at rowTable[116], yet sits at
     * rowTable[266] among rows whose column 0 is 0 or 1.
     */
    public static final int[] transitionRow215 = {8, -1, 8, 8, 6, -1};
    public static final int[] transitionRow216 = {1, 0, 2, 2, 3, 0};
    public static final int[] transitionRow217 = {1, 0, 1, 2, 3, -1};
    public static final int[] transitionRow218 = {1, 0, 1, 2, 2, -1};
    public static final int[] transitionRow219 = {2, 4, 4, 3, 2, 2};
    public static final int[] transitionRow220 = {2, 4, 4, 2, 2, 2};
    public static final int[] transitionRow221 = {2, 4, -1, -1, -1, -1};
    public static final int[] transitionRow222 = {2, -1, 1, 3, 2, -1};
    public static final int[] transitionRow223 = {2, 0, 1, 2, 2, -1};
    public static final int[] transitionRow224 = {2, 4, 2, 3, 2, 2};
    public static final int[] transitionRow225 = {2, -1, 3, 3, 2, -1};
    public static final int[] transitionRow226 = {2, 4, 2, 2, 2, 2};
    /**
     * It is the only row with -1 in column 2 whose columns 3 to 5 are not all -1 as well; column 1
     * is -1 too.
     */
    public static final int[] transitionRow227 = {2, -1, -1, 1, 2, 2 };
    public static final int[] transitionRow228 = {2, 4, 4, 4, 2, 2};
    public static final int[] transitionRow229 = {2, -1, 4, 3, 3, -1};
    public static final int[] transitionRow230 = {2, 0, 4, 2, 1, -1};
    public static final int[] transitionRow231 = {2, 0, 2, 2, 1, 0};
    public static final int[] transitionRow232 = {2, 4, 2, 4, 2, 2};
    public static final int[] transitionRow233 = {2, -1, 2, 3, 3, 0};
    public static final int[] transitionRow234 = {2, 0, 1, 2, 1, -1};
    /**
     * transitionRow313 comes after transitionRow234 and is rowTable[286]; rows 313 to 338 fill
     * indices 286 to 311.
     */
    public static final int[] transitionRow313 = {-1, 9, 11, 11, 9, 9};
    public static final int[] transitionRow314 = {-1, -1, 4, 3, 2, 4 };
    public static final int[] transitionRow315 = {-1, 9, 8, 10, 9, -1};
    public static final int[] transitionRow316 = {-1, 9, 8, 9, 9, -1};
    public static final int[] transitionRow317 = {-1, 9, 8, 9, 8, -1};
    public static final int[] transitionRow318 = {-1, 9, 8, 9, 10, -1};
    public static final int[] transitionRow319 = {-1, 9, 9, 9, 9, 9};
    public static final int[] transitionRow320 = {-1, 9, 7, 9, 9, 9};
    public static final int[] transitionRow321 = {2, -1, 3, 3, 1, -1};
    public static final int[] transitionRow322 = {2, -1, 2, 3, 1, 0};
    public static final int[] transitionRow323 = {2, 0, 2, 2, 0, 0};
    public static final int[] transitionRow324 = {2, -1, 3, 3, 4, -1};
    public static final int[] transitionRow325 = {2, -1, 2, 3, 4, 0};
    public static final int[] transitionRow326 = {2, -1, 2, 3, 3, 0};
    public static final int[] transitionRow327 = {3, 2, 0, 0, 0, 3 };
    public static final int[] transitionRow328 = {3, 5, 5, 3, 3, 3};
    public static final int[] transitionRow329 = {3, 5, -1, -1, -1, -1};
    public static final int[] transitionRow330 = {3, 2, 0, 0, 3, 0};
    public static final int[] transitionRow331 = {3, -1, 2, 3, 3, 0};
    public static final int[] transitionRow332 = {3, 2, 0, 0, 0, 1};
    public static final int[] transitionRow333 = {3, 2, 0, 0, 0, 2};
    public static final int[] transitionRow334 = {3, 5, 3, 3, 3, 3};
    public static final int[] transitionRow335 = {3, 0, 0, 2, 3, 3};
    public static final int[] transitionRow336 = {3, 5, 5, 5, 3, 3};
    public static final int[] transitionRow337 = {3, -1, 5, 4, 4, -1};
    public static final int[] transitionRow338 = {3, -1, 5, 3, 2, -1};
    /**
     * transitionRow235 is rowTable[312], and rows 235 to 260 fill indices 312 to 337. Together the
     * 360 fields use each number from 1 to 360 exactly once in their names, so no row is listed
     * twice in rowTable and none is left out.
     */
    public static final int[] transitionRow235 = {3, -1, 3, 3, 2, -1};
    public static final int[] transitionRow236 = {3, 5, 3, 5, 3, 3};
    public static final int[] transitionRow237 = {3, -1, 3, 4, 4, -1};
    public static final int[] transitionRow238 = {3, -1, 2, 3, 2, -1};
    public static final int[] transitionRow239 = {-1, 10, 12, 12, 10, 10};
    public static final int[] transitionRow240 = {3, 2, 0, 2, 0, 3 };
    public static final int[] transitionRow241 = {-1, 10, 9, 11, 10, -1};
    public static final int[] transitionRow242 = {-1, 10, 9, 10, 10, -1};
    public static final int[] transitionRow243 = {-1, 10, 9, 10, 9, -1};
    public static final int[] transitionRow244 = {-1, 10, 9, 10, 11, -1};
    public static final int[] transitionRow245 = {-1, 10, 10, 10, 10, 10};
    public static final int[] transitionRow246 = {-1, 10, 8, 10, 10, 10};
    public static final int[] transitionRow247 = {3, -1, 4, 4, 2, -1};
    public static final int[] transitionRow248 = {3, -1, 3, 4, 2, -1};
    public static final int[] transitionRow249 = {3, -1, 3, 3, 1, -1};
    public static final int[] transitionRow250 = {3, -1, 4, 4, 5, 0};
    public static final int[] transitionRow251 = {3, -1, 3, 4, 5, 0};
    public static final int[] transitionRow252 = {3, -1, 3, 4, 4, -1};
    public static final int[] transitionRow253 = {4, 6, 6, 5, 4, 4};
    public static final int[] transitionRow254 = {4, 6, 6, 4, 4, 4};
    public static final int[] transitionRow255 = {4, 6, -1, -1, -1, -1};
    public static final int[] transitionRow256 = {4, -1, 3, 5, 4, -1};
    public static final int[] transitionRow257 = {4, -1, 3, 4, 4, -1};
    public static final int[] transitionRow258 = {4, 6, 4, 5, 4, 4};
    public static final int[] transitionRow259 = {4, -1, 5, 5, 4, -1};
    public static final int[] transitionRow260 = {4, 6, 4, 4, 4, 4};
    /**
     * transitionRow339 is rowTable[338], and from here to transitionRow360 at rowTable[359] the
     * name number is again the index plus one.
     */
    public static final int[] transitionRow339 = {-1, -1, 6, 8, 9, 6 };
    public static final int[] transitionRow340 = {4, 6, 6, 6, 4, 4};
    public static final int[] transitionRow341 = {4, -1, 6, 5, 5, 0};
    public static final int[] transitionRow342 = {4, -1, 6, 4, 3, -1};
    /**
     * Column 0 here is 11, the value of the closing rows of the seventh stretch, while the rows
     * around it carry 4 or -1 there.
     */
    public static final int[] transitionRow343 = {11, -1, 11, 11, 10, -1};
    public static final int[] transitionRow344 = {4, 6, 4, 6, 4, 4};
    /**
     * The 14 in column 2 is the largest value anywhere in the table and -1 the smallest, so every
     * cell lies in the range -1 to 14.
     */
    public static final int[] transitionRow345 = {-1, 11, 14, 11, 13, 11};
    public static final int[] transitionRow346 = {-1, 11, 12, 10, 12, -1};
    public static final int[] transitionRow347 = {-1, 11, 13, 13, 11, 11};
    public static final int[] transitionRow348 = {-1, -1, 6, 5, 4, 6 };
    public static final int[] transitionRow349 = {-1, 11, 10, 12, 11, -1};
    public static final int[] transitionRow350 = {-1, 11, 10, 11, 11, -1};
    public static final int[] transitionRow351 = {-1, 11, 10, 11, 10, -1};
    public static final int[] transitionRow352 = {-1, 11, 10, 11, 12, -1};
    public static final int[] transitionRow353 = {-1, 11, 11, 11, 11, 11};
    public static final int[] transitionRow354 = {-1, 11, 9, 11, 11, 11};
    public static final int[] transitionRow355 = {4, -1, 5, 5, 3, -1};
    public static final int[] transitionRow356 = {4, -1, 4, 5, 3, -1};
    public static final int[] transitionRow357 = {4, -1, 4, 4, 2, -1};
    public static final int[] transitionRow358 = {4, -1, 5, 5, 6, -1};
    public static final int[] transitionRow359 = {4, -1, 4, 5, 6, -1};
    /**
     * transitionRow360 is the last field and rowTable[359]. rowTable must stay declared after
     * every row, because Java runs static initializers in textual order and rejects a simple-name
     * reference to a later field as an illegal forward reference. rowTable itself is public static
     * but not final, so any code can assign it a new array or replace one of its slots, and every
     * reader sees that change, while the named fields keep their arrays.
     */
    public static final int[] transitionRow360 = {4, -1, 4, 5, 5, 0};

    // All rows above, in declaration order.
    public static int[][] rowTable = {transitionRow1,transitionRow2,  transitionRow3,    transitionRow4,   transitionRow5,
            transitionRow6,  transitionRow7,   transitionRow8,   transitionRow9,  transitionRow10,
            transitionRow11, transitionRow12, transitionRow13,  transitionRow14,  transitionRow15,
            transitionRow16, transitionRow17, transitionRow18,  transitionRow19,  transitionRow20,
            transitionRow21, transitionRow22, transitionRow23,  transitionRow24,  transitionRow25,
            transitionRow26, transitionRow27, transitionRow28,  transitionRow29,  transitionRow30,
            transitionRow31, transitionRow32,  transitionRow33,  transitionRow34, transitionRow35,
            transitionRow36, transitionRow37,  transitionRow38,  transitionRow39, transitionRow40,
            transitionRow41, transitionRow42,  transitionRow43,  transitionRow44, transitionRow45,
            transitionRow46, transitionRow47,  transitionRow48,  transitionRow49, transitionRow50,
            transitionRow51, transitionRow52,  transitionRow53,  transitionRow54, transitionRow55,
            transitionRow56, transitionRow57,  transitionRow58,  transitionRow59, transitionRow60,
            transitionRow61, transitionRow62,  transitionRow63,  transitionRow64, transitionRow65,
            transitionRow66, transitionRow67,  transitionRow68,  transitionRow69, transitionRow70,
            transitionRow71, transitionRow72,  transitionRow73,  transitionRow74, transitionRow75,
            transitionRow76, transitionRow77,  transitionRow78,  transitionRow79, transitionRow80,
            transitionRow81, transitionRow82,  transitionRow83,  transitionRow84, transitionRow85,
            transitionRow86, transitionRow87,  transitionRow88,  transitionRow89, transitionRow90,
            transitionRow91, transitionRow92,  transitionRow93,  transitionRow94, transitionRow95,
            transitionRow96, transitionRow97,  transitionRow98,  transitionRow99, transitionRow100,
            transitionRow101, transitionRow102, transitionRow103, transitionRow104, transitionRow105,
            transitionRow106, transitionRow107, transitionRow108, transitionRow109, transitionRow110,
            transitionRow111, transitionRow112, transitionRow113, transitionRow114, transitionRow115,
            transitionRow116, transitionRow117, transitionRow118, transitionRow119, transitionRow120,
            transitionRow121, transitionRow122, transitionRow123, transitionRow124, transitionRow125,
            transitionRow126, transitionRow127, transitionRow128, transitionRow129, transitionRow130,
            transitionRow131, transitionRow132, transitionRow133, transitionRow134, transitionRow135,
            transitionRow136, transitionRow137, transitionRow138, transitionRow139, transitionRow140,
            transitionRow141, transitionRow142, transitionRow143, transitionRow144, transitionRow145,
            transitionRow146, transitionRow147, transitionRow148, transitionRow149, transitionRow150,
            transitionRow151, transitionRow152, transitionRow153, transitionRow154, transitionRow155,
            transitionRow156, transitionRow157, transitionRow158, transitionRow159, transitionRow160,
            transitionRow161, transitionRow162, transitionRow163, transitionRow164, transitionRow165,
            transitionRow166, transitionRow167, transitionRow168, transitionRow169, transitionRow170,
            transitionRow171, transitionRow172, transitionRow173, transitionRow174, transitionRow175,
            transitionRow176, transitionRow177, transitionRow178, transitionRow179, transitionRow180,
            transitionRow181, transitionRow182, transitionRow261, transitionRow262, transitionRow263,
            transitionRow264, transitionRow265, transitionRow266, transitionRow267, transitionRow268,
            transitionRow269, transitionRow270, transitionRow271, transitionRow272, transitionRow273,
            transitionRow274, transitionRow275, transitionRow276, transitionRow277, transitionRow278,
            transitionRow279, transitionRow280, transitionRow281, transitionRow282, transitionRow283,
            transitionRow284, transitionRow285, transitionRow286, transitionRow183, transitionRow184,
            transitionRow185, transitionRow186, transitionRow187, transitionRow188, transitionRow189,
            transitionRow190, transitionRow191, transitionRow192, transitionRow193, transitionRow194,
            transitionRow195, transitionRow196, transitionRow197, transitionRow198, transitionRow199,
            transitionRow200, transitionRow201, transitionRow202, transitionRow203, transitionRow204,
            transitionRow205, transitionRow206, transitionRow207, transitionRow208, transitionRow287,
            transitionRow288, transitionRow289, transitionRow290, transitionRow291, transitionRow292,
            transitionRow293, transitionRow294, transitionRow295, transitionRow296, transitionRow297,
            transitionRow298, transitionRow299, transitionRow300, transitionRow301, transitionRow302,
            transitionRow303, transitionRow304, transitionRow305, transitionRow306, transitionRow307,
            transitionRow308, transitionRow309, transitionRow310, transitionRow311, transitionRow312,
            transitionRow209, transitionRow210, transitionRow211, transitionRow212, transitionRow213,
            transitionRow214, transitionRow215, transitionRow216, transitionRow217, transitionRow218,
            transitionRow219, transitionRow220, transitionRow221, transitionRow222, transitionRow223,
            transitionRow224, transitionRow225, transitionRow226, transitionRow227, transitionRow228,
            transitionRow229, transitionRow230, transitionRow231, transitionRow232, transitionRow233,
            transitionRow234, transitionRow313, transitionRow314, transitionRow315, transitionRow316,
            transitionRow317, transitionRow318, transitionRow319, transitionRow320, transitionRow321,
            transitionRow322, transitionRow323, transitionRow324, transitionRow325, transitionRow326,
            transitionRow327, transitionRow328, transitionRow329, transitionRow330, transitionRow331,
            transitionRow332, transitionRow333, transitionRow334, transitionRow335, transitionRow336,
            transitionRow337, transitionRow338, transitionRow235, transitionRow236, transitionRow237,
            transitionRow238, transitionRow239, transitionRow240, transitionRow241, transitionRow242,
            transitionRow243, transitionRow244, transitionRow245, transitionRow246, transitionRow247,
            transitionRow248, transitionRow249, transitionRow250, transitionRow251, transitionRow252,
            transitionRow253, transitionRow254, transitionRow255, transitionRow256, transitionRow257,
            transitionRow258, transitionRow259, transitionRow260, transitionRow339, transitionRow340,
            transitionRow341, transitionRow342, transitionRow343, transitionRow344, transitionRow345,
            transitionRow346, transitionRow347, transitionRow348, transitionRow349, transitionRow350,
            transitionRow351, transitionRow352, transitionRow353, transitionRow354, transitionRow355,
            transitionRow356, transitionRow357, transitionRow358, transitionRow359, transitionRow360};
}
