package com.brabeza;

// A resource the user keeps in the settings; the toolbar lists it by name.
public class ResourceEntry {
    private final String name;

    /**
     * Only the name is kept; it is what the toolbar lists.
     */
    public ResourceEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return (name);
    }
}
