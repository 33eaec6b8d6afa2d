/*
 * Wraps the dialog_fragment_video_djx_ad layout with a ConstraintLayout root and eighteen required
 * descendants held as public final fields: three ImageViews, four TextViews, two ShapeTextViews,
 * two nested ConstraintLayouts, six Guidelines and a plain View. Callers either use inflate, which
 * inflates the layout and hands the root to bind, or call bind on a view tree they already hold.
 * bind resolves the ids one by one in a fixed order and builds the object only when all are
 * present. A view added to or removed from this binding needs its field, constructor parameter,
 * lookup and constructor argument changed together, since the constructor takes the views by
 * position.
 */
package com.hz.wzsdk.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hz.wzsdk.implarchitecture.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.sdk.R;

public final class DialogFragmentVideoDjxAdBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; bind casts the root to ConstraintLayout before
     * storing it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView adBg;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ConstraintLayout constraintLayout3;

    @NonNull
    public final TextView coverDesc;

    @NonNull
    public final ImageView ivLabel;

    @NonNull
    public final ShapeTextView ivUnlockUpLabel;

    /**
     * Guidelines are checked like any other view, so removing one from the layout while keeping
     * its field makes bind throw.
     */
    @NonNull
    public final Guideline line1;

    @NonNull
    public final Guideline line2;

    @NonNull
    public final Guideline line4;

    @NonNull
    public final Guideline line5;

    @NonNull
    public final Guideline line6;

    @NonNull
    public final Guideline line7;

    @NonNull
    public final TextView tvCoin;

    @NonNull
    public final TextView tvCoinDesc;

    @NonNull
    public final ImageView tvUnlockGet;

    @NonNull
    public final ShapeTextView tvUnlockGetDesc;

    @NonNull
    public final TextView tvUnlockUp;

    /**
     * Typed as plain View, so a view of any class with id under_line satisfies the lookup.
     */
    @NonNull
    public final View underLine;

    /**
     * Private; bind passes the views in the same order as these parameters, and all are non-null
     * by the time it is called.
     */
    private DialogFragmentVideoDjxAdBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView adBg,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull ConstraintLayout constraintLayout3,
            @NonNull TextView coverDesc,
            @NonNull ImageView ivLabel,
            @NonNull ShapeTextView ivUnlockUpLabel,
            @NonNull Guideline line1,
            @NonNull Guideline line2,
            @NonNull Guideline line4,
            @NonNull Guideline line5,
            @NonNull Guideline line6,
            @NonNull Guideline line7,
            @NonNull TextView tvCoin,
            @NonNull TextView tvCoinDesc,
            @NonNull ImageView tvUnlockGet,
            @NonNull ShapeTextView tvUnlockGetDesc,
            @NonNull TextView tvUnlockUp,
            @NonNull View underLine) {
        this.rootView = rootView;
        this.adBg = adBg;
        this.constraintLayout = constraintLayout;
        this.constraintLayout3 = constraintLayout3;
        this.coverDesc = coverDesc;
        this.ivLabel = ivLabel;
        this.ivUnlockUpLabel = ivUnlockUpLabel;
        this.line1 = line1;
        this.line2 = line2;
        this.line4 = line4;
        this.line5 = line5;
        this.line6 = line6;
        this.line7 = line7;
        this.tvCoin = tvCoin;
        this.tvCoinDesc = tvCoinDesc;
        this.tvUnlockGet = tvUnlockGet;
        this.tvUnlockGetDesc = tvUnlockGetDesc;
        this.tvUnlockUp = tvUnlockUp;
        this.underLine = underLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent no layout params are built for the root, and nothing is attached; the
     * caller places getRoot in a hierarchy itself.
     */
    @NonNull
    public static DialogFragmentVideoDjxAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentVideoDjxAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root rather than parent,
        // which is what bind expects; the parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.dialog_fragment_video_djx_ad, parent, false);
        // A true flag with a null parent fails on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentVideoDjxAdBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        // Any break below jumps past the return to the exception code, leaving id at the id that
        // failed.
        missingId: {
            id = R.id.ad_bg;
            // findChildViewById is generic, so the type comes from this variable; a view found
            // with the id but of another class fails with ClassCastException on assignment rather
            // than with the missing-view exception.
            ImageView adBg = ViewBindings.findChildViewById(rootView, id);
            if (adBg == null) {
                break missingId;
            }

            // Lookups search below rootView, so these nested ConstraintLayouts may sit at any
            // depth under it.
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.constraintLayout3;
            ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout3 == null) {
                break missingId;
            }

            id = R.id.cover_desc;
            TextView coverDesc = ViewBindings.findChildViewById(rootView, id);
            if (coverDesc == null) {
                break missingId;
            }

            id = R.id.iv_label;
            ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
            if (ivLabel == null) {
                break missingId;
            }

            id = R.id.iv_unlock_up_label;
            ShapeTextView ivUnlockUpLabel = ViewBindings.findChildViewById(rootView, id);
            if (ivUnlockUpLabel == null) {
                break missingId;
            }

            // The six Guideline lookups keep the same break-on-null rule as the visible views
            // above and below them.
            id = R.id.line_1;
            Guideline line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line_2;
            Guideline line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.line_4;
            Guideline line4 = ViewBindings.findChildViewById(rootView, id);
            if (line4 == null) {
                break missingId;
            }

            id = R.id.line_5;
            Guideline line5 = ViewBindings.findChildViewById(rootView, id);
            if (line5 == null) {
                break missingId;
            }

            id = R.id.line_6;
            Guideline line6 = ViewBindings.findChildViewById(rootView, id);
            if (line6 == null) {
                break missingId;
            }

            id = R.id.line_7;
            Guideline line7 = ViewBindings.findChildViewById(rootView, id);
            if (line7 == null) {
                break missingId;
            }

            id = R.id.tv_coin;
            TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
            if (tvCoin == null) {
                break missingId;
            }

            id = R.id.tv_coin_desc;
            TextView tvCoinDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinDesc == null) {
                break missingId;
            }

            id = R.id.tv_unlock_get;
            ImageView tvUnlockGet = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockGet == null) {
                break missingId;
            }

            id = R.id.tv_unlock_get_desc;
            ShapeTextView tvUnlockGetDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockGetDesc == null) {
                break missingId;
            }

            id = R.id.tv_unlock_up;
            TextView tvUnlockUp = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockUp == null) {
                break missingId;
            }

            id = R.id.under_line;
            View underLine = ViewBindings.findChildViewById(rootView, id);
            if (underLine == null) {
                break missingId;
            }

            // The lookups only search below the root, so this cast is the one check on the root's
            // own type and throws ClassCastException if it is not a ConstraintLayout.
            return new DialogFragmentVideoDjxAdBinding((ConstraintLayout) rootView, adBg,
                    constraintLayout, constraintLayout3, coverDesc, ivLabel, ivUnlockUpLabel, line1,
                    line2, line4, line5, line6, line7, tvCoin, tvCoinDesc, tvUnlockGet,
                    tvUnlockGetDesc, tvUnlockUp, underLine);
        }
        // Example: a layout lacking only line_5 passes the first nine lookups, breaks at the tenth
        // with id equal to R.id.line_5, and the message names "id/line_5"; later ids such as
        // tv_coin are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
