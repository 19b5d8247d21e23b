/*
 * Keeps files under one root directory within a byte quota and frees space when a write would not
 * fit. Each write calls ensureSpace first. ensureSpace measures the tree once on first use, and
 * usedSize is then adjusted as files are written or evicted. Reads and writes both resolve paths
 * through getFile, which creates the subdirectory and stamps its modification time.
 */
package com.tencent.map.util;

import android.os.StatFs;

import com.tencent.map.log.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileStore {
	private String path;
	private File dir;
	/**
	 * Bytes counted under dir, or -1 until ensureSpace first measures the tree with
	 * FileUtil.sizeOf.
	 */
	private long usedSize;
	private long maxSize;
	private Object lock;

	/**
	 * 
	 * @param path 存储路径
	 * @param maxSize 最大存储空间
	 */
	public FileStore(String path, long maxSize) {
		this.path = path;
		dir = new File(path);
		usedSize = -1;
		if(!dir.exists()) {
			dir.mkdir();
		}
		this.maxSize = maxSize;
		lock = new Object();
	}
	
	/**
	 * 写文件
	 * @param name 文件名
	 * @param data 文件数据
	 * @return 是否成功
	 */
	public boolean write(String name, byte[] data) {
		// An empty sub-path resolves to the root directory itself.
		return write("", name, data);
	}
	
	/**
	 * 写文件
	 * @param dir 子路径
	 * @param name 文件名
	 * @param data 文件数据
	 * @return 是否成功
	 */
	public boolean write(String dir, String name, byte[] data) {
		if (ensureSpace(data.length)) {
			File file = getFile(dir, name);
			// length() is 0 for a missing file, so usedSize grows by the net change: replacing 300
			// bytes with 500 adds 200.
			long oldSize = file.length();
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				fos.write(data);
				usedSize += data.length - oldSize;
				return true;
			} catch (FileNotFoundException e) {
				TLog.e(FileStore.class.getSimpleName(), 1, e, new Object[]{});
			} catch (IOException e) {
				TLog.e(FileStore.class.getSimpleName(), 1, e, new Object[]{});
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						TLog.e(FileStore.class.getSimpleName(), 1, e, new Object[0]);
					}
				}
			}
		}
		// Reached when space could not be made or the write threw; usedSize is left unchanged.
		return false;
	}
	
	private boolean ensureSpace(int length) {
		// If StatFs fails this is 0, so any non-empty write takes the eviction path.
		long freeSize = getAvailableSpace(path);
		if(usedSize < 0) {
			usedSize = FileUtil.sizeOf(dir);
		}
		if(usedSize + length > maxSize || freeSize < length) {
			//清除一些旧文件
			long size = getEvictSize(length);
			// The write goes ahead only if evictFiles reaches its target; the quota test is not
			// repeated afterward.
			return evictFiles(size, dir);
		}
		return true;
	}
	
	private long getEvictSize(int dataSize) {
		// Always a third of the quota, whatever the incoming size: a 30 MB quota evicts at least
		// 10 MB.
		return maxSize / 3;
	}
	
	private boolean evictFiles(long targetEvictSize, File dir) {
		if (dir.exists() == false) {
			return false;
		}
		// Top-level entries are deleted whole in listFiles order, which is unsorted. Returns false
		// when there is nothing to delete, or when every entry is gone without reaching the
		// target.
		File[] subDirs = dir.listFiles();
		if (subDirs == null || subDirs.length < 1) {
			return false;
		}
		long size = 0;
		for (File subDir : subDirs) {
			long deleted = FileUtil.deleteRecursively(subDir);
			size += deleted;
			usedSize -= deleted;
			if (size >= targetEvictSize)
				return true;
		}
		return false;
	}
	
	/**
	 * 读文件
	 * @param name 文件名
	 * @return 文件流
	 */
	public InputStream read(String name) {
		return read("", name);
	}
	
	/**
	 * 读文件
	 * @param dir 子路径
	 * @param name 文件名
	 * @return 文件流
	 */
	public InputStream read(String dir, String name) {
		FileInputStream fis = null;
		File file = getFile(dir, name);
		// Returns null when the file is missing or cannot be opened; the caller owns and must
		// close the stream.
		if (!file.exists()) {
			TLog.e("navisdk", 2, "file not found: " + name);
		} else {
			try {
				fis = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				TLog.e(FileStore.class.getSimpleName(), 1, e, new Object[0]);
			}
		}
		return fis;
	}
	
	private File getFile(String subDir, String name) {
		// The lock guards only directory creation and the timestamp update, not the callers' file
		// I/O.
		synchronized (lock) {
			File file = new File(dir, subDir);
			if(!file.exists()) {
				file.mkdir();
			}
			// The subdirectory is touched on every read and write; a failed update is ignored.
			boolean rst = file.setLastModified(System.currentTimeMillis());
			if (rst == false) {
			}
			file = new File(file, name);
			return file;
		}
	}
	
	private long getAvailableSpace(String path) {
		try {
			StatFs stat = new StatFs(path);
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		} catch (Exception e) {
			TLog.e(FileStore.class.getSimpleName(), 1, e, new Object[0]);
		}
		return 0;
	}
}
