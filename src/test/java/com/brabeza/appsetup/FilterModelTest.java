/*
 * Checks that filter items serialized by the shared settings parse back equal through the toolbar,
 * how plain and grouped combo text parse, and that month ranges cover whole months.
 */
package com.brabeza.appsetup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.brabeza.LastQuarterRangeFactory;
import com.brabeza.FilterItem;
import com.brabeza.FilterOperator;
import com.brabeza.MonthRangeFactory;

// The filter model as the toolbar uses it: selections written by the settings and read back by its parser.
class FilterModelTest {

    @AfterEach
    void tearDown() throws Exception {
        Dialogs.closeAll();
    }

    /**
     * The month is zero-based, as in GregorianCalendar, so 1 means February.
     */
    private static Date at(int y, int m, int d, int h, int min, int s) {
        return new GregorianCalendar(y, m, d, h, min, s).getTime();
    }

    @Test
    void serializedRangeReadsBackThroughTheToolbar() {
        SPVFrame frame = new SPVFrame();
        LinkedList<FilterItem> items = LastQuarterRangeFactory.create();
        // This value mixes commas, semicolons, braces, a quote, a dash and an at sign, so the
        // round trip only passes if the serialized text keeps them inside the value.
        items.add(new FilterItem(FilterItem.VALUE, FilterOperator.EQUALS, "a,b;{c}'-@", null, false));
        String text = SPVFrame.getSettings().serialize(items);
        assertEquals(items, DateFilterToolBar.parseSelectionOf(frame.toolBar, text));
    }

    @Test
    void plainComboItemIsOneValueEqualsItem() {
        SPVFrame frame = new SPVFrame();
        // Text with no recognised form parses to one VALUE EQUALS item.
        assertEquals(List.of(new FilterItem(FilterItem.VALUE, FilterOperator.EQUALS, "3", null, true)),
                DateFilterToolBar.parseSelectionOf(frame.toolBar, "3"));
        // not quite the serialized form: still a plain item, no exception
        assertEquals(List.of(new FilterItem(FilterItem.VALUE, FilterOperator.EQUALS, "{1,NOPE,-,-,true}", null, true)),
                DateFilterToolBar.parseSelectionOf(frame.toolBar, "{1,NOPE,-,-,true}"));
    }

    @Test
    void groupedCategoryBecomesCategoryItem() {
        SPVFrame frame = new SPVFrame();
        // Registering the category first lets the parser read " Work" as a group instead of a
        // plain value.
        SPVFrame.getSettings().getCategories().add("Work");
        try {
            // the toolbar's group prefix is its blank hidden label plus a space
            assertEquals(List.of(new FilterItem(FilterItem.CATEGORY, FilterOperator.EQUALS, "Work", null, true)),
                    DateFilterToolBar.parseSelectionOf(frame.toolBar, " Work"));
        } finally {
            // The settings are shared statically, so removing the category in finally keeps it out
            // of later tests even when the assertion fails.
            SPVFrame.getSettings().getCategories().remove("Work");
        }
    }

    @Test
    void monthRangeRunsFromFirstToLastSecondOfTheMonth() {
        // Month 1 of 2024 is February, a leap month, so the range ends on the 29th.
        assertEquals(List.of(new FilterItem(FilterItem.DATE, FilterOperator.IS_BETWEEN,
                at(2024, 1, 1, 0, 0, 0), at(2024, 1, 29, 23, 59, 59), true)), MonthRangeFactory.between(2024, 1));
        // Mid-November 2023 to early January 2024 widens to 1 November 00:00:00 through 31 January
        // 23:59:59.
        assertEquals(List.of(new FilterItem(FilterItem.DATE, FilterOperator.IS_BETWEEN,
                at(2023, 10, 1, 0, 0, 0), at(2024, 0, 31, 23, 59, 59), true)),
                MonthRangeFactory.between(at(2023, 10, 15, 13, 5, 7), at(2024, 0, 10, 8, 0, 0)));
    }
}
