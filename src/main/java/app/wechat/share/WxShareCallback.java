/*
 * Callbacks for the outcome of a WeChat share. The cancel, error, failure, success and result
 * hooks receive the SDK response, which may be null, and a separate hook signals that the share
 * has finished.
 */
package app.wechat.share;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.jetbrains.annotations.Nullable;

public interface WxShareCallback {
    void onShareCancelled(@Nullable SendMessageToWX.Resp resp);

    void onShareError(@Nullable SendMessageToWX.Resp resp);

    void onShareFailed(@Nullable SendMessageToWX.Resp resp);

    void onShareSucceeded(@Nullable SendMessageToWX.Resp resp);

    void onShareResult(@Nullable SendMessageToWX.Resp resp);

    void onShareFinished();

    void getAdType();
}
