package app.support;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads the XML config entries shipped in an assets folder: the text of each .xml file in it. */
public class AssetConfigLoader {
    /** Where the last single entry came from: 3 a plain file (.html), 1 a packaged encoded entry. */
    private static int sourceMode = 0;

    public static int getSourceMode() {
        return sourceMode;
    }

    /** The text of the asset folder/name (a list of one entry, empty when there is none). */
    public static List<String> loadAssetEntries(Context context, String folder, String name) {
        List<String> entries = new ArrayList<>();
        if (context == null || name == null || name.isEmpty()) {
            return entries;
        }
        String path = folder == null || folder.isEmpty() ? name : folder + "/" + name;
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            entries.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
            sourceMode = name.endsWith(".html") ? 3 : 1;
        } catch (IOException e) {
            // no such entry
        }
        return entries;
    }

    public static List<String> loadEntries(Context context, String folder) {
        List<String> entries = new ArrayList<>();
        if (context == null) {
            return entries;
        }
        AssetManager assets = context.getAssets();
        String dir = folder == null ? "" : folder;
        String[] names;
        try {
            names = assets.list(dir);
        } catch (IOException e) {
            return entries;
        }
        if (names == null) {
            return entries;
        }
        for (String name : names) {
            if (!name.endsWith(".xml")) {
                continue;
            }
            try (InputStream in = assets.open(dir.isEmpty() ? name : dir + "/" + name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                entries.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                // an unreadable entry is skipped
            }
        }
        return entries;
    }
}
