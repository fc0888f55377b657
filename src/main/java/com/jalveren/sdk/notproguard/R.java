package com.jalveren.sdk.notproguard;

public final class R {
    private R() {
    }
}
