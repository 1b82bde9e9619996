package entry;

import app.format.AdFormat;

/** An ad that comes with a display format. */
public class PageAdInfo extends AdInfo {
    private AdFormat format;

    public AdFormat getFormat() {
        return format;
    }

    public void setFormat(AdFormat format) {
        this.format = format;
    }
}
