/*
 * Recursive file helpers: deleting a tree while reporting the bytes freed, measuring a tree, and
 * testing a path for existence.
 */
package com.tencent.map.util;

import java.io.File;

public class FileUtil {

	private static final String TAG = FileUtil.class.getSimpleName();
	
	/**
	 * 删除文件
	 * @param file 文件或目录
	 * @return 删除文件的总大小
	 */
	public static long deleteRecursively(File file) {
		if(file == null || !file.exists()) {
			return 0;
		}
		
		long count = 0;
		boolean isDir = file.isDirectory();
		if(isDir) {
			File[] files = file.listFiles();
			if(files != null) {
				for(File f : files) {
					count += deleteRecursively(f);
				}
			}
		} else {
			count = file.length();
		}
		//创建个中间文件
		File tempFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
		boolean rst = file.renameTo(tempFile);
		if(rst) {
			if(!tempFile.delete()) {
				tempFile.renameTo(file);
				// A file that stays counts 0; a directory that stays still reports the bytes of
				// children already deleted.
				if(!isDir) {
					count = 0;
				}
			}
		} else {
			if(!file.delete()) {
				if(!isDir) {
					count = 0;
				}
			}
		}
		return count;
	}
	
	/**
	 * 文件或者目录大小
	 */
	public static long sizeOf(File file) {
		if(file == null || !file.exists()) {
			return 0;
		}
		long size = 0;
		if(file.isDirectory()) {
			// A directory named sat is not walked: each entry counts 25600, so 4 entries give
			// 102400.
			if("sat".equalsIgnoreCase(file.getName())) {
				File[] files = file.listFiles();
				size = files == null ? 0 : files.length;
				size = size * 25600;
			} else {
				File[] files = file.listFiles();
				if(files != null && files.length > 0) {
					for(File f : files) {
						size += sizeOf(f);
					}
				}	
			}
		} else {
			size = file.length();
		}
		return size;
	}
	
	/**
	 * 检查文件存在性
	 * @param fileName 文件名称
	 * @return 文件存在与否
	 */
	public static boolean fileExists(String fileName) {
		if(StringUtil.isBlank(fileName)) {
			return false;
		}
		return new File(fileName).exists();
	}
}
