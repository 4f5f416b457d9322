/*
 * Storage unit measured in bytes, with shared constants from byte to terabyte in steps of 1024.
 */
package com.cyvolio.udisk;

/**
 * 存储计量单位.
 * 
 */
public class StorageUnit {

    public static final StorageUnit BYTE     = new StorageUnit(1);
    public static final StorageUnit KILOBYTE = new StorageUnit(1 << 10);
    public static final StorageUnit MEGABYTE = new StorageUnit(1 << 20);
    public static final StorageUnit GIGABYTE = new StorageUnit(1 << 30);
    /**
     * The long cast matters: in int arithmetic 1 << 40 shifts by 40 mod 32 and gives 256.
     */
    public static final StorageUnit TERABYTE = new StorageUnit((long) 1 << 40);

    private long                    bytes    = 0;                              // 字节数

    public StorageUnit(long bytes) {
        this.bytes = bytes;
    }

    /**
     * 获取该单位对应的字节数.
     * 
     * @return 该单位对应的字节数
     */
    public long getBytes() {
        return this.bytes;
    }

    @Override
    public boolean equals(Object object) {
        // Equality is by byte count, so new StorageUnit(1024) equals KILOBYTE.
        if (object instanceof StorageUnit && ((StorageUnit) object).getBytes() == this.bytes) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Compares byte counts rather than identity, so any unit of a standard size gets its
        // symbol; every other size yields null.
        if (this.bytes == BYTE.getBytes()) {
            return "B";
        } else if (this.bytes == KILOBYTE.getBytes()) {
            return "KB";
        } else if (this.bytes == MEGABYTE.getBytes()) {
            return "MB";
        } else if (this.bytes == GIGABYTE.getBytes()) {
            return "GB";
        } else if (this.bytes == TERABYTE.getBytes()) {
            return "TB";
        }
        return null;
    }

}
