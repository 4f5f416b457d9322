/*
 * Extracts a ZIP or RAR archive into an output directory and reports byte progress and the final
 * outcome to an ExtractListener. extract() picks unzip() or the RAR path by type, and all three
 * are synchronized, so one extraction runs at a time per instance. Cancellation goes through the
 * volatile busy flag: cancel() clears it from another thread, and the loops check it between
 * entries (and, for ZIP, between chunks). Every entry destination passes checkInside() before
 * anything is written.
 */
package com.dm.extract;

import android.util.Log;

import com.dm.extract.exception.CancelledException;
import com.dm.extract.exception.EmptyArchiveException;
import com.dm.extract.rar.RarArchive;
import com.dm.extract.rar.entry.RarEntry;
import com.dm.extract.zip.ZipArchive;
import com.dm.extract.zip.ZipEntry2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public class ArchiveExtractor {
	
	/**
	 * Volatile because cancel() writes it from another thread while an extraction loop polls it;
	 * true means keep going.
	 */
	private volatile boolean busy;
	private ExtractListener listener;
	/**
	 * Holds the RAR archive only while extractRar() runs, so cancel(), which is not synchronized,
	 * can close it mid-extraction.
	 */
	RarArchive archive = null;

	public ArchiveExtractor() {
		setBusy(true);
	}
	
	void reportProgress(long progress, long total) {
		if (getListener() != null) {
			getListener().onProgress(progress, total);
		}
	}

	/**
	 * Throws IOException unless target, after canonicalising, is baseDir itself or lies below it.
	 * The separator suffix keeps look-alike siblings out: with base /out/a, /out/a/x.txt passes
	 * but /out/ab/x.txt fails.
	 */
	private static void checkInside(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Entry is outside of the target directory: " + target.getPath());
		}
	}
	
	private synchronized void unzip(String filePath, String outputPath) throws Exception {
		ZipArchive zipFile = null;
		long progress = 0;
		try {
			File dirFile = new File(outputPath);
			dirFile.mkdirs();

			File zipFile0 = new File(filePath);

			zipFile = new ZipArchive(filePath, "GBK");

			if (!zipFile0.exists() && zipFile0.length() <= 0) {
				throw new FileNotFoundException();
			}
			String strPath;
			strPath = (new File(outputPath)).getAbsolutePath();
			Enumeration<ZipEntry2> emu = zipFile.getEntries();

			final long totalSize = zipFile.getTotalSize();
			// Progress is a running byte total across all entries, copied 1024 bytes at a time; a
			// 2500-byte first entry reports 1024, 2048, then 2500 against getTotalSize().
			byte b[] = new byte[1024];
			int length = 0;

			while (emu.hasMoreElements()) {
				if (!isBusy()) {
					throw new CancelledException();
				}
				ZipEntry2 zipEnt = (ZipEntry2) emu.nextElement();
				Log.d("unzip", "zipEnt.getName() = " + zipEnt.getName()
						+ ";" + "zipEnt.getSize() " + zipEnt.getSize());

				String szName = zipEnt.getName();

				if (zipEnt.isDirectory()) {
					File folder = new File(strPath + File.separator
							+ szName);
					checkInside(dirFile, folder);
					folder.mkdirs();
				} else {
					InputStream in = zipFile.getInputStream(zipEnt);
					BufferedInputStream inputStream = new BufferedInputStream(
							in);

					FileOutputStream out2 = null;
					try {
						szName = zipEnt.getName();

						String fileName = strPath + File.separator + szName;
						checkInside(dirFile, new File(fileName));
						// Parent folders are created here because a file entry may be listed
						// without its own directory entry.
						new File(fileName).getParentFile().mkdirs();

						out2 = new FileOutputStream(fileName);
						BufferedOutputStream buffOut = new BufferedOutputStream(
								out2);

						while ((length = inputStream.read(b)) != -1) {
							buffOut.write(b, 0, length);
							progress += length;
							reportProgress(progress, totalSize);
							// Checked after every chunk so a large entry can be cancelled
							// part-way; the partial file is left on disk.
							if (!isBusy()) {
								try {
									buffOut.close();
								} catch (Exception exx) {
								}
								try {
									out2.close();
								} catch (Exception exx) {
								}
								throw new CancelledException();
							}
						}
						buffOut.close();
						out2.close();
					} finally {
						try {
							if (out2 != null) {
								out2.close();
							}
						} catch (Exception exx) {
						}
						try {
							inputStream.close();
						} catch (Exception exx) {
						}
						try {
							in.close();
						} catch (Exception exx) {
						}
					}
				}
			}

		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (Exception exx) {
					
				}
			}
		}
	}
	
	private synchronized void extractRar(String filePath, String outputPath, String password) throws Exception {
		FileOutputStream os = null;
		RarEntry entry1 = null;
		File outputDir = new File(outputPath);
		if (!outputDir.exists()) {
			outputDir.mkdir();
		}
		File rarFile = new File(filePath);
		try {
			ArchiveExtractor.this.archive = new RarArchive(rarFile, new ExtractorCallback(ArchiveExtractor.this), password, false);
			if (ArchiveExtractor.this.archive != null) {
					// The first entry is read up front so an archive with none fails with
					// EmptyArchiveException; each iteration then fetches the next entry at its
					// end.
					RarEntry entry = archive.nextEntry();
					if (entry == null) {
						throw new EmptyArchiveException();
					}
					for (;;) {
						entry1 = entry;
						entry = null;
						if (entry1 == null)
							break;
						if (!isBusy()) {
							throw new CancelledException();
						}
						String tempPath = outputPath + "/" + entry1.getFileName().trim();
						if (entry1.isDirectory()) {
							try {
								// Backslashes in entry names become the platform separator so
								// nested names land in subfolders.
								File tempFile = new File(
										tempPath.replace("\\", File.separator));
								checkInside(outputDir, tempFile);
								if (!tempFile.exists()) {
									tempFile.mkdirs();
								}
							} catch (Exception ex) {
								throw ex;
							}
						} else {
							try {
								File tempFile = new File(
										tempPath.replace("\\", File.separator));
								System.out.println(tempFile.getAbsolutePath());
								checkInside(outputDir, tempFile);
								if (!tempFile.getParentFile().exists()) {
									tempFile.getParentFile().mkdirs();
								}
								os = new FileOutputStream(
										tempFile.getAbsolutePath());
								archive.extractEntry(entry1, os);
							} catch (OutOfMemoryError oe) {
								throw oe;
							} catch (Exception ex) {
								throw ex;
							} finally {
								// Closed and nulled per entry, so a later failure never closes
								// this stream again.
								if (os != null) {
									os.close();
									os = null;
								}
							}
						}
						entry = archive.nextEntry();
						// Cancelling after an entry fails the extraction even if it was the last one
						if (!isBusy()) {
							throw new CancelledException();
						}
					}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (archive != null) {
				try {
					ArchiveExtractor.this.archive.close();
					ArchiveExtractor.this.archive = null;
				} catch (Exception x) {
				}
			}
		}
	}
	
	private void reportResult(boolean result, Exception exception) {
		if (getListener() != null) {
			getListener().onFinished(result, exception);
		}
	}
	
	private synchronized void extractRarWithoutPassword(String filePath, String outputPath) throws Exception {
		extractRar(filePath, outputPath, null);
	}

	public ExtractListener getListener() {
		return listener;
	}

	public void setListener(ExtractListener listener) {
		this.listener = listener;
	}
	
	public void setBusy(boolean busy) {
		this.busy = busy;
	}
	
	/**
	 * Returns true only when the whole archive was extracted; each outcome is also reported once
	 * through onFinished. The given listener replaces any earlier one.
	 */
	public synchronized boolean extract(String filePath, String outputPath, ArchiveType type, ExtractListener listener) {
		boolean result = false;
		setBusy(true);
		setListener(listener);
		try {
			if (type == ArchiveType.ZIP) {
				unzip(filePath, outputPath);
			} else if (type == ArchiveType.RAR) {
				extractRarWithoutPassword(filePath, outputPath);
			}
			reportResult(true, null);
			setBusy(false);
			result = true;
		} catch (Exception e) {
			// Once busy is cleared, the failure is reported as CancelledException whatever was
			// thrown, since closing the archive from cancel() can surface as a different error.
			if (isBusy())
				reportResult(false, e);
			else
				reportResult(false, new CancelledException());
			setBusy(false);
		}
		return result;
	}

	public boolean isBusy() {
		return busy;
	}
	
	/**
	 * Not synchronized, so it runs while extract() holds the lock. The field is read once into a
	 * local so a reset to null between the check and close() cannot throw NullPointerException.
	 */
	public void cancel() {
		setBusy(false);
		RarArchive current = this.archive;
		if (current != null) {
			try {
				current.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
