package com.jalveren.basic.sharedprefs;

public final class R {
    private R() {
    }
}
