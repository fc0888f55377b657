/*
 * Operation type codes, consecutive from 100 (login) to 105 (binding).
 */
package com.jalveren.sdk.utils.utils_base.config;

public class TypeConfig {
  public static final int LOGIN          = 100;
  public static final int THIRD_LOGIN    = 101;
  public static final int SWITCHACCOUNT  = 102;
  public static final int CERTIFICATION  = 103;
  public static final int ADDICTION      = 104;
  public static final int BINDING        = 105;
}
