package com.layout;

/** Listed in com.seltalor.ClassRegistry; nothing else in the app refers to it. */
public class RatioLayout {
}
