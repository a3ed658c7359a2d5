/*
 * Builds a two-column label grid from a Filter: the expression row first, then one row per
 * FilterField, whose value is taken from the filter's values list by the field's ordinal.
 * SPVFrame.showDialog places and shows it.
 */
package com.brabeza.appsetup;

import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

// A non-modal window showing a user's toolbar filter: its expression and the value of each field.
public class FilterWindow extends JDialog {
  private final Filter filter;

  public FilterWindow(String userId, Filter filter) {
    super(SPVFrame.mainFrame,"Filter of "+userId,false);
    this.filter=filter;
    JPanel panel=new JPanel(new GridLayout(0,2,8,4));
    panel.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));
    panel.add(new JLabel("Expression"));
    panel.add(new JLabel(filter.getExpression()));
    ArrayList<String> values=filter.getValues();
    for (FilterField field : FilterField.values()) {
      panel.add(new JLabel(field.name()));
      // The values list must hold at least one entry per FilterField, in enum order; index 0 is
      // STATUS and index 4 is RESOURCE.
      panel.add(new JLabel(values.get(field.ordinal())));
    }
    setContentPane(panel);
    pack();
  }

  public Filter getFilter() {
    return this.filter;
  }
}
