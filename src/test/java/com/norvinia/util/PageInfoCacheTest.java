package com.norvinia.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import com.norvinia.model.PageInfo;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text reader's page index is cached as JSON (Gson) under the book's name with its size. */
@RunWith(RobolectricTestRunner.class)
public class PageInfoCacheTest {

    @Test
    public void savedPageIndexReadsBackUnderNameWithSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File book = new File(context.getCacheDir(), "book.txt");
        try (FileWriter w = new FileWriter(book)) {
            w.write("0123456789");
        }
        FileHelper.savePageInfos(context, Arrays.asList(new PageInfo(0, 6, 0), new PageInfo(6, 4, 1)), book);

        List<PageInfo> read = FileHelper.readPageInfos(context, FileHelper.appendSizeToName("book.txt", 10));
        assertEquals(2, read.size());
        assertEquals(6, read.get(1).getTotalCharsSkip());
        assertEquals(4, read.get(1).getCurPageChars());
    }
}
