package com.brabeza.appsetup;

import javax.swing.JTextField;

// A text field of the entry form that keeps its own width in a row.
public class EntryField extends JTextField
{
    public EntryField(String text, int columns)
    {
        super(text, columns);
        // Caps growth at the preferred size, so a BoxLayout row never stretches the field.
        setMaximumSize(getPreferredSize());
    }
}
