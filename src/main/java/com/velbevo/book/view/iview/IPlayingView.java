/*
 * Declares no methods, so any class can implement it without adding code.
 */
package com.velbevo.book.view.iview;

public interface IPlayingView {
}
