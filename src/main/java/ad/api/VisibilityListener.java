package ad.api;

/**
 * View visibility listener
 * 视图可见性监听
 */
public interface VisibilityListener {
    
    /**
     * Called when visibility changed
     * @param visible true if visible, false otherwise
     */
    void onVisibilityChanged(boolean visible);
}
