/*
 * Empty class that does not extend BaseEvent and has no members.
 */
package com.velbevo.book.event;

public class SearchEtClearFocusEvent {
}
