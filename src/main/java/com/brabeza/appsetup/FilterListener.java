package com.brabeza.appsetup;

import java.util.List;

import com.brabeza.Report;

// Told when the open report changes.
public interface FilterListener {
  /**
   * ListenerRegistry passes a one-element list holding report.
   */
  void onFilterChanged(Report report, List<Report> reports);
}
