package com.config;

/** Listed in com.seltalor.ClassRegistry; nothing else in the app refers to it. */
public class ConfigLoader {
}
