/*
 * The two source choices, one of which SourceConfig.source holds.
 */
package com.norvinia.source;

public enum SourceType
{
    DaMai,XunLei;
}
