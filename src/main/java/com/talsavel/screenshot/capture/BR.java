/*
 * Defines the one binding-variable id, 0, which the mapper names "_all".
 */
package com.talsavel.screenshot.capture;

public class BR {
    public static final int _all = 0;
}
