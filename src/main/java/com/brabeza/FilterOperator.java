package com.brabeza;

// How a filter item compares a field of an entry with its values.
public enum FilterOperator {
    IS_ANY_VALUE,   // every entry passes
    EQUALS,         // the field equals "from"
    IS_BETWEEN,     // the date lies in [from, to]
    /**
     * Built with null from and to (see NoDateRangeFactory).
     */
    IS_EMPTY        // the field holds no value
}
