/*
 * Parses an INI-style file into static maps. parseFile resets sections and passes each line to
 * parseLine, which opens a new Properties for each section header and adds key-value lines to the
 * latest one. getValue then reads from these maps. All state is static and shared.
 */
package bootstrap;

import app.strings2.StringDecoderB;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

public class IniConfigParser {

    public static HashMap<String, Properties> sections;
    public static Properties currentSection;

    public static void parseLine(String line) {
        line = line.trim();
        if (line.matches(StringDecoderB.decode(new byte[]{}, 125)))
        {
            String sectionName = line.replaceFirst(StringDecoderB.decode(new byte[]{}, 154), StringDecoderB.decode(new byte[]{}, 170));
            // A repeated section name replaces the earlier section's Properties.
            currentSection = new Properties();
            sections.put(sectionName, currentSection);
        }

        else if (line.matches(StringDecoderB.decode(new byte[]{}, 29)))
        {
            // Key-value lines that come before the first section are dropped.
            if (currentSection != null)
            {
                // Splits at the first '=', so any later '=' stays in the value; a repeated key
                // keeps the last value.
                int delimiterPosition = line.indexOf('=');
                String key = line.substring(0, delimiterPosition).trim();
                String value = line.substring(delimiterPosition + 1).trim();
                currentSection.put(key, value);
            }
        }
    }

    public static void parseFile(File file) throws IOException {
        sections = new HashMap<>();
        FileInputStream fis = new FileInputStream(file);
        InputStreamReader isReader = new InputStreamReader(fis);
        BufferedReader reader = new BufferedReader(isReader);
        String line;
        while ((line = reader.readLine()) != null) {
            parseLine(line);
        }

        fis.close();
    }

    /**
     * parseFile must run first, since sections is null until then; returns null when the section
     * or key is absent.
     */
    public static String getValue(String key, String sectionName) {

        if (!sections.containsKey(sectionName)) {
            return null;
        }

        if (!sections.get(sectionName).containsKey(key)) {
            return null;
        }

        return String.valueOf(Objects.requireNonNull(sections.get(sectionName)).get(key));
    }
}
