package cn.dm.longsys.library.imagereader.util;

import android.net.Uri;

/** Stand-in for the maker's image-reader path helper (not published): the two members the viewer calls. */
public class PathUtil {

    /** Percent-decodes a path or URL as UTF-8; a '+' stays a '+'. */
    public static String decode(String encoded) {
        return Uri.decode(encoded);
    }

    /** The part after the last '/', or the whole path when it has none. */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
