// Stands in for the HTTP library's GET request whose body is a JSON array.
package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;

public class JsonArrayRequest extends Request {
    public final Response.Listener<JSONArray> listener;
    public final Response.ErrorListener errorListener;

    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(url);
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public Object parse(byte[] body) throws Exception {
        // The body is always decoded as UTF-8. Volley uses the charset from the response headers
        // and falls back to UTF-8.
        return new JSONArray(new String(body, StandardCharsets.UTF_8));
    }

    @Override
    public void onResponse(Object response) {
        listener.onResponse((JSONArray) response);
    }

    @Override
    public void onError(Exception error) {
        errorListener.onErrorResponse(error);
    }
}
