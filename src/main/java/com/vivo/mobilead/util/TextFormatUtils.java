package com.vivo.mobilead.util;

import java.util.Locale;

/** Fills a text template ({@link String#format}); a template that doesn't take the values is kept as is. */
public class TextFormatUtils {
    public static String format(String template, String first, String second, String third) {
        if (template == null) {
            return "";
        }
        try {
            return String.format(Locale.ROOT, template, first, second, third);
        } catch (RuntimeException e) {
            return template;
        }
    }
}
