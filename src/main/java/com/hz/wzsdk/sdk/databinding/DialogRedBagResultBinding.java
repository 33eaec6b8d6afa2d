/*
 * Binds the views of the dialog_red_bag_result layout to eight typed fields, one of them a
 * ShapeTextView from the project's own widget package. The inflate overloads produce the root view
 * and hand it to bind. bind searches for each required child by ID and builds the object only if
 * all are found. A missing child stops the search and raises a NullPointerException carrying its
 * resource name. getRoot returns the ConstraintLayout that bind received.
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

public final class DialogRedBagResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView here, while DialogRedBagBinding types the same R.id.clickView as a
   * plain View. Each layout must therefore put a compatible class at that ID.
   */
  @NonNull
  public final TextView clickView;

  @NonNull
  public final ImageView ivHeader;

  /**
   * The two Guidelines only position other children. bind still requires both, so deleting either
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line2;

  @NonNull
  public final ImageView rewardBg;

  @NonNull
  public final TextView tvRewardGold;

  @NonNull
  public final TextView tvRewardUnit;

  /**
   * Must be a ShapeTextView or a subclass in the layout. A plain TextView at tvWithdraw fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final ShapeTextView tvWithdraw;

  /**
   * Private, so instances come only from bind with every view already resolved.
   */
  private DialogRedBagResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clickView, @NonNull ImageView ivHeader, @NonNull Guideline line1,
      @NonNull Guideline line2, @NonNull ImageView rewardBg, @NonNull TextView tvRewardGold,
      @NonNull TextView tvRewardUnit, @NonNull ShapeTextView tvWithdraw) {
    this.rootView = rootView;
    this.clickView = clickView;
    this.ivHeader = ivHeader;
    this.line1 = line1;
    this.line2 = line2;
    this.rewardBg = rewardBg;
    this.tvRewardGold = tvRewardGold;
    this.tvRewardUnit = tvRewardUnit;
    this.tvWithdraw = tvWithdraw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedBagResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). Layout params of the root element are not
    // resolved without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedBagResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. addView runs only when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.dialog_red_bag_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedBagResultBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing breaks out and its ID is reported.
    int id;
    // Checks run in field order. For example, if rewardBg and tvWithdraw are both missing,
    // rewardBg is reported, because its check comes fifth and breaks out first.
    missingId: {
      id = R.id.clickView;
      TextView clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.line1;
      Guideline line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      Guideline line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.rewardBg;
      ImageView rewardBg = ViewBindings.findChildViewById(rootView, id);
      if (rewardBg == null) {
        break missingId;
      }

      id = R.id.tvRewardGold;
      TextView tvRewardGold = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardGold == null) {
        break missingId;
      }

      id = R.id.tvRewardUnit;
      TextView tvRewardUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardUnit == null) {
        break missingId;
      }

      id = R.id.tvWithdraw;
      ShapeTextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      // All eight views have been found at this point. The cast still throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new DialogRedBagResultBinding((ConstraintLayout) rootView, clickView, ivHeader, line1,
          line2, rewardBg, tvRewardGold, tvRewardUnit, tvWithdraw);
    }
    // id holds the ID of the failed lookup, because no later assignment ran. getResourceName turns
    // it into a readable package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
