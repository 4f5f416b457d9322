/*
 * Turns a byte count into text ending in a unit symbol, either in a given unit or in the largest
 * unit the count fills.
 */
package com.cyvolio.udisk;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 文件大小语义化.
 * 
 */
public class FileSizeFormatter {

    /**
     * 格式化文件大小.
     * 
     * @param size 要格式化的大小
     * @param unit 要格式化的单位
     * @param scale 小数精度
     */
    public static String formatSize(long size, StorageUnit unit, int scale) {
        if (unit != null) {
            // Fraction digits are capped at scale in the default locale's number format; e.g. 1536
            // bytes in KILOBYTE with scale 1 gives 1.5KB.
            DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
            format.setMaximumFractionDigits(scale);
            return format.format((double) size / unit.getBytes()) + unit.toString();
        } else {
            // Integer division tests whole units from TB down; anything under 1024, including
            // negatives, is printed as the raw count with B.
            if (size / StorageUnit.TERABYTE.getBytes() >= 1) {
                return formatSize(size, StorageUnit.TERABYTE, scale);
            } else if (size / StorageUnit.GIGABYTE.getBytes() >= 1) {
                return formatSize(size, StorageUnit.GIGABYTE, scale);
            } else if (size / StorageUnit.MEGABYTE.getBytes() >= 1) {
                return formatSize(size, StorageUnit.MEGABYTE, scale);
            } else if (size / StorageUnit.KILOBYTE.getBytes() >= 1) {
                return formatSize(size, StorageUnit.KILOBYTE, scale);
            } else {
                return String.valueOf(size) + StorageUnit.BYTE.toString();
            }
        }
    }

}
