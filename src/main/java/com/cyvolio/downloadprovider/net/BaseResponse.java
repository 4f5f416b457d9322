package com.cyvolio.downloadprovider.net;

/** A parsed server answer; data holds the object the request turned it into. */
public class BaseResponse {
    public Object data;
}
