package com.user;

/** Listed in com.seltalor.ClassRegistry; nothing else in the app refers to it. */
public class UserStore {
}
