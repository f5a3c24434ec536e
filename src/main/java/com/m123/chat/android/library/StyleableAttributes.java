/*
 * Groups attribute ids into named public int arrays of the kind passed as the attrs argument to
 * Android's obtainStyledAttributes. Each array lists its ids in ascending order. A value read back
 * from the resulting TypedArray is addressed by the id's position in the array it was requested
 * with, not by the id itself. Several arrays share ids, so an index that is valid for one array
 * must not be reused with another.
 */
package com.m123.chat.android.library;

public final class StyleableAttributes {
    /**
     * Holds 19 consecutive ids, from 0x7f010070 to 0x7f010082, so index i refers to 0x7f010070 +
     * i; for example, 0x7f010079 is at index 9.
     */
    public static final int[] itemAttrs = {
            0x7f010070,
            0x7f010071,
            0x7f010072,
            0x7f010073,
            0x7f010074,
            0x7f010075,
            0x7f010076,
            0x7f010077,
            0x7f010078,
            0x7f010079,
            0x7f01007a,
            0x7f01007b,
            0x7f01007c,
            0x7f01007d,
            0x7f01007e,
            0x7f01007f,
            0x7f010080,
            0x7f010081,
            0x7f010082
    };
    /**
     * Holds a single id, so its only value is read at index 0.
     */
    public static final int[] androidEnabledAttrs = {
            0x010100b3
    };
    /**
     * Holds seven consecutive ids, 0x7f01004b to 0x7f010051, which follow directly after the last
     * id in textAttrs.
     */
    public static final int[] groupAttrs = {
            0x7f01004b,
            0x7f01004c,
            0x7f01004d,
            0x7f01004e,
            0x7f01004f,
            0x7f010050,
            0x7f010051
    };
    public static final int[] androidFocusAttrs = {
            0x0101013f
    };
    /**
     * A zero-length array requests no attributes, so the typed array it yields has no index to
     * read.
     */
    public static final int[] emptyAttrs = new int[0];
    /**
     * Each of these five ids also appears in itemAttrs, but at a different position: 0x7f010075 is
     * at index 1 here and at index 5 there.
     */
    public static final int[] selectorAttrs = {
            0x7f010071,
            0x7f010075,
            0x7f010076,
            0x7f01007a,
            0x7f01007c
    };
    public static final int[] pairAttrs = {
            0x7f0100b5,
            0x7f0100b6
    };
    /**
     * tripleAttrs, tintAttrs, sliderAttrs, progressAttrs, scrollAttrs, markerAttrs, textAttrs and
     * groupAttrs together cover 0x7f010000 through 0x7f010051 with no gaps and no overlap.
     */
    public static final int[] tripleAttrs = {
            0x7f010000,
            0x7f010001,
            0x7f010002
    };
    public static final int[] singleAttrs = {
            0x7f0100b8
    };
    public static final int[] markerAttrs = {
            0x7f010025
    };
    /**
     * The first id, 0x7f010079, is also in itemAttrs; here it is at index 0, while there it is at
     * index 9.
     */
    public static final int[] stateAttrs = {
            0x7f010079,
            0x7f0100a0,
            0x7f0100a1
    };
    public static final int[] tintAttrs = {
            0x7f010003,
            0x7f010004,
            0x7f010005
    };
    public static final int[] sliderAttrs = {
            0x7f010006,
            0x7f010007,
            0x7f010008,
            0x7f010009,
            0x7f01000a,
            0x7f01000b,
            0x7f01000c,
            0x7f01000d,
            0x7f01000e,
            0x7f01000f,
            0x7f010010,
            0x7f010011,
            0x7f010012,
            0x7f010013,
            0x7f010014,
            0x7f010015
    };
    /**
     * Five of these six ids also appear in frameAttrs, but 0x010101e0 does not. Positions differ
     * between the two arrays: 0x010100d0 is at index 1 here and at index 2 in frameAttrs.
     */
    public static final int[] layoutAttrs = {
            0x0101000e,
            0x010100d0,
            0x01010194,
            0x010101de,
            0x010101df,
            0x010101e0
    };
    /**
     * Holds 17 ids. Because the list is ascending, the thirteen ids below 0x7f000000 come first,
     * at indexes 0 to 12, and 0x7f010098 to 0x7f01009b fill indexes 13 to 16.
     */
    public static final int[] frameAttrs = {
            0x01010002,
            0x0101000e,
            0x010100d0,
            0x01010106,
            0x01010194,
            0x010101de,
            0x010101df,
            0x010101e1,
            0x010101e2,
            0x010101e3,
            0x010101e4,
            0x010101e5,
            0x0101026f,
            0x7f010098,
            0x7f010099,
            0x7f01009a,
            0x7f01009b
    };
    public static final int[] marginAttrs = {
            0x010100ae,
            0x0101012c,
            0x0101012d,
            0x0101012e,
            0x0101012f,
            0x01010130,
            0x01010131,
            0x010103ea
    };
    /**
     * Holds 37 consecutive ids, so the last one, 0x7f01004a, is read at index 36.
     */
    public static final int[] textAttrs = {
            0x7f010026,
            0x7f010027,
            0x7f010028,
            0x7f010029,
            0x7f01002a,
            0x7f01002b,
            0x7f01002c,
            0x7f01002d,
            0x7f01002e,
            0x7f01002f,
            0x7f010030,
            0x7f010031,
            0x7f010032,
            0x7f010033,
            0x7f010034,
            0x7f010035,
            0x7f010036,
            0x7f010037,
            0x7f010038,
            0x7f010039,
            0x7f01003a,
            0x7f01003b,
            0x7f01003c,
            0x7f01003d,
            0x7f01003e,
            0x7f01003f,
            0x7f010040,
            0x7f010041,
            0x7f010042,
            0x7f010043,
            0x7f010044,
            0x7f010045,
            0x7f010046,
            0x7f010047,
            0x7f010048,
            0x7f010049,
            0x7f01004a
    };
    public static final int[] shadowAttrs = {
            0x7f0100b9,
            0x7f0100ba,
            0x7f0100bb,
            0x7f0100bc
    };
    public static final int[] gravityAttrs = {
            0x0101011f,
            0x01010220,
            0x01010264,
            0x7f0100a5,
            0x7f0100a6
    };
    /**
     * Holds six low ids at indexes 0 to 5, followed by four consecutive ids, 0x7f01009c to
     * 0x7f01009f, at indexes 6 to 9.
     */
    public static final int[] paddingAttrs = {
            0x010100af,
            0x01010175,
            0x01010176,
            0x01010262,
            0x010102ac,
            0x010102ad,
            0x7f01009c,
            0x7f01009d,
            0x7f01009e,
            0x7f01009f
    };
    public static final int[] colorAttrs = {
            0x7f010092,
            0x7f010093,
            0x7f010094,
            0x7f010095,
            0x7f010096,
            0x7f010097
    };
    /**
     * The single low id comes first at index 0, ahead of the two 0x7f ids.
     */
    public static final int[] checkAttrs = {
            0x010100da,
            0x7f010083,
            0x7f010084
    };
    public static final int[] progressAttrs = {
            0x7f010016,
            0x7f010017,
            0x7f010018,
            0x7f010019
    };
    public static final int[] scrollAttrs = {
            0x7f01001a,
            0x7f01001b,
            0x7f01001c,
            0x7f01001d,
            0x7f01001e,
            0x7f01001f,
            0x7f010020,
            0x7f010021,
            0x7f010022,
            0x7f010023,
            0x7f010024
    };
    public static final int[] borderAttrs = {
            0x7f0100bd,
            0x7f0100be,
            0x7f0100bf
    };
}
