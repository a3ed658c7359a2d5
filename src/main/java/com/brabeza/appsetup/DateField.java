package com.brabeza.appsetup;

import java.awt.event.ActionListener;
import java.util.Date;

// A text field for a date typed in DateFormats' pattern; Enter goes to the owner.
public class DateField extends EntryField
{
    public DateField(ActionListener owner, Date date)
    {
        // Shown in the user's current format; empty for a null date; 10 columns wide.
        super(date == null ? "" : DateFormats.getDateFormat().format(date), 10);
        addActionListener(owner);
    }
}
