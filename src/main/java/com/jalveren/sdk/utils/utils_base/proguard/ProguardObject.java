package com.jalveren.sdk.utils.utils_base.proguard;

/**
 *
 * Proguard 处理时不应该进行混淆的对象
 */
public class ProguardObject {
}
