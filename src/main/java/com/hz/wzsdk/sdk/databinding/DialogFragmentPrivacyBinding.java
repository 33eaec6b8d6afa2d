/*
 * Wraps the dialog_fragment_privacy layout: inflate builds the view tree, and bind finds seven
 * required views below its LinearLayout root and keeps them as final fields. Both inflate
 * overloads end in bind, so every instance holds a full set of non-null views, and a layout
 * lacking any of them fails with a NullPointerException naming that id.
 */
package com.hz.wzsdk.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hz.wzsdk.sdk.R;

public final class DialogFragmentPrivacyBinding implements ViewBinding {
    /**
     * Private and returned only through getRoot, typed as LinearLayout because bind casts the root
     * to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnAgree;

    @NonNull
    public final TextView btnNotAgree;

    @NonNull
    public final TextView ctvTitle;

    @NonNull
    public final ImageView dialogBg;

    @NonNull
    public final TextView tvFileTitle;

    @NonNull
    public final TextView tvPhoneTitle;

    @NonNull
    public final TextView tvProtocol;

    /**
     * Private, so bind is the only way to get an instance; it stores the views it is given without
     * checking them again.
     */
    private DialogFragmentPrivacyBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnAgree,
            @NonNull TextView btnNotAgree,
            @NonNull TextView ctvTitle,
            @NonNull ImageView dialogBg,
            @NonNull TextView tvFileTitle,
            @NonNull TextView tvPhoneTitle,
            @NonNull TextView tvProtocol) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnNotAgree = btnNotAgree;
        this.ctvTitle = ctvTitle;
        this.dialogBg = dialogBg;
        this.tvFileTitle = tvFileTitle;
        this.tvPhoneTitle = tvPhoneTitle;
        this.tvProtocol = tvProtocol;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root's layout attributes are not turned into layout params, and the
     * caller must add getRoot to a view tree itself.
     */
    @NonNull
    public static DialogFragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed even when not attaching so the inflater can build the root's layout
        // params from the parent's type; attaching is done on the next line so that the layout's
        // own root, not parent, reaches bind.
        View root = inflater.inflate(R.layout.dialog_fragment_privacy, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentPrivacyBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        // A break from any check below skips the return and falls through to the exception, with
        // id still set to the id that was not found.
        missingId: {
            id = R.id.btn_agree;
            TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btn_not_agree;
            TextView btnNotAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnNotAgree == null) {
                break missingId;
            }

            id = R.id.ctv_title;
            TextView ctvTitle = ViewBindings.findChildViewById(rootView, id);
            if (ctvTitle == null) {
                break missingId;
            }

            id = R.id.dialogBg;
            ImageView dialogBg = ViewBindings.findChildViewById(rootView, id);
            if (dialogBg == null) {
                break missingId;
            }

            id = R.id.tv_file_title;
            TextView tvFileTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFileTitle == null) {
                break missingId;
            }

            id = R.id.tv_phone_title;
            TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTitle == null) {
                break missingId;
            }

            id = R.id.tv_protocol;
            TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
            if (tvProtocol == null) {
                break missingId;
            }

            // The cast runs only after all seven lookups succeed; a root that is not a
            // LinearLayout throws ClassCastException here instead of the missing-view exception.
            return new DialogFragmentPrivacyBinding((LinearLayout) rootView, btnAgree, btnNotAgree,
                    ctvTitle, dialogBg, tvFileTitle, tvPhoneTitle, tvProtocol);
        }
        // Example: if btn_agree and btn_not_agree are found but ctv_title is not, id is
        // R.id.ctv_title and getResourceName gives a full name ending in "id/ctv_title", which the
        // message names; the four later ids are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
