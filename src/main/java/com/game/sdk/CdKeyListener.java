package com.game.sdk;

/**
 * Receives the CD key that the player entered in {@link CdKeyDialog}.
 */
public interface CdKeyListener {
    void startUseCDKey(String cdKey);
}
