/*
 * Subclass of BaseEvent that adds no state.
 */
package com.velbevo.book.event;

public class LoadChaptersSuccessEvent extends BaseEvent{
}
