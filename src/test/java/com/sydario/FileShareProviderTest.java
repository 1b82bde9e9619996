/*
 * Checks the manifest's file provider through the androidx FileProvider API and the content
 * resolver. A file written under the cache directory gets a content URI named after the cache
 * root, and the resolver reports its type, display name, size and bytes. A file outside the
 * configured roots gets no URI and throws IllegalArgumentException.
 */
package com.sydario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import androidx.core.content.FileProvider;

/** The manifest's FileShareProvider serves a file of the app under its content URI. */
@RunWith(RobolectricTestRunner.class)
public class FileShareProviderTest {
    /**
     * Must match the provider's authority in the manifest, or getUriForFile finds no provider for
     * it.
     */
    private static final String AUTHORITY = "com.channel.vivo.app";

    @Test
    public void servesACacheFileByItsUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "share/note.txt");
        // The share subfolder must exist before the output stream can create the file.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write("shared text".getBytes("UTF-8"));
        out.close();

        Uri uri = FileProvider.getUriForFile(app, AUTHORITY, file);
        // "cache" is the name the provider's paths give the cache directory, and the rest is the
        // file's path under that directory.
        assertEquals("content://" + AUTHORITY + "/cache/share/note.txt", uri.toString());

        ContentResolver resolver = app.getContentResolver();
        assertEquals("text/plain", resolver.getType(uri));
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("note.txt", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // 11 is the UTF-8 byte count of "shared text", written above.
        assertEquals(11, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        cursor.close();
        InputStream in = resolver.openInputStream(uri);
        byte[] buffer = new byte[64];
        int n = in.read(buffer);
        // not closed: closing a ParcelFileDescriptor needs --add-opens java.base/java.io under Robolectric
        assertEquals("shared text", new String(buffer, 0, n, "UTF-8"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aFileOutsideTheConfiguredRootsHasNoUri() {
        Application app = RuntimeEnvironment.getApplication();
        FileProvider.getUriForFile(app, AUTHORITY, new File("/etc/hosts"));
    }
}
