/*
 * Parses one JSON configuration object into public fields: two ints, optional Dimensions for a
 * close button and an interstitial, an optional PlacementList, and a list plus an id-keyed map of
 * Creative entries. Each inner class reads its own JSON object with opt getters, so a missing key
 * gives 0, optString's default or the stated fallback instead of throwing. All parsing happens in
 * the constructors, and the getters only return what was stored. The inner classes are non-static,
 * so each one is built through the enclosing AdConfig instance that the outer constructor
 * supplies.
 */
package ad.config;

import app.strings2.StringDecoder;
import app.strings2.TextDecoder;
import app.support.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {

    /**
     * Stays 0 when the key is absent, as does adId.
     */
    public int adWidth;
    public int adId;
    public Dimensions closeButton;
    public Dimensions interstitialSize;
    public PlacementList bannerPlacement;
    public List<Creative> creatives;
    public HashMap<String, Creative> creativeMap;
    public String tag;

    /**
     * On null input only tag is set and every other field stays null or 0, so callers of the
     * getters must handle null.
     */
    public AdConfig(JSONObject jsonObject) {
        tag = AdConfig.class.getSimpleName();

        if (jsonObject == null) {
            Logger.logDebug(tag, StringDecoder.decrypt(new byte[]{}, 35));
            return;
        }

        // An exception stops parsing where it occurs: fields set before it keep their values, and
        // later ones stay at their defaults.
        try {
            adWidth = jsonObject.optInt(StringDecoder.decrypt(new byte[]{-64, -88, -57, -80, -17, -126, -29, -101}, 179));
            adId = jsonObject.optInt(StringDecoder.decrypt(new byte[]{}, 220));

            // closeButton stays null unless a JSON object is found; its absence is not logged,
            // unlike the interstitial case below.
            if (jsonObject.optJSONObject(TextDecoder.decrypt(new byte[]{}, 96)) != null) {
                closeButton = new Dimensions(jsonObject.optJSONObject(StringDecoder.decrypt(new byte[]{}, 87)));
            }

            if (jsonObject.optJSONObject(TextDecoder.decrypt(new byte[]{}, 209)) != null) {
                interstitialSize = new Dimensions(jsonObject.optJSONObject(TextDecoder.decrypt(new byte[]{}, 17)));
            } else {
                Logger.logDebug(tag, StringDecoder.decrypt(new byte[]{}, 68));
            }

            // bannerPlacement stays null when no array is found.
            if (jsonObject.optJSONArray(StringDecoder.decrypt(new byte[]{}, 28)) != null) {
                bannerPlacement = new PlacementList(jsonObject.optJSONArray(StringDecoder.decrypt(new byte[]{}, 221)));
            }

            JSONArray creativeArray = jsonObject.optJSONArray(StringDecoder.decrypt(new byte[]{}, 177));

            // Both collections are created even when the array is missing or empty, so after a
            // successful parse creatives is non-null but may hold nothing.
            creatives = new ArrayList<Creative>();
            creativeMap = new HashMap<String, Creative>();

            if (creativeArray != null && creativeArray.length() > 0) {
                for (int i = 0; i < creativeArray.length(); i++) {
                    // getJSONObject throws on a non-object element, which the outer catch handles,
                    // so the creatives after it are dropped.
                    JSONObject creativeJson = creativeArray.getJSONObject(i);
                    Creative creative = new Creative(creativeJson);
                    // Creatives that share an id overwrite each other in the map (last one wins)
                    // while the list keeps them all; two entries with id "a" give a list of 2 and
                    // a map of 1.
                    creativeMap.put(Creative.getCreativeId(creative), creative);
                    creatives.add(creative);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdId() {
        return adId;
    }

    public Dimensions getCloseButton() {
        return closeButton;
    }

    public PlacementList getBannerPlacement() {
        return bannerPlacement;
    }

    public Dimensions getInterstitialSize() {
        return interstitialSize;
    }

    /**
     * limit defaults to -1 when absent, and the other ints default to 0.
     */
    public class Placement {
        public String key;
        public int type;
        public int mode;
        public int level;
        public int count;
        public int width;
        public int height;
        public int interval;
        public int limit;

        public Placement(JSONObject jsonObject) {
            key = jsonObject.optString(TextDecoder.decrypt(new byte[]{}, 242));
            type = jsonObject.optInt(TextDecoder.decrypt(new byte[]{}, 41));
            mode = jsonObject.optInt(StringDecoder.decrypt(new byte[]{}, 188));
            level = jsonObject.optInt(TextDecoder.decrypt(new byte[]{}, 6));
            count = jsonObject.optInt(StringDecoder.decrypt(new byte[]{}, 94));
            width = jsonObject.optInt(StringDecoder.decrypt(new byte[]{}, 162));
            height = jsonObject.optInt(StringDecoder.decrypt(new byte[]{}, 246));
            interval = jsonObject.optInt(TextDecoder.decrypt(new byte[]{}, 142));
            limit = jsonObject.optInt(TextDecoder.decrypt(new byte[]{}, 247), -1);
        }
    }

    /**
     * Fills the list in array order and the map by Placement.key, where a duplicate key keeps the
     * last placement. A non-object element throws, is caught here, and leaves only the placements
     * parsed before it.
     */
    public class PlacementList {
        public List<Placement> placements = new ArrayList<>();
        public HashMap<String, Placement> placementMap = new HashMap<>();

        public PlacementList(JSONArray placementArray) {
            try {
                for (int j = 0; j < placementArray.length(); j++) {
                    JSONObject placementJson = placementArray.getJSONObject(j);
                    Placement placement = new Placement(placementJson);
                    placements.add(placement);
                    placementMap.put(placement.key, placement);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * type and index default to -1 when absent, while width and height default to 0.
     */
    public class Creative {
        public String id;
        public int type;
        public int width;
        public int height;
        public int index;

        public Creative(JSONObject jsonObject) {
            id = jsonObject.optString(TextDecoder.decrypt(new byte[]{}, 102));
            type = jsonObject.optInt(TextDecoder.decrypt(new byte[]{}, 64), -1);
            width = jsonObject.optInt(TextDecoder.decrypt(new byte[]{}, 126));
            height = jsonObject.optInt(StringDecoder.decrypt(new byte[]{}, 38));
            index = jsonObject.optInt(TextDecoder.decrypt(new byte[]{}, 0), -1);
        }

        /**
         * Supplies the map key used in the AdConfig constructor.
         */
        public static String getCreativeId(Creative creative) {
            return creative.id;
        }
    }

    /**
     * All six values default to 0 when their keys are absent.
     */
    public class Dimensions {
        public int width;
        public int height;
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Dimensions(JSONObject jsonObject) {
            width = jsonObject.optInt(StringDecoder.decrypt(new byte[]{}, 178));
            height = jsonObject.optInt(StringDecoder.decrypt(new byte[]{}, 47));
            left = jsonObject.optInt(StringDecoder.decrypt(new byte[]{}, 193));
            top = jsonObject.optInt(StringDecoder.decrypt(new byte[]{}, 100));
            right = jsonObject.optInt(StringDecoder.decrypt(new byte[]{}, 224));
            bottom = jsonObject.optInt(TextDecoder.decrypt(new byte[]{}, 221));
        }
    }
}
