/*
 * Subclass of BaseEvent with an empty body.
 */
package com.velbevo.book.event;

public class ExcerptDiscussEvent extends BaseEvent{}
