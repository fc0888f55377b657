package com.jalveren.logger.basic;

/**
 * logger library R
 */

public final class R {

    private R(){}

}
