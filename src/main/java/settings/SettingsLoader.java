package settings;

import java.util.List;

import ad.view.AdFields;

/** Loads runtime report fields, given as text, into an ad's report for the listed keys. */
public interface SettingsLoader {
    void load(String fieldsText, AdFields fields, List<String> keys);
}
