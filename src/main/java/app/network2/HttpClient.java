/*
 * Abstraction over HTTP POST with a raw byte body and over GET; each call takes headers, returns
 * an HttpResponse and may throw.
 */
package app.network2;

import java.util.Map;

public interface HttpClient {
    HttpResponse post(String url, byte[] body, Map<String, String> headers) throws Exception;
    HttpResponse get(String url, Map<String, String> headers) throws Exception;
}
