/*
 * Default cpId and sign key that payChannelGet falls back to.
 */
package com.jalveren.sdk;

public class OrderConfigs {
    public static final String SIGN="YOUR_SIGN_KEY";
    public static final String CPID="1";
}
