package com.jalveren.proxy.base;

/*************************************
 * <Describe> 是否混淆接口
 *
 *************************************/
public interface NotProguard {
}
