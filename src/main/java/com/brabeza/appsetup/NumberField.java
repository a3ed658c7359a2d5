/*
 * Restricts the field to decimal digits through a document filter: for each edit it builds the
 * text that would result, and it applies the edit only when accepts allows that text. Rejected
 * edits are dropped silently.
 */
package com.brabeza.appsetup;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

// A field that takes digits only, for a whole number from min to max.
public class NumberField extends EntryField
{
    private final int min, max;

    public NumberField(String text, int columns, int min, int max)
    {
        super(text, columns);
        this.min = min;
        this.max = max;
        ((AbstractDocument)getDocument()).setDocumentFilter(new DigitsFilter());
    }

    // empty, or digits worth no more than max; a value under min only while it is shorter than min
    private boolean accepts(String text)
    {
        if (text.isEmpty())
        {
            return true;
        }
        // At most nine digits keeps parseInt below Integer.MAX_VALUE (999,999,999 fits), and the
        // digit test also rejects signs and spaces.
        if (text.length() > 9 || !text.chars().allMatch(Character::isDigit))
        {
            return false;
        }
        int value = Integer.parseInt(text);
        // Example with min 10 and max 99: "5" is kept because it is shorter than "10", so typing
        // can go on to "57"; "05" and "100" are refused.
        return value <= max && (value >= min || text.length() < String.valueOf(min).length());
    }

    private class DigitsFilter extends DocumentFilter
    {
        public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
                throws BadLocationException
        {
            // Inserts and removals both go through replace, so every edit is checked by the same
            // rule.
            replace(fb, offset, 0, string, attr);
        }

        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException
        {
            replace(fb, offset, length, "", null);
        }

        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException
        {
            String old = fb.getDocument().getText(0, fb.getDocument().getLength());
            // text is null on a removal; the result is the old text with length characters at
            // offset swapped for the new text.
            String result = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length);
            if (accepts(result))
            {
                // The bypass applies exactly the edit that was checked, without running this
                // filter again.
                fb.replace(offset, length, text, attrs);
            }
        }
    }
}
