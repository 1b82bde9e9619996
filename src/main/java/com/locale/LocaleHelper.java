package com.locale;

/** Listed in com.seltalor.ClassRegistry; nothing else in the app refers to it. */
public class LocaleHelper {
}
