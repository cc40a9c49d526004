// Replacement for the CountryPicker library that no registry serves: the language Country.load names the countries in.
package com.sahooz.countrypicker;

public enum Language {
    SIMPLIFIED_CHINESE, TRADITIONAL_CHINESE, ENGLISH
}
