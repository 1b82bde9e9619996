package com.app.config.view;

/** Listed in com.seltalor.ClassRegistry; nothing else in the app refers to it. */
public class ConfigActivity {
}
