/*
 * Callback passed to openGameBox, reporting an error code and message.
 */
package com.jalveren.any.gamebox;

public interface JalverenGameBoxListener {
	public void onGameBox(int errorCode,String msg);
}
