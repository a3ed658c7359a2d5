/*
 * Turns a licence state code into a message: codes 1, 2, 3, 4 and 7 have their own text, and any
 * other code gets the generic one. The message is logged and shown as an error box, and false is
 * always returned so a caller can pass it on.
 */
package com.brabeza.appsetup;

// Tells the user why the licence check did not pass.
public class LicenseNotifier {

    public static boolean showNotice(int state) {
        String message;
        switch (state) {
            case 1:
                message = "No licence file was found.";
                break;
            case 2:
                message = "The licence key does not match this program.";
                break;
            case 3:
                message = "The licence has expired.";
                break;
            case 4:
                message = "The licence expiry cannot be ignored.";
                break;
            case 7:
                message = "This is a trial licence.";
                break;
            default:
                message = "The licence is not valid.";
        }

        ErrorLogger.showError(message);
        return (false);
    }
}
