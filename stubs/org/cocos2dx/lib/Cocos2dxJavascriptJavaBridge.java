/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge: the game's JS side is not here, so each
 * script the SDK sends the game is printed and kept, in order, for whoever plays the game's part.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> received = new ArrayList<>();

    public static int evalString(String value) {
        synchronized (received) {
            received.add(value);
        }
        System.out.println("[game] " + value);
        return 0;
    }
}
