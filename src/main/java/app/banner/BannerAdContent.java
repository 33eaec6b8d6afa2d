/*
 * Wraps a loaded banner's bitmap and view with the loader that produced it, and reports
 * AdTypeCodes.adTypeValue as its platform type. destroy runs the base cleanup first, then drops
 * the view, recycles the bitmap and releases the loader's references.
 */
package app.banner;

import android.graphics.Bitmap;
import android.view.View;

import app.config2.AdTypeCodes;

public final class BannerAdContent extends BannerAdBase {
    public Bitmap bannerBitmap;

    public BannerAdLoader loader;

    public View bannerView;

    public BannerAdContent(Bitmap bitmap, BannerAdLoader loader) {
        this.bannerView = null;

        bannerBitmap = bitmap;
        this.loader = loader;
    }

    @Override
    public final void destroy() {
        super.destroy();

        if (null != bannerView) {
            bannerView = null;
        }

        // The bitmap is recycled only if it has not been recycled already, so a second destroy
        // call skips this step.
        if (null != bannerBitmap && !bannerBitmap.isRecycled()) {
            bannerBitmap.recycle();
            bannerBitmap = null;
        }

        if (null != loader) {
            loader.destroy();
            loader = null;
        }
    }

    @Override
    public final String getPlatformType() {
        return AdTypeCodes.adTypeValue;
    }
}
