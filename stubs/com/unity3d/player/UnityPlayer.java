/*
 * Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (the engine cannot be had): only
 * the static UnitySendMessage that hands a message to a game object. It records what it is given.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    /** Messages the engine received, each as {gameObject, method, message}. */
    public static final List<String[]> sentMessages = new ArrayList<>();

    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[]{gameObject, method, message});
    }
}
