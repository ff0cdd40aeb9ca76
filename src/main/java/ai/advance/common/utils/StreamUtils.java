package ai.advance.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    /**
     * Copies until end of stream and flushes out; returns the bytes copied, which overflows int
     * past 2 GB. Neither stream is closed.
     */
    public static int copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int count = 0;
        int n = 0;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            count += n;
        }
        out.flush();
        return count;
    }
}
