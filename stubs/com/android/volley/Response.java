// Stands in for the HTTP library's response listeners.
package com.android.volley;

public class Response {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        /**
         * Volley passes a VolleyError here, not any Exception.
         */
        void onErrorResponse(Exception error);
    }
}
