package com.quavovex.www.quavovex_library.utils.wsdatautils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import okio.ByteString;

public class UncompressUtils {


    /**
     * Frame layout: first byte is a flag, the rest is payload. Flag 0 means plain text, flag 1
     * means gzip; any other flag yields null. An empty ByteString throws on bytes[0].
     */
    public static String decodeBytes(ByteString byteString) {
        byte[] bytes = byteString.toByteArray();
        int byteFlags = bytes[0];
        int position = 1;
        // Payload spans from index 1 to the end, so a 10-byte frame gives offset 1 and length 9.
        int arrayLength = bytes.length - 1;
        if (byteFlags == 0) {
            return new String(bytes, position, arrayLength, Charset.defaultCharset());
        } else if (byteFlags == 1) {
            return UncompressUtils.uncompress(bytes, position, arrayLength);
        } else {
            return null;
        }
    }


    /**
     * True only when a "binary" field is present and equals 1; a missing field means not gzip.
     */
    public static boolean isGzip(JsonObject msg) {
        if (msg.get("binary") == null) {
            return false;
        }
        int binary = msg.get("binary").getAsInt();
        if (binary == 1) {
            return true;
        }
        return false;
    }

    /**
     * Gzip解压
     */
    public static String uncompress(byte[] byteData) {
        if (byteData == null || byteData.length == 0) {
            return null;
        }
        return uncompress(byteData, 0, byteData.length);
    }

    /**
     * The null/empty check looks at the whole array, not the offset/length window. Any
     * IOException, including a non-gzip header, is printed and turned into null.
     */
    public static String uncompress(byte[] byteData, int offset, int length) {
        if (byteData == null || byteData.length == 0) {
            return null;
        }
        try (ByteArrayOutputStream out = new ByteArrayOutputStream();
             ByteArrayInputStream in = new ByteArrayInputStream(byteData, offset, length);
             GZIPInputStream ginzip = new GZIPInputStream(in)) {
            byte[] buffer = new byte[1024];
            int offsetD;
            // read returns -1 at end of stream; 0-byte reads are written as nothing and the loop
            // goes on.
            while ((offsetD = ginzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offsetD);
            }
            return new String(out.toByteArray(), Charset.defaultCharset());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
