// Stand-in for the game engine's message bridge (Unity), not served by any registry: it prints each
// message the game is sent and keeps it, so the example and the tests read what the game received.
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    /** Each message as {object, method, message}. */
    public static final List<String[]> messages = new CopyOnWriteArrayList<>();

    /**
     * Calls no game object, unlike Unity; it only prints and records.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("game received " + object + "." + method + "(" + message + ")");
        messages.add(new String[]{object, method, message});
    }
}
