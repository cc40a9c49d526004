/*
 * Subclass of BaseEvent that adds no fields or methods of its own.
 */
package com.velbevo.book.event;

public class BookShelfError extends BaseEvent{
}
