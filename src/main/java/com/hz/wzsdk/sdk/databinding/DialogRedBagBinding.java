/*
 * Binds the views of the dialog_red_bag layout to seven typed fields, including two animation
 * views. Callers obtain an instance through either inflate overload, which calls bind, or by
 * calling bind on an existing root. bind checks each child ID in turn and stops at the first
 * absent one with a NullPointerException that names it. When all are present, it casts the root to
 * ConstraintLayout and passes everything to the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.wzsdk.sdk.R;

public final class DialogRedBagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class at this ID satisfies bind. Callers get only View
   * methods on it without their own cast.
   */
  @NonNull
  public final View clickView;

  @NonNull
  public final ImageView ivCanGet;

  @NonNull
  public final ImageView ivHeader;

  /**
   * Both animation fields must resolve to LottieAnimationView or a subclass. A view of another
   * class at openBgAnim or rewardBgAnim fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView openBgAnim;

  @NonNull
  public final LottieAnimationView rewardBgAnim;

  @NonNull
  public final TextView tvRewardGold;

  @NonNull
  public final TextView tvRewardUnit;

  private DialogRedBagBinding(@NonNull ConstraintLayout rootView, @NonNull View clickView,
      @NonNull ImageView ivCanGet, @NonNull ImageView ivHeader,
      @NonNull LottieAnimationView openBgAnim, @NonNull LottieAnimationView rewardBgAnim,
      @NonNull TextView tvRewardGold, @NonNull TextView tvRewardUnit) {
    this.rootView = rootView;
    this.clickView = clickView;
    this.ivCanGet = ivCanGet;
    this.ivHeader = ivHeader;
    this.openBgAnim = openBgAnim;
    this.rewardBgAnim = rewardBgAnim;
    this.tvRewardGold = tvRewardGold;
    this.tvRewardUnit = tvRewardUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedBagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked. A null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.dialog_red_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedBagBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.clickView;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.ivCanGet;
      ImageView ivCanGet = ViewBindings.findChildViewById(rootView, id);
      if (ivCanGet == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.openBgAnim;
      LottieAnimationView openBgAnim = ViewBindings.findChildViewById(rootView, id);
      if (openBgAnim == null) {
        break missingId;
      }

      id = R.id.rewardBgAnim;
      LottieAnimationView rewardBgAnim = ViewBindings.findChildViewById(rootView, id);
      if (rewardBgAnim == null) {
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

      // Built only after every required view was found. The root must be a ConstraintLayout or
      // this cast throws.
      return new DialogRedBagBinding((ConstraintLayout) rootView, clickView, ivCanGet, ivHeader,
          openBgAnim, rewardBgAnim, tvRewardGold, tvRewardUnit);
    }
    // The ID left in id belongs to the first failed lookup, because each break leaves the block
    // before id is reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
