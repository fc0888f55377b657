/*
 * Process-wide key-value store for SDK configuration, held in one instance that init must create
 * before getInstance is used. put and get guard a ConcurrentHashMap with a shared ReentrantLock,
 * and the typed getters read entries under KeyConfig keys and cast them to String.
 */
package com.jalveren.sdk.utils.business.cache;

import android.app.Application;
import android.content.Context;

import com.jalveren.sdk.utils.business.config.KeyConfig;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class BaseCache {
  private static final String TAG = BaseCache.class.getSimpleName();
  /**
   * volatile so that a thread seeing a non-null reference also sees the fully built instance
   * during the double-checked creation in init.
   */
  private static volatile BaseCache                  sCache;
  private ConcurrentHashMap<String, Object> mConfigs = new ConcurrentHashMap<String, Object>();
  private ReentrantLock                            mLock    = new ReentrantLock();

  private Application mAppContext;

  public Context getApplication() {
    return mAppContext;
  }

  private BaseCache(Application context) {
    this.mAppContext = context;
  }


  /**
   * 获取缓存管理
   *
   * @return BaseCache实例
   */
  public static BaseCache getInstance() {
    if (sCache == null) {
      // Thrown on every call until init has run once.
      throw new RuntimeException("get(Context) never called");
    }
    return sCache;
  }


  /**
   * Only the first Application is kept; later calls return the existing instance and ignore their
   * argument.
   */
  public static BaseCache init(Application context) {
    if (sCache == null) {
      synchronized (BaseCache.class) {
        if (sCache == null) {
          sCache = new BaseCache(context);
        }
      }
    }
    return sCache;
  }


  /**
   * ConcurrentHashMap rejects null keys and values, so either one being null throws
   * NullPointerException; an existing key is overwritten.
   */
  public void put(String key, Object value) {
    mLock.lock();
    try {
      mConfigs.put(key, value);
    } finally {
      mLock.unlock();
    }
  }


  /**
   * Returns null for a key that was never put.
   */
  public Object get(String key) {
    mLock.lock();
    try {
      return mConfigs.get(key);
    } finally {
      mLock.unlock();
    }
  }

  /**
   * 获取游戏ID
   */
  public String getGameId() {
    // The cast throws ClassCastException if the stored value is not a String; a missing key gives
    // null, as in the getters below.
    return (String) get(KeyConfig.GAME_ID);
  }

  /**
   * 获取游戏名称
   */
  public String getGameName() {
    return (String) get(KeyConfig.GAME_NAME);
  }

  /**
   * 获取应用ID
   */
  public String getAppId() {
    return (String) get(KeyConfig.APP_ID);
  }

  /**
   * 获取来源ID
   */
  public String getSourceId() {
    return (String) get(KeyConfig.SOURCE_ID);
  }

  /**
   * 获取SDK地址
   */
  public String getSdkUrl() {
    return (String) get(KeyConfig.SDK_URL);
  }

}
