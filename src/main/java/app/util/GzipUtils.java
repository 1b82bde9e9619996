/*
 * Decompresses a gzip byte array in memory, returning null when the data can't be read as gzip.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

/**
 * 解压工具
 */
public class GzipUtils {
    /**
     * gzip数据解压缩
     *
     * @param compressedData 压缩的数据
     * @return 解压缩的结果数据
     */
    public static byte[] gunzip(byte[] compressedData) {
        // Null and empty input come back unchanged rather than as null.
        if (compressedData == null || compressedData.length == 0) {
            return compressedData;
        }

        ByteArrayInputStream byteIn = new ByteArrayInputStream(compressedData);
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        byte[] result = null;
        int read = 0;
        byte[] bufferedArray = new byte[1024];
        GZIPInputStream ungzip = null;
        try {
            ungzip = new GZIPInputStream(byteIn);
            // read may return fewer than 1024 bytes, so only the count read is written; e.g. 2500
            // bytes may arrive as 1024, 1024 and 452.
            while ((read = ungzip.read(bufferedArray)) != -1) {
                byteOut.write(bufferedArray, 0, read);
            }
            byteOut.flush();
            result = byteOut.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (ungzip != null) {
                    ungzip.close();
                }
                byteIn.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                byteOut.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }
}
