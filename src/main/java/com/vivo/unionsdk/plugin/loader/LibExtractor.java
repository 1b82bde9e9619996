/*
 * Copies a plugin archive's native library entries for one ABI into an output directory.
 * extractLibs creates the directory and asks findSupportedAbis for an ordered list of candidate
 * ABIs. That list comes from the host application's own archive, not the plugin's: it keeps the
 * device's ABIs that the host archive also carries, or one fixed fallback when none match.
 * extractAbis then opens the plugin archive and tries each candidate through extractAbiEntries,
 * stopping at the first that reports success.
 */
package com.vivo.unionsdk.plugin.loader;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class LibExtractor {

    public static void extractLibs(Context context, String apkPath, String libDir) throws IOException {
        File outDir = new File(libDir);
        // The directory is created before any entry is copied, so extracted files have a parent
        // directory to land in.
        outDir.mkdirs();
        ArrayList<String> abis = findSupportedAbis(context);
        extractAbis(apkPath, outDir, abis);
    }

    private static void extractAbis(String apkPath, File outDir, ArrayList<String> abis) throws IOException {
        try (ZipFile zip = new ZipFile(apkPath)) {
            for (String abi : abis) {
                // Candidates are tried in order, so the first ABI whose extraction succeeds wins
                // and later ABIs are never extracted. If none succeed, the method returns without
                // throwing.
                if (extractAbiEntries(zip, abi, outDir)) {
                    LOG.d(StringDecoderB.decrypt(new byte[]{}, 68), StringDecoder.decrypt2(new byte[]{}, 252) + abi);
                    return;
                }
            }
        }
    }

    private static ArrayList<String> findSupportedAbis(Context context) throws IOException {
        ArrayList<String> apkAbis = new ArrayList<String>();

        // The host's installed archive is scanned here, not the plugin archive at apkPath.
        try (ZipFile zip = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.startsWith(StringDecoderB.decrypt(new byte[]{}, 121))
                    && name.endsWith(StringDecoder.decrypt2(new byte[]{}, 170))) {
                    String[] parts = name.split(StringDecoderB.decrypt(new byte[]{}, 220));
                    // Only names that split into exactly three pieces count. The middle piece is
                    // taken as the ABI and added once, even when several entries share it.
                    if (parts.length == 3 && !apkAbis.contains(parts[1])) {
                        apkAbis.add(parts[1]);
                    }
                }
            }
        }
        LOG.d(StringDecoder.decrypt2(new byte[]{}, 161), StringDecoderB.decrypt(new byte[]{}, 149) + apkAbis);

        ArrayList<String> deviceAbis = new ArrayList<String>();
        deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        LOG.d(StringDecoderB.decrypt(new byte[]{}, 188), StringDecoder.decrypt2(new byte[]{}, 214) + deviceAbis);

        ArrayList<String> result = new ArrayList<String>();
        // Walking the device list rather than the archive list keeps the device's preference
        // order. For example, device [arm64-v8a, armeabi-v7a] and archive [armeabi-v7a, arm64-v8a]
        // yield [arm64-v8a, armeabi-v7a].
        for (String abi : deviceAbis) {
            if (apkAbis.contains(abi)) {
                result.add(abi);
            }
        }

        // When no device ABI appears in the host archive, a single fixed fallback entry keeps
        // extraction with one candidate.
        if (result.isEmpty()) {
            result.add(StringDecoderB.decrypt(new byte[]{}, 163));
        }

        LOG.d(StringDecoderB.decrypt(new byte[]{}, 134), StringDecoderB.decrypt(new byte[]{}, 132) + result);
        return result;
    }

    /**
     * Returns true when at least one entry for this ABI was copied. It also returns true when the
     * scan never reached the library folder prefix, which extractAbis treats as success.
     */
    private static boolean extractAbiEntries(ZipFile zip, String abi, File outDir) throws IOException {
        LOG.d(StringDecoder.decrypt2(new byte[]{}, 17), StringDecoder.decrypt2(new byte[]{}, 26) + abi);
        // Entries must start with this ABI-specific prefix to be copied.
        String lib = StringDecoderB.decrypt(new byte[]{}, 39) + abi + StringDecoderB.decrypt(new byte[]{}, 97);
        boolean found = false;
        boolean libsFolder = false;
        byte[] buffer = null;

        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            // Entries are taken as sorted by name: skip those before 'l', stop after them
            if (name.charAt(0) < 'l') {
                continue;
            }
            if (name.charAt(0) > 'l') {
                break;
            }
            // Once an entry matching the folder prefix is seen, libsFolder latches true and later
            // entries skip this check, relying on sorted order to keep them inside that folder.
            if (!libsFolder && !name.startsWith(StringDecoderB.decrypt(new byte[]{}, 15))) {
                continue;
            }
            libsFolder = true;
            if (!name.endsWith(StringDecoder.decrypt2(new byte[]{}, 234)) || !name.startsWith(lib)) {
                continue;
            }
            // A null buffer marks the first matching entry. At that point found is set and the
            // match is logged once per ABI.
            if (buffer == null) {
                found = true;
                LOG.d(StringDecoderB.decrypt(new byte[]{}, 138), StringDecoderB.decrypt(new byte[]{}, 76) + abi);
                buffer = new byte[8192];
            }
            // Only the part after the last slash is kept, so the archive's directories are
            // flattened into outDir. Two entries with the same file name would write the same
            // target.
            String pass = name.substring(name.lastIndexOf('/') + 1);
            File file = new File(outDir, pass);
            LOG.d(StringDecoder.decrypt2(new byte[]{}, 243), StringDecoderB.decrypt(new byte[]{}, 10) + entry.getName() + StringDecoder.decrypt2(new byte[]{}, 37) + abi);
            FileUtils.copyToFile(zip.getInputStream(entry), file, true);
        }

        if (!libsFolder) {
            LOG.d(StringDecoderB.decrypt(new byte[]{}, 136), StringDecoderB.decrypt(new byte[]{}, 70));
            return true;
        }
        return found;
    }
}
