package com.telratro.mediadroid.util;

import java.text.Normalizer;
import java.util.Locale;

public class StringUtils {

    /**
     * Lower case without accents, so "Café" and "cafe" match. Null stays null.
     */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }

        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.toLowerCase(Locale.ROOT);
    }
}
