package params;

import java.util.HashMap;
import java.util.Map;

/** Extra request parameters for an ad-network event listener. */
public class AdParams {
    public final Map<String, Object> values = new HashMap<>();
}
