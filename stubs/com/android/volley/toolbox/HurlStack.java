// Stands in for the HTTP library's HttpURLConnection stack.
package com.android.volley.toolbox;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HurlStack {
    public HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // These timeouts are fixed. Volley takes them from each request's retry policy.
        connection.setConnectTimeout(2500);
        connection.setReadTimeout(2500);
        return connection;
    }
}
