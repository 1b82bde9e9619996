package app.track;

import ad.view.AdFields;

/** Something that can give an ad's report fields. */
public interface InfoSource {
    AdFields getReport();
}
