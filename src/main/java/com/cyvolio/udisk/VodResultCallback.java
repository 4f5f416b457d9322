package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.vod.model.VodResult;

public interface VodResultCallback
{
    void onResult(VodResult ret, Object extra);
}
