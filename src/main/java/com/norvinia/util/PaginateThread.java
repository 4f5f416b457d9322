/*
 * Reads a text file in char blocks of bufferSize and cuts it into pages with
 * FileHelper.countPageChars. It records each page's start offset, length and index in the shared
 * FileHelper.pageInfos. At the end it saves the list as JSON and the total char count and reports
 * 2; cancelling reports 1 and stops without saving, and so does any exception. The callback is
 * static, so setCallback on any instance replaces it for all of them. It must be set before start,
 * because onProgress(0) and onProgress(2) are called without a null check.
 */
package com.norvinia.util;

import android.content.Context;
import android.util.Log;

import com.norvinia.model.PageInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PaginateThread extends Thread {
    private long charOffset = 0;
    private int linesPerPage = 0;
    private int charsPerLine = 0;
    private int bufferSize = 0;
    private Context context;
    private String filePath;
    private static PaginationListener callback;

    public PaginationListener getCallback() {
        return callback;
    }

    public void setCallback(PaginationListener callback) {
        this.callback = callback;
    }

    public PaginateThread(Context context, String filePath, int bufferSize, int linesPerPage, int charsPerLine){
        this.context = context;
        this.filePath = filePath;
        this.linesPerPage = linesPerPage;
        this.charsPerLine = charsPerLine;
        this.bufferSize = bufferSize;
    }
    @Override
    public void run() {
        System.out.println("开始计算");
        if (filePath == null || "".equals(filePath)){
            return;
        }
        getCallback().onProgress(0);
        File f = new File(filePath);
        String encoding = FileHelper.detectCharset(f);
        InputStreamReader reader = FileHelper.openReader(f, encoding);
        PageInfo pinfo = new PageInfo(0, 0, 0);
        // 装载页码信息
        try {
            // buffer 一次读多少个字符
            char[] pageBuffer = new char[bufferSize];
            FileHelper.pageInfos = new ArrayList<PageInfo>();
            // readSize 缓冲区中尚未分页的字符数
            int readSize = 0;
            // readChars 上一页占用的字符数
            int readChars = bufferSize;

            // A zero-length file, or a missing one, since File.length returns 0 for it, gets one
            // empty page at offset 0.
            if (0 == f.length()) {
                pinfo = new PageInfo(0,
                        0,
                        0);
                FileHelper.pageInfos.add(pinfo);
            } else {

                while (true) {
                    // 读一个字符块
                    int cnt;
                    // After a page of readChars chars, the unused tail moves to the front and the
                    // free slots after the readSize remaining chars are refilled. readChars starts at
                    // bufferSize, so the first pass reads a whole block.
                    if (readChars != bufferSize) {// 移出已分页的字符后补读
                        // For example, with bufferSize 8, a page of 5 chars leaves readSize 3;
                        // copyFrom moves those 3 chars to slots 0..2, and the read fills slots
                        // 3..7. When a page uses the whole buffer, readSize is 0, so the full read
                        // at 0 in the else branch fits.
                        pageBuffer = FileHelper.copyFrom(readChars, pageBuffer);
                        cnt = reader.read(pageBuffer, readSize, bufferSize - readSize);
                    } else {// 整块读
                        cnt = reader.read(pageBuffer, 0, bufferSize);
                    }

                    if (cnt != -1) {// 每次读的字符数
                        readSize += cnt;// 缓冲区中的字符数
                    } else {
                        // At end of stream with chars still buffered, the loop keeps paginating
                        // them without reading.
                        if (readSize <= 0) {// 没读到
                            Log.d("FileHelper", "finish>>>>>>>");
                            break;
                        }
                    }
                    // 计算本页占用的字符数
                    readChars = FileHelper.countPageChars(pageBuffer,
                            readSize,
                            linesPerPage,
                            charsPerLine);

                    // 剩下字符数
                    readSize -= readChars;

                    // 第几页需要从第几个字符读多少字符
                    // 偏移量,读多少字符,第几页
                    pinfo = new PageInfo(charOffset,
                            readChars,
                            FileHelper.pageInfos.size());// 第几页
                    FileHelper.pageInfos.add(pinfo);

                    charOffset += readChars;

                    // Cancellation is checked once per page; returning here skips saving, and
                    // finally still closes the reader.
                    if (getCallback() != null && getCallback().isCancelled()) {
                        getCallback().onProgress(1);
                        return;
                    }
                    // 假如当前读到最后 且没有剩余，就退出
                    if (!(readSize > 0 || cnt != -1)) {
                        Log.d("FileHelper", "finish>>>>>>>");
                        break;
                    }
                }

            }

            // This is reached only after the whole file is paginated; the totalChars passed next
            // is the count built up in countPageChars.
            FileHelper.savePageInfos(context, FileHelper.pageInfos, f);
            // 这个和读阅读进度相关
            FileHelper.saveCharPosition(
                    context,
                    FileHelper.totalChars,
                    f);

            Log.d("FileHelper", "finish>>>>>>>");
            getCallback().onProgress(2);
        } catch (Exception e) {
            Log.d("FileHelper", "error>>>>>>>");
            e.printStackTrace();
            if (getCallback() != null) {
                getCallback().onProgress(1);
            }
        } finally {
            Log.d("FileHelper", "finally>>>>>>>");
            if (reader != null) {// 关文件
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
