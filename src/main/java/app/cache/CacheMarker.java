package app.cache;

/** Marks a type as belonging to the image cache module. */
public interface CacheMarker {
}
