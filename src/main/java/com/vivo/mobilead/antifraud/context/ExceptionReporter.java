/*
 * Builds a crash report as a JSON string. A ReportInfo is filled with fixed labels, the OS
 * release, the device model, the app key and id from the option object captured when the singleton
 * is made, three identifiers from DeviceIdManager and a trimmed stack trace. The ReportInfo is
 * then encoded through IoUtils and wrapped in a JSON envelope with its report id. The singleton is
 * created lazily through the nested holder, and buildReport catches every throwable.
 */
package com.vivo.mobilead.antifraud.context;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.util.IoUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public final class ExceptionReporter {
    private VivoAntiFraud.VivoOption vivoOption;

    /**
     * Reads the shared option once. If it is null at the first getInstance call, app key and app
     * id stay absent for the life of the process, even if the option is set later.
     */
    private ExceptionReporter() {
        this.vivoOption = VivoAntiFraud.option;
    }

    /**
     * The JVM initializes this class only on first access, so INSTANCE is built on the first
     * getInstance call, and that build is thread-safe without locks.
     */
    public static final class Holder {
        private static final ExceptionReporter INSTANCE = new ExceptionReporter();

        private Holder() {

        }

        public static ExceptionReporter getInstance() {
            return INSTANCE;
        }
    }

    public static ExceptionReporter getInstance() {
        return Holder.getInstance();
    }

    /**
     * Fills the same kinds of fields as buildReport, except the stack trace, with fresh device
     * identifiers on each call. Type, subtype and source come from different decoded constants
     * than in buildReport.
     */
    private ReportInfo buildReportInfo() {
        ReportInfo ri = new ReportInfo();

        ri.setType(StringDecoder.decrypt2(new byte[]{},196));
        ri.setSubType(StringDecoderB.decrypt2(new byte[]{},167));
        ri.setSource(StringDecoder.decrypt2(new byte[]{},35));
        ri.setOsVersion(Build.VERSION.RELEASE);
        ri.setModel(Build.MODEL);

        if (vivoOption != null) {
            ri.setAppKey(vivoOption.getAppKey());
            ri.setAppId(vivoOption.getAppId());
        }

        ri.setPrimaryId(DeviceIdManager.getInstance().getPrimaryId());
        ri.setId(DeviceIdManager.getInstance().getId());
        ri.setFirstNonEmptyId(DeviceIdManager.getInstance().getFirstNonEmptyId());

        return ri;
    }

    /**
     * Returns an empty string for null input or for any exception while writing. Each throwable in
     * the cause chain is printed in turn, and the text is cut to its first 4096 characters, so a
     * 5000-character trace comes back as 4096 characters.
     */
    private static String stackTraceToString(Throwable e) {
        try {
            if (e == null) {
                return "";
            }

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);

            do {
                e.printStackTrace(pw);
                e = e.getCause();
            } while (e != null);

            pw.close();
            String s = sw.toString();
            return s.length() > 4096 ? s.substring(0, 4096) : s;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Any throwable during building, encoding or JSON assembly is caught, and its toString is
     * returned instead of JSON, so callers always receive a string.
     */
    public final String buildReport(Throwable e) {
        try {
            ReportInfo ri = new ReportInfo();
            ri.setType(StringDecoderB.decrypt2(new byte[]{},212));
            ri.setSubType(StringDecoderB.decrypt2(new byte[]{},50));
            ri.setSource(StringDecoderB.decrypt2(new byte[]{},1));
            ri.setOsVersion(Build.VERSION.RELEASE);
            ri.setModel(Build.MODEL);

            if (vivoOption != null) {
                ri.setAppKey(vivoOption.getAppKey());
                ri.setAppId(vivoOption.getAppId());
            }

            ri.setPrimaryId(DeviceIdManager.getInstance().getPrimaryId());
            ri.setId(DeviceIdManager.getInstance().getId());
            ri.setFirstNonEmptyId(DeviceIdManager.getInstance().getFirstNonEmptyId());
            ri.setStackTrace(stackTraceToString(e));

            // Encoded form of the report info
            String imeiZipBase64 = IoUtils.writeToPaths(
                    IoUtils.readFromPaths(ri).toString().getBytes());

            // The envelope holds the report id, a fixed constant, the app id only when an option
            // exists, the integer 1, the encoded report and two empty strings.
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decrypt2(new byte[]{},166), ri.getReportId());
            json.put(StringDecoder.decrypt2(new byte[]{},141), StringDecoder.decrypt2(new byte[]{},89));

            if (vivoOption != null) {
                json.put(StringDecoder.decrypt2(new byte[]{},144), vivoOption.getAppId());
            }

            json.put(StringDecoder.decrypt2(new byte[]{},94), 1);
            json.put(StringDecoder.decrypt2(new byte[]{},101), imeiZipBase64);
            json.put(StringDecoderB.decrypt2(new byte[]{},42), "");
            json.put(StringDecoderB.decrypt2(new byte[]{},251), "");

            return json.toString();
        } catch (Throwable ee) {
            return ee.toString();
        }
    }
}
