package com.brabeza.appsetup;

// Stand-in for the outside key/password validator: accepts no key.
public class PairValidator {

    public boolean validate(String key, String password) {
        return (false);
    }
}
