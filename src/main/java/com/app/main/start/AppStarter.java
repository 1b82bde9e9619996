package com.app.main.start;

/** Listed in com.seltalor.ClassRegistry; nothing else in the app refers to it. */
public class AppStarter {
}
