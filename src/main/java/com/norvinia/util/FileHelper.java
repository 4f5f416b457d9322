/*
 * Static helpers for paginating and storing a text file. They count how many chars fill a page,
 * open a reader and guess its charset, and keep page lists as JSON in app files and reading
 * positions in the "readPositionCfg" preferences. PaginateThread calls countPageChars and copyFrom
 * for each page and fills pageInfos and totalChars. It then calls savePageInfos and
 * saveCharPosition, which key their data by the size-tagged name from appendSizeToName.
 */
package com.norvinia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norvinia.model.PageInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class FileHelper {
	public static String imageType = "image";
	public static String txtType = "txt";
	public static String pdfType = "pdf";
	public static String zipType = "zip";
	public static String folderType = "folder";
	public static String unknownType = "unknown";
	/**
	 * A running char count that countPageChars raises on each pass of its loop, summed over all
	 * calls.
	 */
	static long totalChars = 0;
	static ArrayList<PageInfo> pageInfos = null;
	public static List<String> supportedTypes = new FileTypeList();

	public static int countPageChars(char[] pageBuffer, int buffSize, int linesPerPage, int charsPerLine) {
		int numBytes = 0;
		int curLineChars = 0;
		int curPageLines = 0;

		for (int i = 0; i < buffSize; i++) {
			totalChars++;
			if (pageBuffer[i] == 13 && i + 1 < buffSize && pageBuffer[(i + 1)] == 10) {// char 回车符 换行符
				curPageLines++;
				i++;
				numBytes++;
				numBytes++;
				curLineChars = 0;
			} else if (pageBuffer[i] == 10) {// 换行符
				curPageLines++;
				numBytes++;
				curLineChars = 0;
			} else {
				curLineChars++;
				if (curLineChars % charsPerLine == 0) {
					curPageLines++;
				}
				numBytes++;
			}
			if (curPageLines >= linesPerPage) {
				break;
			}
		}
		return numBytes;
	}

	/**
	 * Prints the trace and returns null when the encoding name is not supported or the file cannot
	 * be opened.
	 */
	public static InputStreamReader openReader(File f, String encoding) {
		InputStreamReader in = null;

		try {
			in = new InputStreamReader(new FileInputStream(f), encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return in;
	}

	/**
	 * Reads up to 3 leading bytes and compares them with three fixed signatures; a later match
	 * overrides an earlier one. With no match, or a file that cannot be read, it returns gb2312.
	 */
	public static String detectCharset(File f) {
		String charset = "gb2312";
		if (f != null) {
			// 字符编码
			byte[] first3Bytes = new byte[3];
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(f);
				fis.read(first3Bytes);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			if ((first3Bytes[0] == -1 && first3Bytes[1] == -2)) {
				charset = "UTF-16";
			}

			if ((first3Bytes[0] == -2 && first3Bytes[1] == -1)) {
				charset = "UNICODE";
			}
			if ((first3Bytes[0] == -17 && first3Bytes[1] == -69 && first3Bytes[2] == -65)) {
				charset = "UTF-8";
			}
		}
		return charset;
	}

	// 获取原文件除了扩展名的部分，然后加上文件本身的size，从而生成唯一的标识
	public static String appendSizeToName(String cartoonName, long fileLength) {
		// For example, "book.txt" with 1024 gives "book_1024.txt" and "a.b.txt" gives
		// "a.b_1024.txt"; a name with no dot throws ArrayIndexOutOfBoundsException.
		String[] a = cartoonName.split("\\.");
		a[a.length - 2] = a[a.length - 2] + "_" + fileLength;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < a.length; i++) {
			sb.append(a[i]);
			if (i != a.length - 1) {
				sb.append(".");
			}

		}
		return sb.toString();

	}

	public static List<PageInfo> readPageInfos(Context context, String local) {
		// 从内部文件读取
		String json = readInternalFile(context, local);
		List<PageInfo> infos = JsonUtils.listFromJson(json);
		return infos;
	}

	/**
	 * Stores an int under the raw filename; getSavedPage reads it back, with 0 as the default.
	 */
	public static void savePosition(Context context, String filename, int charIndex) {

		SharedPreferences preferences = context.getSharedPreferences("readPositionCfg", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(filename, charIndex);

		editor.commit();
	}

	private static void writeText(String str, String local) {
		FileOutputStream out = null;
		BufferedOutputStream outd = null;
		byte[] bs = str.getBytes();

		try {
			File file = new File(local);
			out = new FileOutputStream(file);
			outd = new BufferedOutputStream(out);
			outd.write(bs);
		} catch (Exception e) {
			e.printStackTrace();

		} finally {

			if (outd != null) {
				try {
					outd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public static String readInternalFile(Context context, String fileName) {
		String res = null;
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(fileName);
			byte[] buffer;
			// Reads available() bytes in a single read and decodes them as UTF-8; returns null if
			// opening or reading fails.
			buffer = new byte[fis.available()];
			fis.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return res;
	}

	static void saveCharPosition(Context context, long length, File f) {

		SharedPreferences preferences = context.getSharedPreferences("readPositionCfg", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// The key is "A" plus the size-tagged name, which getSavedPosition matches when it is
		// given appendSizeToName(name, length).
		editor.putLong("A" + appendSizeToName(f.getName(), f.length()), length);

		editor.commit();

	}

	static void savePageInfos(Context context, List<PageInfo> infos, File file) {
		String jsonStr = JsonUtils.toJson(infos);
		String filePath = context.getApplicationContext().getFilesDir().getAbsolutePath();// 获得文件存储路径
		String local = filePath + "/" + file.getName();
		local = appendSizeToName(file.getName(), file.length());

		// Only this last value of local is written: the full files-directory path with the size
		// put before its last dot, so readPageInfos can read it back by the bare tagged name.
		local = appendSizeToName(filePath + "/" + file.getName(), file.length());

		writeText(jsonStr, local);

		Log.d("FileHelper", "pageList local=---->" + local + "  name->" + file.getName() + "  length->" + file.length());

	}

	/**
	 * Returns a new array of the same length, with buff[start..] at the front and zero chars after
	 * it; start 3 in a 5-char buffer gives buff[3], buff[4] and then three zeros.
	 */
	static char[] copyFrom(int start, char[] buff) {// 拷贝的范围：start ~ buff.length-1

		char[] cs = new char[buff.length];

		for (int i = 0, j = start; j < buff.length; j++, i++) {
			cs[i] = buff[j];
		}

		return cs;
	}

	public static long getSavedPosition(Context context, String filename) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("readPositionCfg", Context.MODE_PRIVATE);

		// MODE_PRIVATE只能在当前应用访问
		long position = sharedPreferences.getLong("A" + filename, -1);
		return position;
	}

	public static int getSavedPage(Context context, String id) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("readPositionCfg", Context.MODE_PRIVATE);
		int page = sharedPreferences.getInt(id, 0);
		return page;
	}

}
