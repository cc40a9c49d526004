/*
 * Empty class outside the BaseEvent hierarchy, with no fields or methods.
 */
package com.velbevo.book.event;

public class NightModeEvent {
}
