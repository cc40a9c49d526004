package com.velbevo.book.view.iview;

/**
 * Declares no methods, so it serves only as a type that implementers can be referred to by.
 */
public interface IBookCityMainView {
}
