/*
 * Callback contract for reward ads, covering load, show and failure events, with rewards delivered
 * singly as strings or as a list.
 */
package ad;

import java.util.List;

/**
 * reward ad
 */

public interface RewardAdListener {
    void onLoaded(int id);
    void onShown(int id);
    void onFailed(int code);
    void onReward(String amount);
    void onRewardList(List<String> rewards);

}
