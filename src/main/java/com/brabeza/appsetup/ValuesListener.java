package com.brabeza.appsetup;

import java.util.List;

import com.brabeza.ResourceEntry;

// Told when the resources of the user settings change.
public interface ValuesListener {
  /**
   * Given the resource entries after a change.
   */
  void onValuesChanged(List<ResourceEntry> values);
}
