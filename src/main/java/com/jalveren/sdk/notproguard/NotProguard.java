package com.jalveren.sdk.notproguard;

/**
 * Marker interface with no members; JalverenGamePlatform implements it.
 */
public interface NotProguard {

}
