package com.brabeza.appsetup;

/**
 * Second step of the hidden strings. It hands its argument back unchanged: the project decodes none of its
 * hidden strings, so no decoding is done here.
 */
public class StringDecoder {
    public static String decode(String str) {
        return (str);
    }

    /**
     * First index whose element equals value, or -1. A null element throws.
     */
    public static int indexOf(String[] values, String value) {
        for (int index = 0; index < values.length; index++) {
            if (values[index].equals(value))
                return (index);
        }
        return (-1);
    }
}
