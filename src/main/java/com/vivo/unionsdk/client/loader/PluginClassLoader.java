/*
 * Loads classes from a dex path like DexClassLoader but also uses a second loader. Names with a
 * certain prefix go straight to that loader when it is set, and any class the dex loader cannot
 * load is retried on it.
 */
package com.vivo.unionsdk.client.loader;

import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {
    /**
     * Null until setFallbackLoader is called, and while it is null the prefix routing is skipped.
     */
    private ClassLoader fallbackLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setFallbackLoader(ClassLoader fallbackLoader) {
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        // Prefix routing needs a fallback loader and a non-empty name; the resolve flag is not
        // passed on to the fallback.
        if (this.fallbackLoader != null && !TextUtils.isEmpty(className) && className.startsWith(StringDecoderB.decrypt(new byte[]{}, 4))) {
            return this.fallbackLoader.loadClass(className);
        } else {
            try {
                return super.loadClass(className, resolve);
            } catch (Throwable e) {
                LOG.d(StringDecoderB.decrypt(new byte[]{}, 213), StringDecoderB.decrypt(new byte[]{}, 91) + className);
                return this.fallbackLoader.loadClass(className);
            }
        }
    }
}
