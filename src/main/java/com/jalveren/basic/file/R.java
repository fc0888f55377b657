package com.jalveren.basic.file;

public final class R {
    private R(){}
}
