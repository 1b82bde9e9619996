package com.vivo.mobilead.util;

/** The text-template filler under the name some views use: see TextFormatUtils. */
public class TextFormatter extends TextFormatUtils {
}
