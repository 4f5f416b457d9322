/*
 * A process-wide mutable setting that holds the chosen SourceType, XunLei unless something
 * reassigns it.
 */
package com.norvinia.source;

/**
 * 代码配置
 */
public class SourceConfig
{
    public static SourceType source=SourceType.XunLei;
}
