package com.vivo.mobilead.antifraud.deviceid.reader;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Reads the id from the first line of a file the vendor writes. The file path is hidden in this build
 * (empty), so nothing is read.
 */
public final class FileIdFetcher extends IdFetcher {
    static final String PATH = "";

    public FileIdFetcher(Context context) {
    }

    @Override
    public String readId() {
        if (TextUtils.isEmpty(PATH)) {
            return "";
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(PATH));
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    /* ignored */
                }
            }
        }
    }
}
