/*
 * Collects what the entry form holds through its setters. submit checks the values, and if all
 * checks pass it builds a Report.Entry, adds it to the target report and tells the
 * ListenerRegistry. getDescription renders the same values as a sentence in the user's date
 * format.
 */
package com.brabeza.appsetup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Quantity;
import com.brabeza.Report;

// Collects what the entry form holds, checks it and adds it to the report as one entry.
public class EntryBuilder
{
    /**
     * Used only for the "in" part of the description, while submit adds the entry to the report it
     * is given.
     */
    private Report report;
    /**
     * Starts empty rather than null, so getDescription's isEmpty check works before any status is
     * set.
     */
    private String status = "";
    private Date date, startDate, endDate, stopDate;
    private Quantity interval, period, duration;
    /**
     * Boxed so that null can mean no count was entered, which is distinct from a count entered as
     * zero.
     */
    private Integer count;

    public void setReport(Report report)
    {
        this.report = report;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public void setInterval(Quantity interval)
    {
        this.interval = interval;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setPeriod(Quantity period)
    {
        this.period = period;
    }

    public void setStopDate(Date stopDate)
    {
        this.stopDate = stopDate;
    }

    public void setDuration(Quantity duration)
    {
        this.duration = duration;
    }

    // what is wrong with the entry (empty: it was added to the report)
    public ArrayList<String> submit(Report target)
    {
        ArrayList<String> errors = new ArrayList<>();
        // before is strict, so an end date equal to the date passes. A check only runs when both
        // of its dates are set.
        if (endDate != null && date != null && endDate.before(date))
        {
            errors.add("The end date is before the date.");
        }
        if (stopDate != null && startDate != null && stopDate.before(startDate))
        {
            errors.add("The stop date is before the start date.");
        }
        // Each non-positive quantity adds its own copy of the message, so two bad amounts give the
        // same message twice.
        for (Quantity quantity : new Quantity[] { interval, period, duration })
        {
            if (quantity != null && quantity.getAmount() <= 0)
            {
                errors.add("The amount must be more than zero.");
            }
        }
        if (count != null && count <= 0)
        {
            errors.add("The count must be more than zero.");
        }
        // Every check runs before returning, so the caller sees all problems at once and nothing
        // is added.
        if (!errors.isEmpty())
        {
            return errors;
        }

        Report.Entry entry = new Report.Entry();
        entry.status = status;
        entry.date = date;
        entry.startDate = startDate;
        entry.endDate = endDate;
        entry.stopDate = stopDate;
        entry.interval = interval;
        entry.period = period;
        entry.duration = duration;
        // An unset count is stored as 0, because the entry field is a plain int.
        entry.count = count == null ? 0 : count;
        entry.level = EntryPanel.defaultLevel;
        target.addEntry(entry);
        // Listeners are told only after the entry is in the report, so they see the new entry.
        ListenerRegistry.get().reportChanged(target);
        // The list is empty here, which tells the caller the entry was added.
        return errors;
    }

    /**
     * For example, interval Quantity(2, WEEK), count 3, status "active" and a report named R give
     * "Entry every 2 weeks, 3 times (active) in R".
     */
    public String getDescription()
    {
        // Fetched once, so every date in the text uses the same current user format.
        SimpleDateFormat format = DateFormats.getDateFormat();
        StringBuilder text = new StringBuilder("Entry");
        if (date != null)
        {
            text.append(" on ").append(format.format(date));
        }
        if (startDate != null)
        {
            text.append(" from ").append(format.format(startDate));
        }
        if (interval != null)
        {
            text.append(" every ").append(interval);
        }
        if (endDate != null)
        {
            text.append(" until ").append(format.format(endDate));
        }
        if (count != null)
        {
            text.append(", ").append(count).append(" times");
        }
        if (period != null)
        {
            text.append(" every ").append(period);
        }
        if (stopDate != null)
        {
            text.append(" until ").append(format.format(stopDate));
        }
        if (duration != null)
        {
            text.append(" for ").append(duration);
        }
        if (!status.isEmpty())
        {
            text.append(" (").append(status).append(')');
        }
        if (report != null)
        {
            text.append(" in ").append(report.getName());
        }
        return text.toString();
    }
}
