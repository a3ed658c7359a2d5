package com.brabeza.appsetup;

// The status the next entry gets ("" when none); the form's toggle button flips it.
public class StatusNotifier
{
    /**
     * Starts blank. setStatus stores whatever it is given, null included.
     */
    private static String status = "";

    public static String getStatus()
    {
        return status;
    }

    public static void setStatus(String value)
    {
        status = value;
    }
}
