package com.vivo.mobilead.model;

/** Where a deep-linked app returns to after an ad click (handed on with the click; its fields are not read here). */
public class BackUrlInfo {
}
