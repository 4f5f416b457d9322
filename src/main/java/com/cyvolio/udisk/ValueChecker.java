/*
 * Accepts or rejects a long value and maps an index.
 */
package com.cyvolio.udisk;

public interface ValueChecker
{
    boolean isAccepted(long value);

    int convertIndex(int index);
}
