/*
 * View binding for the activity_csj_video_djx_detail layout. inflate creates the view tree and
 * passes its root to bind, which finds five required child views, including a
 * FragmentContainerView and a LottieAnimationView, and keeps them in final fields. The root must
 * be a ConstraintLayout, and a missing view makes bind throw a NullPointerException naming it.
 */
package com.hz.wzsdk.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.wzsdk.sdk.R;

public final class ActivityCsjVideoDjxDetailBinding implements ViewBinding {
    /**
     * Private root returned by getRoot; the five public fields below are its children found by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final FrameLayout bannerLayout;

    @NonNull
    public final FragmentContainerView fragmentContentDetail;

    @NonNull
    public final FrameLayout patchLayout;

    @NonNull
    public final LottieAnimationView redBubble;

    private ActivityCsjVideoDjxDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adContainer, @NonNull FrameLayout bannerLayout,
            @NonNull FragmentContainerView fragmentContentDetail, @NonNull FrameLayout patchLayout,
            @NonNull LottieAnimationView redBubble) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bannerLayout = bannerLayout;
        this.fragmentContentDetail = fragmentContentDetail;
        this.patchLayout = patchLayout;
        this.redBubble = redBubble;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCsjVideoDjxDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCsjVideoDjxDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added with addView only when attachToParent is true;
        // a null parent in that case makes addView throw.
        View root = inflater.inflate(R.layout.activity_csj_video_djx_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCsjVideoDjxDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in the order adContainer, bannerLayout, fragment_content_detail,
        // patchLayout, redBubble, and the first null breaks out with id left at that view's id.
        // For example, a missing patchLayout is reported as R.id.patchLayout after three
        // successful lookups.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.bannerLayout;
            FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout == null) {
                break missingId;
            }

            id = R.id.fragment_content_detail;
            FragmentContainerView fragmentContentDetail = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContentDetail == null) {
                break missingId;
            }

            id = R.id.patchLayout;
            FrameLayout patchLayout = ViewBindings.findChildViewById(rootView, id);
            if (patchLayout == null) {
                break missingId;
            }

            id = R.id.redBubble;
            LottieAnimationView redBubble = ViewBindings.findChildViewById(rootView, id);
            if (redBubble == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ActivityCsjVideoDjxDetailBinding((ConstraintLayout) rootView, adContainer,
                    bannerLayout, fragmentContentDetail, patchLayout, redBubble);
        }
        // Reached only through a break, so id always names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
