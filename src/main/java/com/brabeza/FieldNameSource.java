package com.brabeza;

// Where the field picker gets the names the user gave to fields.
public interface FieldNameSource {
    /**
     * Report returns null when no name is set for that index.
     */
    FieldNameOverride getOverride(int index);
}
