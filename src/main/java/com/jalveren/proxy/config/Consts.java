/*
 * Key names used in JSON callback results: action, code and msg.
 */
package com.jalveren.proxy.config;

public interface Consts {

	static interface ResultKey {
		String ACTION = "action";
		String CODE = "code";
		String MSG = "msg";
	}// JSONObect callback keys

}
