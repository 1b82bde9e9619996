package com.ad.sdk;

/** Listed in com.seltalor.ClassRegistry; nothing else in the app refers to it. */
public class QueryOrderTask {
}
