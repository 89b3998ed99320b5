// Stands in for the HTTP library's HttpURLConnection stack.
package c.a.b.v;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class f_2 {
    public HttpURLConnection a(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(2500);
        connection.setReadTimeout(2500);
        return connection;
    }
}
