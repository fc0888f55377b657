package com.jalveren.sdk.util.unique;

public final class R {
    private R() {
    }
}
