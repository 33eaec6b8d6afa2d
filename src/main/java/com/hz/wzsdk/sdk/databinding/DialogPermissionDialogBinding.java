/*
 * Binds the views of the dialog_permission_dialog layout, whose root is a LinearLayout, to seven
 * typed fields. The inflate overloads inflate the layout and pass the root to bind. bind looks up
 * each required child by ID in a fixed order. It returns a new instance only when all seven are
 * present and throws at the first one that is absent. The fields are final, so an instance
 * reflects exactly the views found during that single bind call.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hz.wzsdk.sdk.R;

public final class DialogPermissionDialogBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. Its type is LinearLayout, unlike the other dialog
   * bindings here, so bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView ctvTitle;

  @NonNull
  public final ImageView dialogBg;

  @NonNull
  public final LinearLayout layoutConfirm;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private DialogPermissionDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAgree,
      @NonNull ConstraintLayout contentView, @NonNull TextView ctvTitle,
      @NonNull ImageView dialogBg, @NonNull LinearLayout layoutConfirm,
      @NonNull TextView tvPhoneTitle, @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.contentView = contentView;
    this.ctvTitle = ctvTitle;
    this.dialogBg = dialogBg;
    this.layoutConfirm = layoutConfirm;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Attaching happens separately through addView, so callers
    // passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.dialog_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing breaks out and its ID is reported.
    int id;
    // Lookups follow the field order. The first null result stops the rest, so later views are not
    // even searched for.
    missingId: {
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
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

      id = R.id.layout_confirm;
      LinearLayout layoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirm == null) {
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

      // Reached only when all seven lookups succeeded. If the root view is not a LinearLayout,
      // this cast throws ClassCastException.
      return new DialogPermissionDialogBinding((LinearLayout) rootView, btnAgree, contentView,
          ctvTitle, dialogBg, layoutConfirm, tvPhoneTitle, tvProtocol);
    }
    // Turns the numeric ID of the first missing view into its resource name for the message. An ID
    // unknown to these resources would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
