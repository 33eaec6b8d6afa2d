/*
 * Binds the dialog_income_up layout: a ConstraintLayout root and eight required descendants,
 * namely a FrameLayout, two ImageViews, a LottieAnimationView, a nested ConstraintLayout, a
 * MultipleTextView and two TextViews. inflate creates the view tree and hands its root to bind;
 * bind finds each id in a fixed order and either returns a full binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.hz.wzsdk.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.wzsdk.implarchitecture.widget.MultipleTextView;
import com.hz.wzsdk.sdk.R;

public final class DialogIncomeUpBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot; bind casts the root to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ImageView btnAction;

    @NonNull
    public final LottieAnimationView floatAnim;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final MultipleTextView mtvCurrentIncome;

    @NonNull
    public final TextView tvLittleGet;

    @NonNull
    public final TextView tvUpTips;

    /**
     * Private; bind is the only caller and passes views it has already checked for null.
     */
    private DialogIncomeUpBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adContainer,
            @NonNull ImageView btnAction,
            @NonNull LottieAnimationView floatAnim,
            @NonNull ImageView ivHeader,
            @NonNull ConstraintLayout layoutContent,
            @NonNull MultipleTextView mtvCurrentIncome,
            @NonNull TextView tvLittleGet,
            @NonNull TextView tvUpTips) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.btnAction = btnAction;
        this.floatAnim = floatAnim;
        this.ivHeader = ivHeader;
        this.layoutContent = layoutContent;
        this.mtvCurrentIncome = mtvCurrentIncome;
        this.tvLittleGet = tvLittleGet;
        this.tvUpTips = tvUpTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent means no layout params from a parent and no attaching; the caller must place
     * getRoot itself.
     */
    @NonNull
    public static DialogIncomeUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogIncomeUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's root that bind needs;
        // passing parent still gives that root layout params suited to the parent.
        View root = inflater.inflate(R.layout.dialog_income_up, parent, false);
        // Attaching with a null parent fails on addView, so a true flag needs a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogIncomeUpBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        // A break from any check below skips the return and reaches the exception with id set to
        // the id that failed.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.btnAction;
            ImageView btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.floatAnim;
            // The found view is cast to LottieAnimationView on assignment; a view with this id of
            // another class throws ClassCastException, not the missing-view exception.
            LottieAnimationView floatAnim = ViewBindings.findChildViewById(rootView, id);
            if (floatAnim == null) {
                break missingId;
            }

            id = R.id.ivHeader;
            ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            // The id is layout_content while the field is layoutContent; renaming the id in the
            // layout means changing this R.id reference too.
            id = R.id.layout_content;
            ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.mtvCurrentIncome;
            MultipleTextView mtvCurrentIncome = ViewBindings.findChildViewById(rootView, id);
            if (mtvCurrentIncome == null) {
                break missingId;
            }

            id = R.id.tvLittleGet;
            TextView tvLittleGet = ViewBindings.findChildViewById(rootView, id);
            if (tvLittleGet == null) {
                break missingId;
            }

            id = R.id.tvUpTips;
            TextView tvUpTips = ViewBindings.findChildViewById(rootView, id);
            if (tvUpTips == null) {
                break missingId;
            }

            // Runs only after all eight lookups succeed; the root must be a ConstraintLayout or
            // this cast throws.
            return new DialogIncomeUpBinding((ConstraintLayout) rootView, adContainer, btnAction,
                    floatAnim, ivHeader, layoutContent, mtvCurrentIncome, tvLittleGet, tvUpTips);
        }
        // Example: if the first five views are found but mtvCurrentIncome is missing, id is
        // R.id.mtvCurrentIncome, the message ends in "id/mtvCurrentIncome", and tvLittleGet and
        // tvUpTips are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
