package log.api;

/**
 * Callback type that receives events through onEvent.
 */
public interface EventListener {

    /**
     * <p>Callback when event happened.</p>
     *
     * @param event event to notify.
     */
    void onEvent(org.slf4j.event.C2i9Hhu106C2i9Hhu18du106_2 event);
}
