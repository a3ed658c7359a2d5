/*
 * Lays out form controls along one BoxLayout axis; each add helper creates a control, appends it
 * after those already added and returns it so the caller can keep a reference. Preferred and
 * maximum size are both fixed to the given size, so an enclosing box cannot stretch the panel past
 * it.
 */
package com.brabeza.appsetup;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

// A panel of form rows or columns (BoxLayout) with helpers that add labelled controls.
public class FormPanel extends JPanel
{
    // a vertical form with empty left / right margins
    public FormPanel(Dimension size, int labelLeft, int labelRight)
    {
        this(size, BoxLayout.Y_AXIS);
        setBorder(BorderFactory.createEmptyBorder(0, labelLeft, 0, labelRight));
    }

    // axis: BoxLayout.X_AXIS (0) for a row, BoxLayout.Y_AXIS (1) for a column
    public FormPanel(Dimension size, int axis)
    {
        setLayout(new BoxLayout(this, axis));
        setPreferredSize(size);
        setMaximumSize(size);
        // Left alignment makes the panel line up with left-aligned siblings when it sits inside a
        // vertical box.
        setAlignmentX(LEFT_ALIGNMENT);
    }

    public JLabel addLabel(String text)
    {
        JLabel label = new JLabel(text);
        add(label);
        return label;
    }

    public void addSpacer()
    {
        add(AppSetup.defaultHorizontalSpacer());
    }

    public void addCaption(CaptionLabel label)
    {
        add(label);
    }

    public JRadioButton addRadioButton(String text, boolean selected)
    {
        JRadioButton button = new JRadioButton(text, selected);
        // Listeners reading the event's action command get the button's label text back.
        button.setActionCommand(text);
        add(button);
        return button;
    }

    public NumberField addNumberField(String text, int min, int max, int columns)
    {
        NumberField field = new NumberField(text, columns, min, max);
        add(field);
        return field;
    }

    public JComboBox addComboBox(Vector items, String selected)
    {
        JComboBox combo = new JComboBox(items);
        // A value that is not among the items leaves the combo's current selection in place, which
        // is the first item for a fresh combo.
        combo.setSelectedItem(selected);
        // Capping the maximum at the preferred size stops BoxLayout from widening the combo to
        // fill the row.
        combo.setMaximumSize(combo.getPreferredSize());
        add(combo);
        return combo;
    }

    public JCheckBox addCheckBox(String text, boolean selected)
    {
        JCheckBox box = new JCheckBox(text, selected);
        add(box);
        return box;
    }

    public JLabel addIconLabel(String text, ImageIcon icon)
    {
        // LEADING aligns the icon and the text together toward the leading edge of the label's
        // area.
        JLabel label = new JLabel(text, icon, JLabel.LEADING);
        add(label);
        return label;
    }

    public void addComponent(Component component)
    {
        add(component);
    }

    public void addComponents(Component[] components)
    {
        // Components are appended in array order, so the array's order is the on-screen order
        // along the axis.
        for (Component component : components)
        {
            add(component);
        }
    }
}
