package com.brabeza;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The open document: its entries, the names the user gave to fields, and the file it was saved to.
public class Report implements FieldNameSource {
    private final String name;
    private final List<Entry> entries = new ArrayList<Entry>();
    /**
     * Keyed by field index; a missing key makes getOverride return null.
     */
    private final Map<Integer, FieldNameOverride> fieldNames = new HashMap<Integer, FieldNameOverride>();
    /**
     * Null until a save succeeds.
     */
    private String path = null;

    public Report(String name) {
        this.name = name;
    }

    public String getName() {
        return (name);
    }

    public List<Entry> getEntries() {
        return (entries);
    }

    public void addEntry(Entry entry) {
        entries.add(entry);
    }

    public String getPath() {
        return (path);
    }

    public FieldNameOverride getOverride(int index) {
        return fieldNames.get(index);
    }

    // Writes the entries to the file, one tab-separated line each.
    public void save(String path) throws ConfigException {
        // FileWriter uses the platform's default charset and replaces any existing file.
        try (PrintWriter writer = new PrintWriter(new FileWriter(path))) {
            // First line is the report name, then one line per entry in list order.
            writer.println(name);
            for (Entry entry : entries)
                writer.println(entry);
        } catch (IOException e) {
            // The path becomes the message and the IOException the cause.
            throw new ConfigException(path, e);
        }
        // Set only when no IOException was thrown, so a failed save keeps the previous path.
        this.path = path;
    }

    // One entry of the report, as the entry form builds it.
    public static class Entry {
        public Date date, startDate, endDate, stopDate;
        public Quantity interval, period, duration;
        public int count;
        public String status;
        public int level;

        @Override
        public String toString() {
            // Ten tab-separated fields in this order; null fields print as "null", and Dates in
            // Date.toString form.
            return String.join("\t", String.valueOf(date), String.valueOf(startDate), String.valueOf(endDate),
                    String.valueOf(stopDate), String.valueOf(interval), String.valueOf(period),
                    String.valueOf(duration), String.valueOf(count), String.valueOf(status), String.valueOf(level));
        }
    }
}
