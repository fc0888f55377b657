package com.jalveren.basic.sdcard;

public final class R {
    private R() {
    }
}
