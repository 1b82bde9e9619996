package ad;

/**
 * listener for ad close
 */

public interface AdCloseListener {
    void onClosed(int triggerType);
}
