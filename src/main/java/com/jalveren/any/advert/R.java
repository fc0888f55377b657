package com.jalveren.any.advert;

public final class R {
    private R() {
    }
}
