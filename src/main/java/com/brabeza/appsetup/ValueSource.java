/*
 * Reads the report's entries as a table: row n is the entry at index n of report.getEntries(),
 * each of six columns is one of its fields, and getLevelCount gives the largest level.
 */
package com.brabeza.appsetup;

import java.util.List;

import com.brabeza.Report;

// The open report as a table: a row an entry; columns date, start, end, stop, status, level.
public class ValueSource {
    private final Report report;

    public ValueSource(Report report) {
        this.report = report;
    }

    public int getRowCount() {
        return report.getEntries().size();
    }

    public Object getValueAt(int row, int column) {
        Report.Entry entry = report.getEntries().get(row);
        // A column outside 0..5 gives null, not an exception; a row outside the list throws from
        // get.
        switch (column) {
            case 0:
                return entry.date;
            case 1:
                return entry.startDate;
            case 2:
                return entry.endDate;
            case 3:
                return entry.stopDate;
            case 4:
                return entry.status;
            case 5:
                return entry.level;
            default:
                return null;
        }
    }

    public int getLevelCount() {
        // Starts at 0, so an empty report, or one whose levels are all at most 0, counts 0; levels
        // 1, 3, 2 give 3.
        int levels = 0;
        List<Report.Entry> entries = report.getEntries();
        for (Report.Entry entry : entries)
            levels = Math.max(levels, entry.level);
        return levels;
    }
}
