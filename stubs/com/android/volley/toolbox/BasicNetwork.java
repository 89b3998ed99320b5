// Stands in for the HTTP library's network: performs a GET through the stack and reads the whole body.
package com.android.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class BasicNetwork {
    public final HurlStack stack;

    public BasicNetwork(HurlStack stack) {
        this.stack = stack;
    }

    public byte[] performRequest(String url) throws IOException {
        HttpURLConnection connection = stack.openConnection(url);
        try {
            int status = connection.getResponseCode();
            // Any status outside 2xx fails at once. Volley also serves a 304 from its cache and
            // retries under the request's retry policy.
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return read(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    // Reads a stream to its end (InputStream.readAllBytes needs API 33).
    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
