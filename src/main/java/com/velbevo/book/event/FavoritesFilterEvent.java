/*
 * Subclass of BaseEvent with no members of its own.
 */
package com.velbevo.book.event;

public class FavoritesFilterEvent extends BaseEvent {
}
