/*
 * Marker subclass of BaseEvent with an empty body.
 */
package com.velbevo.book.event;

public class LoginToLoadChaptersEvent extends BaseEvent{
}
