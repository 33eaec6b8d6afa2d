/*
 * Binds the dialog_fraud_tip layout: a ConstraintLayout root plus ten required descendants, namely
 * a FrameLayout, a plain View, two ImageViews and six TextViews. inflate builds the view tree and
 * passes its root to bind, which looks the ids up in order and returns an instance only when every
 * one is found. A missing id ends in a NullPointerException that names it, and no partly filled
 * binding is ever returned.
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

import com.hz.wzsdk.sdk.R;

public final class DialogFraudTipBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; bind casts it to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    /**
     * Typed as plain View, so any view class with id clickView passes the lookup.
     */
    @NonNull
    public final View clickView;

    @NonNull
    public final ImageView dialogBg;

    @NonNull
    public final ImageView dialogBottomBg;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView tips1;

    @NonNull
    public final TextView tips2;

    @NonNull
    public final TextView tips3;

    @NonNull
    public final TextView tvKnown;

    /**
     * Private; only bind creates instances, after all ten lookups have returned non-null views.
     */
    private DialogFraudTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adContainer,
            @NonNull View clickView,
            @NonNull ImageView dialogBg,
            @NonNull ImageView dialogBottomBg,
            @NonNull TextView text1,
            @NonNull TextView text2,
            @NonNull TextView tips1,
            @NonNull TextView tips2,
            @NonNull TextView tips3,
            @NonNull TextView tvKnown) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.clickView = clickView;
        this.dialogBg = dialogBg;
        this.dialogBottomBg = dialogBottomBg;
        this.text1 = text1;
        this.text2 = text2;
        this.tips1 = tips1;
        this.tips2 = tips2;
        this.tips3 = tips3;
        this.tvKnown = tvKnown;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached and with no parent, so the root gets no layout params until the caller
     * adds it somewhere.
     */
    @NonNull
    public static DialogFraudTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFraudTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the inflater returns the layout's root, not parent; parent
        // only shapes the root's layout params here.
        View root = inflater.inflate(R.layout.dialog_fraud_tip, parent, false);
        // Attaching needs a non-null parent because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFraudTipBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        // Each failed check breaks out of this block, skipping the return, and id then names the
        // first view that was not found.
        missingId: {
            id = R.id.adContainer;
            // The result is cast to the variable's type; a view with this id that is not a
            // FrameLayout throws ClassCastException here.
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.clickView;
            View clickView = ViewBindings.findChildViewById(rootView, id);
            if (clickView == null) {
                break missingId;
            }

            id = R.id.dialogBg;
            ImageView dialogBg = ViewBindings.findChildViewById(rootView, id);
            if (dialogBg == null) {
                break missingId;
            }

            id = R.id.dialogBottomBg;
            ImageView dialogBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (dialogBottomBg == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.tips1;
            TextView tips1 = ViewBindings.findChildViewById(rootView, id);
            if (tips1 == null) {
                break missingId;
            }

            id = R.id.tips2;
            TextView tips2 = ViewBindings.findChildViewById(rootView, id);
            if (tips2 == null) {
                break missingId;
            }

            id = R.id.tips3;
            TextView tips3 = ViewBindings.findChildViewById(rootView, id);
            if (tips3 == null) {
                break missingId;
            }

            id = R.id.tvKnown;
            TextView tvKnown = ViewBindings.findChildViewById(rootView, id);
            if (tvKnown == null) {
                break missingId;
            }

            // Reached only if all ten views were found; the root must itself be a ConstraintLayout
            // or this cast throws.
            return new DialogFraudTipBinding((ConstraintLayout) rootView, adContainer, clickView,
                    dialogBg, dialogBottomBg, text1, text2, tips1, tips2, tips3, tvKnown);
        }
        // Example: with adContainer, clickView and dialogBg present but dialogBottomBg absent, id
        // is R.id.dialogBottomBg and the message ends in "id/dialogBottomBg"; text1 through
        // tvKnown are not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
