package com.vivo.unionsdk.cookie;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUtils {
    public static String sign(Context context, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            LOG.e(StringDecoderB.decrypt(new byte[]{}, 52), StringDecoder.decrypt(new byte[]{}, 243), new Throwable());
            return "";
        }

        ArrayList<String> lists = valuesOf(hashMap, true);
        return signSorted(context, lists);
    }

    private static ArrayList<String> valuesOf(HashMap<String, String> hashMap, boolean decode) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (hashMap != null && !hashMap.isEmpty()) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                if (decode) {
                    try {
                        value = URLDecoder.decode(value, StringDecoder.decrypt(new byte[]{}, 153));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                arrayList.add(value);
            }
        }
        return arrayList;
    }

    private static String signSorted(Context context, ArrayList<String> arrayList) {
        String str;
        if (arrayList == null || arrayList.size() <= 0) {
            str = "";
        } else {
            Collections.sort(arrayList);
            Object[] objArr = new Object[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                objArr[i] = arrayList.get(i);
            }
            str = checksumOf(context, objArr);
        }
        return str;
    }

    // Joins the values and returns the URL-encoded Wave checksum.
    private static String checksumOf(Context context, Object... objArr) {
        if (context == null || objArr == null) {
            LOG.e(StringDecoderB.decrypt(new byte[]{}, 209), StringDecoderB.decrypt(new byte[]{}, 158));
            return "";
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            for (Object obj : objArr) {
                if (obj == null) {
                    obj = "";
                }
                stringBuffer.append(StringDecoder.decrypt(new byte[]{}, 134));
                stringBuffer.append(obj.toString());
            }
            long checksum = Wave.waveStringNet(dropFourByteChars(stringBuffer.toString()));
            return URLEncoder.encode(StringDecoder.decrypt(new byte[]{}, 144) + checksum, StringDecoderB.decrypt(new byte[]{}, 119));
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    // Removes four-byte UTF-8 sequences from the string.
    private static String dropFourByteChars(String str) {
        try {
            List arrayList = new ArrayList();
            byte[] bytes = str.getBytes(StringDecoder.decrypt(new byte[]{}, 84));
            int length = bytes.length;
            int i = 0;
            while (i < length) {
                byte b = bytes[i];
                if ((b & 248) == 240 && length - i >= 4) {
                    i += 3;
                } else {
                    arrayList.add(Byte.valueOf(b));
                }
                i++;
            }
            byte[] bArr = new byte[arrayList.size()];
            for (int i2 = 0; i2 < bArr.length; i2++) {
                bArr[i2] = ((Byte) arrayList.get(i2)).byteValue();
            }
            return new String(bArr, StringDecoder.decrypt(new byte[]{}, 11));
        } catch (Exception e) {
            String message = e.getMessage();
            LOG.e(StringDecoder.decrypt(new byte[]{}, 144), message, e);
            return "";
        }
    }

}
