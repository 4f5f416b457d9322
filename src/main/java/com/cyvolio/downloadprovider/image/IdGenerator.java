/*
 * Hands out increasing int ids starting above 0x1000000, so the first call returns 0x1000001.
 */
package com.cyvolio.downloadprovider.image;

public class IdGenerator {
    private static int id = 0x1000000;

    public static final int nextId() {
        return ++id;
    }
}
