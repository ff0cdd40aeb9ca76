package com.quavovex.privolix.util;

import com.quavovex.privolix.util.log.MyLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import okio.ByteString;

public final class GzipUtils {



    private GzipUtils() {

    }


    /**
     * Byte 0 is a flag: 0 means plain text, 1 means gzip data follows. Empty input throws on
     * bytes[0]; any other flag returns null.
     */
    public static String decodeBytes(ByteString byteString) {
        byte[] bytes = byteString.toByteArray();

        String result = null;

        //only number 0 or number 1
        byte flag = bytes[0];
        if (flag == (byte) 0) {
            result = new String(bytes, 1, bytes.length - 1, Charset.defaultCharset());
        } else if (flag == (byte) 1) {
            byte[] buff = bytes;
            int offset = 1;
            int length = buff.length - 1;
            result = uncompress(buff, offset, length);
        }

        return result;
    }



    /**
     * Returns null for null or empty input and on any IOException, including data that is not
     * gzip.
     */
    public static String uncompress(byte[] buff, int offset, int length) {
        String result = null;

        if (buff == null || buff.length == 0) {
            return null;
        }

        try (ByteArrayOutputStream out = new ByteArrayOutputStream();
             ByteArrayInputStream in = new ByteArrayInputStream(buff, offset, length);
             GZIPInputStream gunzip = new GZIPInputStream(in)) {

            byte[] buffer = new byte[1024];

            // read returns -1 at end of stream, so the loop stops only then; 0-byte reads are
            // written harmlessly.
            int n = gunzip.read(buffer);
            while (n >= 0) {
                out.write(buffer, 0, n);
                n = gunzip.read(buffer);
            }

            byte[] readBuffer = out.toByteArray();
            // Decoded with the platform default charset, as in decodeBytes.
            result = new String(readBuffer, Charset.defaultCharset());
        } catch (IOException e) {
            MyLog.printStackTrace(e);
        }

        return result;
    }




}
