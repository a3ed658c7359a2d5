package com.brabeza.appsetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Applies the date range chosen in the toolbar's date combo.
public class DateActionListener implements ActionListener {
  private final DateFilterToolBar bar;

  // applyDateFilter itself handles the all option, so it is not kept here
  public DateActionListener(DateFilterToolBar bar, String allOption) {
    this.bar=bar;
  }

  public void actionPerformed(ActionEvent e) {
    // Ignores combo events while the bar reports refreshing, so rebuilding its list applies no
    // filter.
    if (DateFilterToolBar.isRefreshing(this.bar))
      return;
    // The selected text goes on as the combo holds it.
    this.bar.applyDateFilter((String) this.bar.getDateCombo().getSelectedItem(),null);
  }
}
