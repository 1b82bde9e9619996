/*
 * Combines four root signals: output from a shell command, a file name match in one directory, the
 * existence of any of nine listed paths, and output from a second shell command. isDeviceRooted
 * evaluates them with short-circuit or in that order, so each later check runs only when all
 * earlier ones returned false. A check that finds something logs it before returning true.
 */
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
            String output = ShellExecutor.runCommand(StringDecoderB.decode(new byte[]{}, 127));
            // TextUtils.isEmpty treats both null and empty output as nothing found.
            if (TextUtils.isEmpty(output)) {
                return false;
            }
            EnvLogger.logError(StringDecoder.decrypt2(new byte[]{}, 251) + output);
            return true;
        } catch (Exception e) {
            // Any exception, including the CommandException thrown when the command writes to its
            // error stream, is reported as not rooted.
            return false;
        }
    }

    public static boolean isRooted() {
        return checkSuCommand() || checkRootApkFiles();
    }

    public static boolean checkWhichCommand() {
        try {
            String output = ShellExecutor.runCommand(StringDecoderB.decode(new byte[]{}, 232));
            if (TextUtils.isEmpty(output)) {
                return false;
            }
            EnvLogger.logError(StringDecoder.decrypt2(new byte[]{}, 204) + output);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkRootApkFiles() {
        File directory = new File(StringDecoderB.decode(new byte[]{}, 177));
        // A path that is missing, or that is a plain file, yields false without listing anything.
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error, which is also reported as false.
            if (files != null) {
                for (File file : files) {
                    // This is a substring match, so any file whose name contains the decoded text
                    // counts, not only an exact name.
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

    /**
     * Builds a new list of nine candidate paths on every call.
     */
    public static List<String> getSuBinaryPaths() {
        List<String> paths = new ArrayList<>();
        paths.add(StringDecoder.decrypt2(new byte[]{}, 119));
        paths.add(StringDecoder.decrypt2(new byte[]{}, 44));
        paths.add(StringDecoder.decrypt2(new byte[]{}, 163));
        paths.add(StringDecoder.decrypt2(new byte[]{}, 135));
        paths.add(StringDecoder.decrypt2(new byte[]{}, 230));
        paths.add(StringDecoder.decrypt2(new byte[]{}, 29));
        paths.add(StringDecoder.decrypt2(new byte[]{}, 7));
        paths.add(StringDecoder.decrypt2(new byte[]{}, 251));
        paths.add(StringDecoder.decrypt2(new byte[]{}, 77));
        return paths;
    }

    public static boolean checkSuBinaryPaths() {
        for (String path : getSuBinaryPaths()) {
            // Only existence is tested, not whether the file can run, and the first path that
            // exists stops the scan.
            if (new File(path).exists()) {
                EnvLogger.logError(StringDecoderB.decode(new byte[]{}, 145) + path);
                return true;
            }
        }
        return false;
    }

    public static boolean isDeviceRooted() {
        return isRooted() || checkSuBinaryPaths() || checkWhichCommand();
    }
}
