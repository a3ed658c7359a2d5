package com.brabeza.appsetup;

// Stand-in for the outside simple key validator (Mac): accepts no key.
public class SimpleValidator {

    public boolean validate(String key) {
        return (false);
    }
}
