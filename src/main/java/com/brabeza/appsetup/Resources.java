package com.brabeza.appsetup;

import java.util.Arrays;
import java.util.Vector;

// Localised resources: text passes through StringDecoder; the date separators the Format tab offers.
public class Resources {
    /**
     * The Format tab offers them in this order; a space counts as a separator too.
     */
    public static final Vector<String> dateSeparators = new Vector<String>(Arrays.asList("/", ".", "-", " "));

    public static String get(String key) {
        return StringDecoder.decode(key);
    }
}
