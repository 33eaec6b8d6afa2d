package app.ui;

import android.view.View;

import org.jetbrains.annotations.Nullable;

/**
 * The interface Ad view provider.
 */
public interface AdViewProvider {

    /**
     * Gets ad view.
     *
     * @return the ad view
     */
    @Nullable
    View getAdView();
}
