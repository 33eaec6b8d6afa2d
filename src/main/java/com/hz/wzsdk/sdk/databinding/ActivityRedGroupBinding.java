/*
 * Holds typed references to the views of the activity_red_group layout, so callers reach them
 * without looking each one up again. Both inflate overloads build the view tree and pass it to
 * bind. bind finds each required child by id, wraps the layout_user_info subtree in its own
 * ViewUserInfoBinding, and then builds the instance through the private constructor. If a child is
 * absent, bind stops at that id and throws a NullPointerException naming it, so a binding exists
 * only when all thirteen lookups succeed. The layout's top view must be a ConstraintLayout, or the
 * cast in bind fails.
 */
package com.hz.wzsdk.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.wzsdk.implarchitecture.widget.GoldAnimView;
import com.hz.wzsdk.sdk.R;

public final class ActivityRedGroupBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, kept private and exposed only through getRoot as the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final GoldAnimView goldAnim;

  @NonNull
  public final Group groupError;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRedGroupError;

  @NonNull
  public final LottieAnimationView lavDoubleRed;

  @NonNull
  public final LinearLayout layoutInfo;

  /**
   * This is a nested binding over the included user-info subtree, not a plain view, so its
   * children are reached through this object.
   */
  @NonNull
  public final ViewUserInfoBinding layoutUserInfo;

  @NonNull
  public final RecyclerView rvRed;

  @NonNull
  public final TextView tvAddGroup;

  @NonNull
  public final TextView tvCustomService;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final TextView tvGoOtherApp;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each argument is
   * stored as given.
   */
  private ActivityRedGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerLayout, @NonNull GoldAnimView goldAnim, @NonNull Group groupError,
      @NonNull ImageView ivBack, @NonNull ImageView ivRedGroupError,
      @NonNull LottieAnimationView lavDoubleRed, @NonNull LinearLayout layoutInfo,
      @NonNull ViewUserInfoBinding layoutUserInfo, @NonNull RecyclerView rvRed,
      @NonNull TextView tvAddGroup, @NonNull TextView tvCustomService, @NonNull TextView tvErrorTips,
      @NonNull TextView tvGoOtherApp) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.goldAnim = goldAnim;
    this.groupError = groupError;
    this.ivBack = ivBack;
    this.ivRedGroupError = ivRedGroupError;
    this.lavDoubleRed = lavDoubleRed;
    this.layoutInfo = layoutInfo;
    this.layoutUserInfo = layoutUserInfo;
    this.rvRed = rvRed;
    this.tvAddGroup = tvAddGroup;
    this.tvCustomService = tvCustomService;
    this.tvErrorTips = tvErrorTips;
    this.tvGoOtherApp = tvGoOtherApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params for the root.
    // Attaching is left false here and done by hand below, so root stays the layout's own top view
    // rather than the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_red_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, 'id' holds its id for the error message below.
    int id;
    // Each step sets id before searching, so a break leaves id at the first missing view and no
    // later view is searched. Example: if goldAnim is absent, bannerLayout is found, id is
    // R.id.goldAnim at the break, and the message names that resource.
    missingId: {
      id = R.id.bannerLayout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.goldAnim;
      GoldAnimView goldAnim = ViewBindings.findChildViewById(rootView, id);
      if (goldAnim == null) {
        break missingId;
      }

      id = R.id.groupError;
      Group groupError = ViewBindings.findChildViewById(rootView, id);
      if (groupError == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRedGroupError;
      ImageView ivRedGroupError = ViewBindings.findChildViewById(rootView, id);
      if (ivRedGroupError == null) {
        break missingId;
      }

      id = R.id.lavDoubleRed;
      LottieAnimationView lavDoubleRed = ViewBindings.findChildViewById(rootView, id);
      if (lavDoubleRed == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      View layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested binding never receives a null view.
      ViewUserInfoBinding binding_layoutUserInfo = ViewUserInfoBinding.bind(layoutUserInfo);

      id = R.id.rv_red;
      RecyclerView rvRed = ViewBindings.findChildViewById(rootView, id);
      if (rvRed == null) {
        break missingId;
      }

      id = R.id.tv_add_group;
      TextView tvAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGroup == null) {
        break missingId;
      }

      id = R.id.tv_custom_service;
      TextView tvCustomService = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomService == null) {
        break missingId;
      }

      id = R.id.tvErrorTips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tvGoOtherApp;
      TextView tvGoOtherApp = ViewBindings.findChildViewById(rootView, id);
      if (tvGoOtherApp == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityRedGroupBinding((ConstraintLayout) rootView, bannerLayout, goldAnim,
          groupError, ivBack, ivRedGroupError, lavDoubleRed, layoutInfo, binding_layoutUserInfo,
          rvRed, tvAddGroup, tvCustomService, tvErrorTips, tvGoOtherApp);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
