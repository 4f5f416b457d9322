package com.cyvolio.udisk;

/**
 * 常用方法工具类.
 * 
 */
public final class Utils {
}
