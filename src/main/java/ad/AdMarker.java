package ad;

/**
 * 标记
 */

public interface AdMarker {
}
