/*
 * Empty marker type passed as the listener to callPushInit.
 */
package com.jalveren.any.push;

public interface JalverenPushListener {
}
