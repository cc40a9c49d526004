/*
 * Subclass of BaseEvent whose body declares nothing.
 */
package com.velbevo.book.event;

public class DownloadServiceUINumEvent extends BaseEvent {
}
