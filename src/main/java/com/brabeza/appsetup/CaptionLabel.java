package com.brabeza.appsetup;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

// A fixed-size label in its own font (the form's title and headings).
public class CaptionLabel extends JLabel
{
    public CaptionLabel(String text, Dimension size, Font font)
    {
        super(text);
        setFont(font);
        setPreferredSize(size);
        // Preferred and maximum are both set, so box layouts do not stretch it.
        setMaximumSize(size);
    }
}
