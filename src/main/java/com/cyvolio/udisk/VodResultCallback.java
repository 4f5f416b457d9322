/*
 * Receives a play record together with an extra object.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.vod.record.PlayRecord;

public interface VodResultCallback
{
    void onResult(PlayRecord ret, Object extra);
}
