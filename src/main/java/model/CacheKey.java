/*
 * Wraps a cache key string so that equal strings, or two nulls, compare equal and hash alike,
 * making it usable as a map key.
 */
package model;

/** The key an ad's material is cached under. */
public class CacheKey {
    public final String key;

    public CacheKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheKey && (key == null ? ((CacheKey) o).key == null : key.equals(((CacheKey) o).key));
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }

    @Override
    public String toString() {
        // A null key prints as "null".
        return String.valueOf(key);
    }
}
