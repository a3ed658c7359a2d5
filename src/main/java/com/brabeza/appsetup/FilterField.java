package com.brabeza.appsetup;

// The fields the date filter toolbar filters on, in the order of its values list.
public enum FilterField {
  /**
   * Ordinals index Filter's values list; reordering changes which value each field reads.
   */
  STATUS, TYPE, DATE, LEVEL, RESOURCE
}
