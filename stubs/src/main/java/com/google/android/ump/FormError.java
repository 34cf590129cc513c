/*
 * Stand-in for the consent SDK (com.google.android.ump, not served here): an error of the consent form. The
 * stand-in's forms never fail, so none is made.
 */
package com.google.android.ump;

public class FormError {
    private FormError() {
    }
}
