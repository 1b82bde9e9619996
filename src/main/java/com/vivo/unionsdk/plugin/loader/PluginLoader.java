/*
 * Handles a plugin archive on disk: verification with native-library extraction, class loader
 * creation, and deletion. Each of the three builds a per-plugin directory path from the app's
 * files directory, a decoded separator and the hash code of pluginKey. installPlugin checks the
 * archive through verifyPlugin, extracts libraries through LibExtractor, and persists the enabled
 * flag through PluginInfoCache. createClassLoader forwards plugin metadata into SdkInitManager
 * before building a PluginClassLoader over the dex and native directories.
 */
package com.vivo.unionsdk.plugin.loader;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client.loader.PluginClassLoader;
import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.update2.PluginInfo;
import com.vivo.unionsdk.update2.PluginInfoCache;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.Set;

public class PluginLoader {

    public static boolean installPlugin(Context context, PluginInfo pluginInfo) {
        // Verification runs before the enabled check, so even an already-enabled plugin is
        // rejected when its checksum or signature no longer matches.
        if (!verifyPlugin(pluginInfo)) return false;
        try {
            // enabled records that libraries were extracted earlier; returning here skips a second
            // extraction.
            if (pluginInfo.enabled) {
                return true;
            }

            // Two plugins whose pluginKey strings share a hash code map to the same directory.
            final String libPath = context.getFilesDir().getAbsolutePath() + StringDecoderB.decrypt(new byte[]{}, 123) + pluginInfo.pluginKey.hashCode();
            final String nativePath = libPath + StringDecoder.decrypt2(new byte[]{}, 198);
            LibExtractor.extractLibs(context, pluginInfo.filePath, nativePath);
            // The flag is set and saved only after extraction completes without throwing. An
            // exception skips both, is reported to CrashReporter, and yields false.
            pluginInfo.enabled = true;
            PluginInfoCache.getInstance(context).save(pluginInfo);
            return true;
        } catch (Exception ex) {
            CrashReporter.getInstance().report(ex, false);
        }

        return false;
    }

    public static ClassLoader createClassLoader(Context context, PluginInfo pluginInfo) {
        //插件方式见的配置传递
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(pluginInfo.filePath, PackageManager.GET_META_DATA);
        Bundle metaData = packageInfo.applicationInfo.metaData;
        if (metaData != null) {
            Set<String> keySet = metaData.keySet();
            for (String key: keySet) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // Only metadata keys carrying the decoded prefix are forwarded, with their string
                // values, into SdkInitManager's config.
                if (key.startsWith(StringDecoder.decrypt2(new byte[]{}, 192))) {
                    SdkInitManager.getInstance().addConfig(key, metaData.getString(key));
                }
            }
        }

        // The plugin archive path is also stored under a fixed config key.
        SdkInitManager.getInstance().addConfig(StringDecoderB.decrypt(new byte[]{}, 133), pluginInfo.filePath);

        final String libPath = context.getFilesDir().getAbsolutePath() + StringDecoderB.decrypt(new byte[]{}, 7) + pluginInfo.pluginKey.hashCode();
        final String dexPath = libPath + StringDecoder.decrypt2(new byte[]{}, 12);
        final String nativePath = libPath + StringDecoder.decrypt2(new byte[]{}, 148);
        // Creating the native directory here ensures it exists even when nothing was extracted
        // into it.
        new File(nativePath).mkdirs();
        // The parent is the loader of the framework Context class rather than the host's loader.
        // The host's own loader is registered separately as a fallback.
        PluginClassLoader classLoader = new PluginClassLoader(
                pluginInfo.filePath,
                dexPath,
                nativePath,
                Context.class.getClassLoader()
        );
        classLoader.setFallbackLoader(PluginLoader.class.getClassLoader());
        return classLoader;
    }

    public static void deletePlugin(Context context, PluginInfo pluginInfo) {
        // Removes the per-plugin directory and then the archive. PluginInfoCache is not touched,
        // so any saved enabled flag stays as it was.
        String outputDirPath = context.getFilesDir().getAbsolutePath() + StringDecoder.decrypt2(new byte[]{}, 9) + pluginInfo.pluginKey.hashCode();
        FileUtils.delete(new File(outputDirPath));
        FileUtils.delete(new File(pluginInfo.filePath));
    }

    private static boolean verifyPlugin(PluginInfo pluginInfo) {
        if (pluginInfo == null) return false;
        final File file = new File(pluginInfo.filePath);
        // Only plugins with loadType 1 and a version above 4771 can pass; any other combination is
        // logged and rejected at the end.
        if (1 == pluginInfo.loadType && 4771 < pluginInfo.version) {
            // The archive digest, computed with a decoded algorithm name, must equal the stored
            // checksum. TextUtils.equals also counts two nulls as equal.
            String digest = FileUtils.digest(file, StringDecoderB.decrypt(new byte[]{}, 70));
            if (!TextUtils.equals(digest, pluginInfo.checksum)) {
                String msg = StringDecoder.decrypt2(new byte[]{}, 255) + pluginInfo.checksum + StringDecoderB.decrypt(new byte[]{}, 127) + digest;
                LOG.e(StringDecoder.decrypt2(new byte[]{}, 109), msg);
                return false;
            }

            // The signing certificate hash must then equal a fixed decoded value, in addition to
            // the checksum match.
            String signature = Helpers.getSignatureSha256(pluginInfo.filePath);
            if (!StringDecoder.decrypt2(new byte[]{}, 223).equals(signature)) {
                String msg = StringDecoder.decrypt2(new byte[]{}, 102) + signature;
                LOG.e(StringDecoderB.decrypt(new byte[]{}, 196), msg);
                return false;
            }

            return true;
        }

        LOG.e(StringDecoder.decrypt2(new byte[]{}, 155), StringDecoderB.decrypt(new byte[]{}, 22));
        return false;
    }
}
