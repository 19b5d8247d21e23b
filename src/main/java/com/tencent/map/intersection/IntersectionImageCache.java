/*
 * Two-level bitmap cache keyed by image URL: a LruCache of decoded bitmaps in memory and a
 * FileStore of raw bytes on disk. decodeAndCache takes freshly downloaded bytes, decodes them and,
 * only if decoding succeeds, stores them at both levels. loadBitmap serves from memory, or else
 * reads and decodes the disk file and puts the result into memory. The first byte of the data
 * chooses the decode path. All public methods are synchronized on the instance, so calls from the
 * download callback and from readers do not interleave.
 */
package com.tencent.map.intersection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.map.ama.navigation.cache.LruCache;
import com.tencent.map.commonlib.CommonLibJni;
import com.tencent.map.log.TLog;
import com.tencent.map.util.FileStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 伪路口放大图文件缓存
 */
public class IntersectionImageCache {
    private LruCache<String, Bitmap> memoryCache;
    private FileStore diskCache;

    /**
     * 缓存构造
     *
     * @param path            缓存路径
     * @param maxMemCount     最大内存缓存个数
     * @param maxDiskSize     最大磁盘缓存字节数
     */
    public IntersectionImageCache(String path, int maxMemCount, long maxDiskSize) {
        memoryCache = new LruCache<>(maxMemCount);
        diskCache = new FileStore(path, maxDiskSize);
    }

    /**
     * 读取内存缓存
     * @param url             图片url链接
     */
    public synchronized Bitmap getMemoryBitmap(String url) {
        // A null url gives null without touching the LRU.
        return url == null ? null : memoryCache.get(url);
    }

    /**
     * 读取缓存
     */
    public synchronized Bitmap loadBitmap(String url) {
        Bitmap bitmap = getMemoryBitmap(url);
        if (bitmap == null) {
            try {
                // Disk bytes are decoded as stored, with no encrypted check. A missing or
                // unreadable file gives null.
                byte[] data = readCachedBytes(url);
                if (data == null) {
                    return null;
                }
                boolean isWebp = isWebpData(data);
                if (isWebp) {
                    // These one-element arrays receive the width and height from the call, which
                    // are read back as w[0] and h[0].
                    int[] w = new int[]{0};
                    int[] h = new int[]{0};
                    byte[] rgbabyte = com.google.webp.a.a(data, data.length, w, h);
                    if (rgbabyte == null || rgbabyte.length == 0) {
                        return null;
                    }
                    int[] rgbadata = new int[rgbabyte.length / 4];
                    // ByteBuffer is big-endian, so each four bytes become one int with the first
                    // byte highest, the ARGB order createBitmap reads. For example, FF 10 20 30
                    // becomes 0xFF102030, and any trailing bytes past a multiple of four are
                    // dropped.
                    ByteBuffer.wrap(rgbabyte).asIntBuffer().get(rgbadata);
                    bitmap = Bitmap.createBitmap(rgbadata, w[0], h[0], Bitmap.Config.ARGB_8888);
                } else {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
                if (bitmap != null) {
    				memoryCache.put(url, bitmap);
                }
            } catch (OutOfMemoryError ex) {
                TLog.e("ImageCache", 1, ex, new Object[0]);
                return null;
            }
        }
        return bitmap;
    }

    /**
     * 保存数据到缓存
     */
    public synchronized Bitmap decodeAndCache(String url, byte[] data) {
        Bitmap bitmap = getMemoryBitmap(url);
        if (bitmap == null) {
            // Both flags are read from the first byte before the native call, which gets the same
            // array as input and output. The decode and disk write below use whatever that call
            // leaves in data.
            boolean isdecryptImageData = isWebpData(data);
            boolean isencryptImageData = isEncryptedData(data);
            if (isencryptImageData) {
                CommonLibJni.decryptEnlargeImageData(data, data);
            }
            try {
                if (isdecryptImageData) {
                    int[] width = new int[]{0};
                    int[] height = new int[]{0};
                    byte[] rgbbyte = com.google.webp.a.a(data, data.length, width, height);
                    if (rgbbyte == null || rgbbyte.length == 0) {
                        return null;
                    }
                    int[] rgbadata = new int[rgbbyte.length / 4];
                    ByteBuffer.wrap(rgbbyte).asIntBuffer().get(rgbadata);
                    bitmap = Bitmap.createBitmap(rgbadata, width[0], height[0], Bitmap.Config.ARGB_8888);
                } else {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                    String fileName = toCacheFileName(url);
                    // The file is written only after a successful decode, so undecodable data
                    // never reaches disk.
                    this.diskCache.write(fileName, data);
                }
            } catch (OutOfMemoryError ex) {
                TLog.e("ImageCache", 1, ex, new Object[0]);
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * 判断下载的图片数据是否是webp类型
     */
    private boolean isWebpData(byte[] data) {
        // A first byte of 65 or 82 selects the decode path using the external call. Because 65
        // also marks data as encrypted, such data is both decrypted and decoded that way.
        return (data[0] & 0xFF) == 65 || (data[0] & 0xFF) == 82;
    }

    /**
     * 判断下载的图片数据是否是加密类型
     */
    private boolean isEncryptedData(byte[] data) {
        return (data[0] & 0xFF) == 65;
    }

    /**
     * 清空缓存
     */
    public synchronized void clearCache() {
        // Only memory is emptied. Disk files stay, and loadBitmap can read them again.
        memoryCache.clear();
    }

    /**
     * Keeps the last path segment up to its first dot and adds .dat. For example, "img/abc.v2.png"
     * gives "abc.dat", and a segment without a dot keeps its whole name.
     */
    private String toCacheFileName(String url) {
        String filename = url.substring(url.lastIndexOf('/') + 1);
        int index = filename.indexOf(".");
        if (index >= 0) {
            filename = filename.substring(0, index);
        }
        return filename + ".dat";
    }

    /**
     * Reads the whole file in 1 KB chunks. It returns null if there is no file or reading fails,
     * and it closes the stream in every case.
     */
    private byte[] readCachedBytes(String key) {
        String fileName = toCacheFileName(key);
        InputStream cachedFile = diskCache.read(fileName);
        byte[] bArray = null;
        if (cachedFile != null) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int len;
                while ((len = cachedFile.read(b)) != -1) {
                    bos.write(b, 0, len);
                }
                bArray = bos.toByteArray();
            } catch (Exception ex) {
                TLog.e("ImageCache", 1, ex, new Object[0]);
            } finally {
                try {
                    cachedFile.close();
                } catch (IOException ex) {
                    TLog.e("ImageCache", 1, ex, new Object[0]);
                }
            }
        }
        return bArray;
    }
}
