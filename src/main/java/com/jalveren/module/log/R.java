package com.jalveren.module.log;

/**
 * log library R
 */

public final class R {

    private R(){}

}
