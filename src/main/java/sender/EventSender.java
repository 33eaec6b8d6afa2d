package sender;

/** Takes route events in batches (Router.applyMaxBatchSize). */
public interface EventSender {
    void apply(int maxBatchSize);
}
