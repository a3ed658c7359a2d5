package com.brabeza;

// An amount of time units (e.g. 3 weeks) for an entry of a report.
public class Quantity
{
    private final double amount;
    private final Frequency unit;

    // report: the document the quantity is made for (nothing of it is needed yet)
    public Quantity(double amount, Frequency unit, Report report)
    {
        this.amount = amount;
        this.unit = unit;
    }

    public double getAmount()
    {
        return amount;
    }

    @Override
    public String toString()
    {
        // Whole amounts print without ".0": 3.0 gives "3 weeks", 1.5 gives "1.5 weeks"; only
        // exactly 1 is singular.
        String number = amount == Math.rint(amount) ? String.valueOf((long)amount) : String.valueOf(amount);
        return number + " " + unit + (amount == 1 ? "" : "s");
    }
}
