/*
 * Subclass of BaseEvent that declares no members.
 */
package com.velbevo.book.event;

public class DownLoadTTsSuccessEvent extends BaseEvent {
}
