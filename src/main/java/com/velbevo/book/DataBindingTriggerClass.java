/*
 * Declares an empty public class with no fields or methods.
 */
package com.velbevo.book;

public class DataBindingTriggerClass {
}
