/*
 * Key names under which configuration and session values are stored, for example in BaseCache,
 * whose getters look entries up by these fields.
 */
package com.jalveren.sdk.utils.business.config;

public class KeyConfig {
  public static final String GAME_ID             = "game_id";
  public static final String GAME_NAME           = "game_name";
  public static final String APP_ID              = "app_id";
  public static final String SOURCE_ID           = "source_id";
  public static final String IS_YK_LOGIN         = "is_yk_login";
  public static final String IS_INIT             = "is_init";
  public static final String USER_ID             = "user_id";
  public static final String USER_TOKEN          = "user_toke";
  public static final String PLAYER_TOKEN        = "player_token";
  public static final String IS_CAN_CLOSE_CERTIFICATION = "is_can_close_certification";
  public static final String LOGIN_PHONE         = "login_phone";
  public static final String IS_LOGIN            = "is_login";
  public static final String IS_SWITCH_LOGIN     = "is_switch_login";
  /**
   * SDK_TYPE and the SDK_* keys below are not final, so reassigning one changes which entry every
   * later lookup through that field reads, for example BaseCache.getSdkUrl.
   */
  public static       String SDK_TYPE            = "sdk_type";


  public static String SDK_NAME    = "sdk_name";
  public static String SDK_NOTICE  = "sdk_notice";
  public static String SDK_URL     = "sdk_url";
  public static String SDK_VERSION = "sdk_version";

  public static final String PHONE_CHARCHA = "phone_chatcha";
}
