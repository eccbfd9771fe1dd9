/*
 * Declares an empty public class with no fields or methods.
 */
package com.talsavel.screenshot.capture;

public class DataBindingTriggerClass {
}
