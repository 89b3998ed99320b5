// Stands in for the HTTP library's GET request whose body is a JSON array.
package c.a.b.v;

import c.a.b.n;
import c.a.b.p;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;

public class g_2 extends n {
    public final p.b_2<JSONArray> listener;
    public final p.a_2 errorListener;

    public g_2(String url, p.b_2<JSONArray> listener, p.a_2 errorListener) {
        super(url);
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public Object parse(byte[] body) throws Exception {
        return new JSONArray(new String(body, StandardCharsets.UTF_8));
    }

    @Override
    public void onResponse(Object response) {
        listener.a((JSONArray) response);
    }

    @Override
    public void onError(Exception error) {
        errorListener.a(error);
    }
}
