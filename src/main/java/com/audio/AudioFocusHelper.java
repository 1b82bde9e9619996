package com.audio;

/** Listed in com.seltalor.ClassRegistry; nothing else in the app refers to it. */
public class AudioFocusHelper {
}
