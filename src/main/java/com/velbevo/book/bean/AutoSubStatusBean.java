/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.velbevo.book.bean;

public class AutoSubStatusBean {}
