/*
 * Marker subclass of BaseEvent with nothing declared.
 */
package com.velbevo.book.event;

public class JoinBookTopicEvent extends BaseEvent {
}
