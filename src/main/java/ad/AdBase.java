/*
 * Common contract for ad objects, which also receive close notifications carrying a trigger type.
 */
package ad;

import java.util.Map;

/**
 * base for ad
 */

public interface AdBase extends AdCloseListener {
    int getType();
    Map<String,Object> getExtras();
    boolean isValid();
}
