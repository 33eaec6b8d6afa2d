package ad.callback;

/** The answer of one request of the NM (Alliance SSP) ad layer. */
public interface RequestCallback {
    void onSuccess(Object data);

    void onFailure(int code, String message);
}
