package com.brabeza;

// A document or setting that cannot be read or written.
public class ConfigException extends Exception {
    /**
     * The message names what failed (Report.save passes the file path); cause is the underlying
     * error.
     */
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
