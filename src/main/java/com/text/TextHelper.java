package com.text;

/** Listed in com.seltalor.ClassRegistry; nothing else in the app refers to it. */
public class TextHelper {
}
