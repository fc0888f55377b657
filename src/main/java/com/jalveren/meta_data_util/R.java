package com.jalveren.meta_data_util;

/**
 * meta_data_util library R
 */

public final class R {

    private R(){}

}
