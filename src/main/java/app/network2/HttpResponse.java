/*
 * Mutable holder for an HTTP status code, optional headers and raw body bytes, with getters that
 * return the public fields directly.
 */
package app.network2;

import androidx.annotation.Nullable;

import java.util.Map;

public class HttpResponse {
    public int statusCode;
    public Map<String, String> headers;
    public byte[] body;

    /**
     * This constructor leaves headers null, which is why getHeaders is nullable.
     */
    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Nullable
    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * Stores the given headers map as is.
     */
    public HttpResponse(int statusCode, Map<String, String> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }
}
