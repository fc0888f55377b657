/*
 * Push listener handed to the push SDK on push initialisation; it declares no methods of its own.
 */
package com.jalveren.proxy.handler;

import com.jalveren.any.push.JalverenPushListener;

public class PushCallBack implements JalverenPushListener {
}
