/*
 * One shared registry keeps two listener lists. register files an object under each interface it
 * implements, and the two change methods pass a report or a resource list to every listener in the
 * matching list, in registration order.
 */
package com.brabeza.appsetup;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Report;
import com.brabeza.ResourceEntry;

// Tells the registered views when the open report or its resources change.
public class ListenerRegistry {
    private static final ListenerRegistry registry = new ListenerRegistry();
    private final List<FilterListener> filterListeners = new ArrayList<FilterListener>();
    private final List<ValuesListener> valuesListeners = new ArrayList<ValuesListener>();

    public static ListenerRegistry get() {
        return (registry);
    }

    /**
     * An object implementing neither interface is ignored; registering the same object twice adds
     * it twice, so it is then called twice.
     */
    public void register(Object listener) {
        if (listener instanceof FilterListener)
            filterListeners.add((FilterListener) listener);
        if (listener instanceof ValuesListener)
            valuesListeners.add((ValuesListener) listener);
    }

    public void reportChanged(Report report) {
        // Looping over a copy lets a listener register others during the call; new ones are told
        // only on the next change. List.of rejects null, so report must not be null.
        for (FilterListener listener : new ArrayList<FilterListener>(filterListeners))
            listener.onFilterChanged(report, List.of(report));
    }

    public void valuesChanged(List<ResourceEntry> values) {
        for (ValuesListener listener : new ArrayList<ValuesListener>(valuesListeners))
            listener.onValuesChanged(values);
    }
}
