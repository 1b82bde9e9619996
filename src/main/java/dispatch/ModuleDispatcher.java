package dispatch;

/**
 * A host hook that keeps the player's spending across apps: told each paid amount (cents), it answers the
 * month's total so far.
 */
public interface ModuleDispatcher {
    void dispatch(int amount);

    int fetchUsedTime();
}
