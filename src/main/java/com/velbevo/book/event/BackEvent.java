/*
 * An empty class with no fields or methods, so only its type tells it apart.
 */
package com.velbevo.book.event;

public class BackEvent {
}
