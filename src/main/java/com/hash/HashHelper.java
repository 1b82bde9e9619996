package com.hash;

/** Listed in com.seltalor.ClassRegistry; nothing else in the app refers to it. */
public class HashHelper {
}
