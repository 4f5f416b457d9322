package cn.dm.longsys.library.imagereader;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for the image loader built into the maker's image-reader library (not published): the
 * real Universal Image Loader, as a second singleton so that the viewer keeps its own configuration
 * apart from the app's thumbnail loader.
 */
public class ReaderImageLoader extends ImageLoader {
    private static volatile ReaderImageLoader instance;

    protected ReaderImageLoader() {
    }

    public static ReaderImageLoader getInstance() {
        if (instance == null) {
            synchronized (ReaderImageLoader.class) {
                if (instance == null) {
                    instance = new ReaderImageLoader();
                }
            }
        }
        return instance;
    }
}
