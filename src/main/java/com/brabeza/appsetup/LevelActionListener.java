/*
 * Copies the level combo's choice into the toolbar's LEVEL value: the "none" option clears it to
 * null, and any other item is parsed by the toolbar before it is stored.
 */
package com.brabeza.appsetup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Sets the toolbar's LEVEL value from its level combo.
public class LevelActionListener extends AbstractAction {
  private final DateFilterToolBar bar;

  public LevelActionListener(DateFilterToolBar bar) {
    this.bar=bar;
  }

  public void actionPerformed(ActionEvent e) {
    // While the toolbar refreshes its combos, the resulting events are ignored so they are not
    // written back as user selections.
    if (DateFilterToolBar.isRefreshing(this.bar))
      return;
    String item=(String) DateFilterToolBar.levelComboOf(this.bar).getSelectedItem();
    if (item==null)
      return;
    if (item.equals(DateFilterToolBar.optionNone))
      DateFilterToolBar.setSelection(this.bar,FilterField.LEVEL,null);
    else
      DateFilterToolBar.setSelection(this.bar,FilterField.LEVEL,DateFilterToolBar.parseSelectionOf(this.bar,item));
  }
}
