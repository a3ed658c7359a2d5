package com.brabeza;

// The unit of a quantity, in the order of the entry form's unit list.
public enum Frequency
{
    DAY, WEEK, MONTH, QUARTER, YEAR;

    public static Frequency getInstance(int index)
    {
        // index must be 0..4 in this order; others throw ArrayIndexOutOfBoundsException.
        return values()[index];
    }

    @Override
    public String toString()
    {
        // Lower case, so Quantity prints e.g. "3 weeks".
        return name().toLowerCase();
    }
}
