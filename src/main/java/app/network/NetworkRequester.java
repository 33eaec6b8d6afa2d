/*
 * Contract for sending an HTTP request and returning the response body as bytes, using the
 * constants below as the byte codes for method and encryption.
 */
package app.network;

import com.bytedance.applog.network.RangersHttpException;

import java.util.Map;

import org.json.JSONObject;

public interface NetworkRequester {

    /**
     * Codes for the method parameter of request.
     */
    byte METHOD_GET = 0;
    byte METHOD_POST = 1;

    /**
     * Codes for the encryptStatus parameter of request.
     */
    byte ENCRYPT_NONE = 0;
    byte ENCRYPT_ENABLED = 1;

    /**
     * Failures are thrown as the imported HTTP exception type. timeout is passed straight to the
     * implementation, and its unit is not fixed here.
     */
    byte[] request(byte method, String url, JSONObject params, Map<String, String> headers, byte encryptStatus,boolean butDefault,int timeout) throws RangersHttpException;
}
