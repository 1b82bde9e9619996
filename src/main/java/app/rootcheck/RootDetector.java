package app.rootcheck;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RootDetector {

    public static boolean checkSuCommand() {
        try {
            String str = ShellExecutor.runCommand(StringDecoderB.decode(new byte[]{}, 127));
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            EnvLogger.logError(StringDecoder.decrypt2(new byte[]{}, 251) + str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isRooted() {
        return checkSuCommand() || checkRootApkFiles();
    }

    public static boolean checkWhichCommand() {
        try {
            String str = ShellExecutor.runCommand(StringDecoderB.decode(new byte[]{}, 232));
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            EnvLogger.logError(StringDecoder.decrypt2(new byte[]{}, 204) + str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkRootApkFiles() {
        File directory = new File(StringDecoderB.decode(new byte[]{}, 177));
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().contains(StringDecoderB.decode(new byte[]{}, 156))) {
                        EnvLogger.logError(StringDecoder.decrypt2(new byte[]{}, 116) + file.getName());
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public static List<String> getSuBinaryPaths() {
        List<String> arrayList = new ArrayList<>();
        arrayList.add(StringDecoder.decrypt2(new byte[]{}, 119));
        arrayList.add(StringDecoder.decrypt2(new byte[]{}, 44));
        arrayList.add(StringDecoder.decrypt2(new byte[]{}, 163));
        arrayList.add(StringDecoder.decrypt2(new byte[]{}, 135));
        arrayList.add(StringDecoder.decrypt2(new byte[]{}, 230));
        arrayList.add(StringDecoder.decrypt2(new byte[]{}, 29));
        arrayList.add(StringDecoder.decrypt2(new byte[]{}, 7));
        arrayList.add(StringDecoder.decrypt2(new byte[]{}, 251));
        arrayList.add(StringDecoder.decrypt2(new byte[]{}, 77));
        return arrayList;
    }

    public static boolean checkSuBinaryPaths() {
        for (String str : getSuBinaryPaths()) {
            if (new File(str).exists()) {
                EnvLogger.logError(StringDecoderB.decode(new byte[]{}, 145) + str);
                return true;
            }
        }
        return false;
    }

    public static boolean isDeviceRooted() {
        return isRooted() || checkSuBinaryPaths() || checkWhichCommand();
    }
}
