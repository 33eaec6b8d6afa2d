/*
 * Binds the five required views of activity_unregister under a ConstraintLayout root. inflate
 * creates the tree, bind finds each child by id in a fixed order and builds the instance, and a
 * missing child throws a NullPointerException naming its id.
 */
package com.hz.wzsdk.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hz.wzsdk.implarchitecture.widget.CustomToolBar;
import com.hz.wzsdk.implarchitecture.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.sdk.R;

public final class ActivityUnregisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * btnCancel and btnUnregister share a type, so only their ids keep them apart; mixing up the ids
   * in bind would still compile.
   */
  @NonNull
  public final ShapeTextView btnCancel;

  @NonNull
  public final ShapeTextView btnUnregister;

  @NonNull
  public final LinearLayout rlContent;

  @NonNull
  public final CustomToolBar toolbar;

  /**
   * Argument order must match the call in bind, because the two ShapeTextView parameters can be
   * swapped without a compile error.
   */
  private ActivityUnregisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ShapeTextView btnCancel,
      @NonNull ShapeTextView btnUnregister, @NonNull LinearLayout rlContent,
      @NonNull CustomToolBar toolbar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnCancel = btnCancel;
    this.btnUnregister = btnUnregister;
    this.rlContent = rlContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so root is always this layout's top view; a
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnregisterBinding bind(@NonNull View rootView) {
    // On the first missing view, 'id' holds its id for the error message below.
    int id;
    // id is set before each lookup, so a break reports the first absent view. Example: if
    // btnCancel is missing, adContainer is found, the break happens with id equal to
    // R.id.btnCancel, and the remaining three views are not searched.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ShapeTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUnregister;
      ShapeTextView btnUnregister = ViewBindings.findChildViewById(rootView, id);
      if (btnUnregister == null) {
        break missingId;
      }

      id = R.id.rl_content;
      LinearLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // This layout's toolbar uses R.id.toolbar, not the R.id.tool_bar of activity_setting. The
      // two ids cannot be swapped between bindings without matching XML changes.
      id = R.id.toolbar;
      CustomToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityUnregisterBinding((ConstraintLayout) rootView, adContainer, btnCancel,
          btnUnregister, rlContent, toolbar);
    }
    // Reached only after a break; the message carries the readable resource name rather than the
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
