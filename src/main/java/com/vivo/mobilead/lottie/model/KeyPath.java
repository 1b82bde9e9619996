package com.vivo.mobilead.lottie.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A path of content names through an animation ("*" matches any one name). */
public class KeyPath {
    private final List<String> keys;

    public KeyPath(String... keys) {
        this.keys = new ArrayList<>(Arrays.asList(keys));
    }

    private KeyPath(List<String> keys) {
        this.keys = keys;
    }

    /** A copy with the name added at the end. */
    public KeyPath addKey(String key) {
        List<String> copy = new ArrayList<>(keys);
        copy.add(key);
        return new KeyPath(copy);
    }

    /** Whether the name at this depth matches and is the path's last. */
    public boolean fullyResolvesTo(String name, int depth) {
        if (depth != keys.size() - 1) {
            return false;
        }
        String key = keys.get(depth);
        return "*".equals(key) || key.equals(name);
    }

    public List<String> getKeys() {
        return keys;
    }

    @Override
    public String toString() {
        return keys.toString();
    }
}
