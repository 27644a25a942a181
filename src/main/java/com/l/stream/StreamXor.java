/*
 * XORs every byte read from an input stream with a key-derived mask and writes the result to an
 * output stream. A text key is first turned into UTF-8 bytes and then handled by the byte-array
 * overload.
 */
package com.l.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 异或转换算法
 *
 */
public class StreamXor {
    public static void transform(InputStream inputStream, OutputStream outputStream, CharSequence key) throws IOException {
        transform(inputStream, outputStream, toUtf8Bytes(key));
    }

    public static void transform(InputStream inputStream, OutputStream outputStream, byte[] key) throws IOException {
        byte[] buffer = new byte[1024 * 1];
        int keyPtr = 0;
        int keyLen = key.length;
        int n;
        while ((n = inputStream.read(buffer)) > 0) {
            for (int i = 0; i < n; i++) {
                // The key index restarts at zero for each chunk, because i counts within the
                // buffer and not across the whole stream.
                keyPtr = i % keyLen ;
                // The mask also depends on the chunk length n. For example, key byte 10 with n
                // 1024 and i 0 gives 10+1024+0-0=1034, whose low byte is 10. Running the output
                // through again restores the input only when reads return the same chunk sizes.
                buffer[i] = (byte) (buffer[i] ^ (key[keyPtr] + n + i - key[keyPtr] / n));
            }
            outputStream.write(buffer, 0, n);
        }
    }

    private static byte[] toUtf8Bytes(CharSequence key) throws UnsupportedEncodingException {
        return key.toString().getBytes("UTF-8");
    }
}
