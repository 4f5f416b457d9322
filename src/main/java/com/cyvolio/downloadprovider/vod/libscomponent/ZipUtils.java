/*
 * Extracts every entry of a zip archive under a target directory and returns the regular files
 * written, in archive order. Entry paths are re-decoded from ISO-8859-1 bytes as GB2312 and then
 * resolved canonically. An entry that resolves outside the target directory, such as ../x, aborts
 * the whole extraction with an IOException.
 */
package com.cyvolio.downloadprovider.vod.libscomponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

	public static ArrayList<File> unzip(File inputFile, String outFile) throws IOException {
		ArrayList<File> result = new ArrayList<File>();
		File dir = new File(outFile);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The base path goes through the same byte re-decoding as entry paths, so the prefix check
		// compares strings built the same way.
		String basePath = new File(new String((outFile + File.separator).getBytes("8859_1"), "GB2312")).getCanonicalPath();
		ZipFile zf = new ZipFile(inputFile);
		try {
		Enumeration<?extends ZipEntry> entries = zf.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = ((ZipEntry) entries.nextElement());
			InputStream in = zf.getInputStream(entry);
			
			String zipEntryName  = entry.getName();
			String s = new StringBuilder().append(outFile).append(File.separator).append(zipEntryName).toString();
	        s= new String(s.getBytes("8859_1"), "GB2312");

			File entryFile = new File(s);
			// The canonical form resolves .. and links before the check, so the test applies to
			// the real destination.
			if (!isInside(basePath, entryFile)) {
				in.close();
				zf.close();
				throw new IOException("zip entry outside target dir: " + zipEntryName);
			}
			// Directory entries are created but not added to the result.
			if (entry.isDirectory()) {
				entryFile.mkdirs();
				in.close();
				continue;
			}
			// 如果文件不存在,则创建其目录和文件.
			if (!entryFile.exists()) {
				File parentFile = entryFile.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
				entryFile.createNewFile();
			}
			OutputStream out = new FileOutputStream(entryFile);
			try {
			// A 1 MiB buffer per file entry.
			byte[] buffer = new byte[1048576];
			int count = 0;
			for(;;) {
				count = in.read(buffer);
				if(count <=0) {
					break;
				}
				
				out.write(buffer, 0, count);
			}
			out.flush();
			} finally {
				out.close();
				in.close();
			}
			
			result.add(entryFile);
		}
		} finally {
			zf.close();
		}
		return result;
	}

	private static boolean isInside(String basePath, File file) throws IOException {
		String path = file.getCanonicalPath();
		// Appending a separator keeps siblings out. For example, base /a/libs must not accept
		// /a/libs2/x, and "/a/libs/" is not a prefix of it.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return path.startsWith(prefix);
	}
}
