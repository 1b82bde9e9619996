/*
 * Checks EocdUtil against a real zip written by java.util.zip with an archive comment: the end
 * record is found at the offset the format predicts, the central-directory offset and size read
 * from it agree with that offset, and no zip64 locator is reported. A file of plain bytes must
 * give null.
 */
package com.vivo.mobilead.antifraud.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EocdUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void findsTheEndRecordOfAZipWithAComment() throws Exception {
        File zip = tmp.newFile("a.zip");
        String comment = "signed-by-test";
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("a.txt"));
        out.write("hello".getBytes());
        out.closeEntry();
        out.setComment(comment);
        out.close();

        RandomAccessFile file = new RandomAccessFile(zip, "r");
        try {
            Pair<ByteBuffer, Long> eocd = EocdUtil.findEocd(file);
            // The end record's fixed part is 22 bytes and the comment follows it. With the 14-byte
            // comment "signed-by-test", the record starts 36 bytes before the end of the file.
            long eocdOffset = zip.length() - 22 - comment.length();
            assertEquals(eocdOffset, (long) eocd.second);
            long cdOffset = EocdUtil.getCentralDirectoryOffset(eocd.first);
            // No other data sits between the central directory and the end record, so the
            // directory's offset plus its size must land exactly on the end record.
            assertEquals(eocdOffset, cdOffset + EocdUtil.getCentralDirectorySize(eocd.first));
            // A single small entry needs no zip64 records, so no locator may be found just before
            // the end record.
            assertFalse(EocdUtil.hasZip64Locator(file, eocd.second));
        } finally {
            file.close();
        }
    }

    @Test
    public void noEndRecordInAPlainFile() throws Exception {
        File plain = tmp.newFile("plain.bin");
        FileOutputStream out = new FileOutputStream(plain);
        // 100 zero bytes is long enough to hold a 22-byte end record but contains no record
        // signature, so the search must fail.
        out.write(new byte[100]);
        out.close();
        RandomAccessFile file = new RandomAccessFile(plain, "r");
        try {
            assertNull(EocdUtil.findEocd(file));
        } finally {
            file.close();
        }
    }
}
