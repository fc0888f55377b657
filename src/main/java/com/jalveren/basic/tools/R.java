package com.jalveren.basic.tools;

public final class R {
    private R() {
    }
}
