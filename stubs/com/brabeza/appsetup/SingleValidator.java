package com.brabeza.appsetup;

// Stand-in for the outside single-key validator (64-bit Windows): accepts no key.
public class SingleValidator {

    public boolean validate(String key) {
        return (false);
    }
}
