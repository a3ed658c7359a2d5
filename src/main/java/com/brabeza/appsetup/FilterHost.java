package com.brabeza.appsetup;

// The window that holds a date filter toolbar and is told when its filter changes.
public interface FilterHost {
  /**
   * bar is the toolbar whose filter changed.
   */
  void notifyChanged(boolean flag, DateFilterToolBar bar);
}
