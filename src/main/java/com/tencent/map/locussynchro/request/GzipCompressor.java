/*
 * Turns a string into gzip bytes in memory.
 */
package com.tencent.map.locussynchro.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Gzips a request body (UTF-8).
 */
public class GzipCompressor {

    public static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(text.getBytes("UTF-8"));
        // close writes the gzip trailer, so the bytes are taken only after it.
        gzip.close();
        return out.toByteArray();
    }
}
