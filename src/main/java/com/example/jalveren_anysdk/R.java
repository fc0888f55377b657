package com.example.jalveren_anysdk;

public final class R {
    private R() {
    }
}
