/*
 * Stand-in for the game box (com.jalveren.sdk.gamebox.GameBox, reached by reflection from
 * JalverenAnyGameBox), another program that is not on this machine: opening it answers at once
 * through the listener.
 */
package com.jalveren.sdk.gamebox;

import android.app.Activity;

import com.jalveren.any.gamebox.JalverenGameBoxListener;

public class GameBox {

    public void openGameBox(Activity activity, JalverenGameBoxListener listener) {
        System.out.println("[gamebox] game box opened");
        listener.onGameBox(0, "game box opened");
    }
}
