package com.brabeza;

import java.util.Objects;

// One condition of a filter selection: field, operator, its values, and whether matches are kept or left out.
public class FilterItem {
    public static final int VALUE = 0;     // the value of the toolbar field the selection is stored under
    public static final int DATE = 1;      // the entry's date
    public static final int END_DATE = 2;  // the entry's end date
    public static final int CATEGORY = 3;  // the category of the entry's resource

    private final int field;
    private final FilterOperator operator;
    private final Object from;
    private final Object to;
    private final boolean include;

    /**
     * from and to hold the operator's values; include false leaves matches out instead of keeping
     * them.
     */
    public FilterItem(int field, FilterOperator operator, Object from, Object to, boolean include) {
        this.field = field;
        this.operator = operator;
        this.from = from;
        this.to = to;
        this.include = include;
    }

    public int getField() {
        return (field);
    }

    public FilterOperator getOperator() {
        return (operator);
    }

    public Object getFrom() {
        return (from);
    }

    public Object getTo() {
        return (to);
    }

    public boolean isInclude() {
        return (include);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FilterItem))
            return false;
        FilterItem other = (FilterItem) o;
        // Value equality over all five parts; Date values compare by their millisecond time, so a
        // selection read back equals the one written.
        return field == other.field && operator == other.operator && Objects.equals(from, other.from)
                && Objects.equals(to, other.to) && include == other.include;
    }

    @Override
    public int hashCode() {
        // Hashes the same five parts as equals, keeping the two consistent.
        return Objects.hash(field, operator, from, to, include);
    }
}
