/*
 * Marker subclass of BaseEvent that adds nothing to it.
 */
package com.velbevo.book.event;

public class DefaultFilterEvent extends BaseEvent {
}
