/*
 * Binds the views of the dialog_page_exit layout to typed, non-null fields so callers can use them
 * without their own ID lookups. Both inflate overloads end in bind, and bind can also be called on
 * a view already inflated from this layout. bind resolves all fourteen required children by ID and
 * builds the object through the private constructor only when every one is found. Otherwise it
 * throws, naming the first missing ID. getRoot hands back the outer ConstraintLayout that bind
 * received.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hz.wzsdk.sdk.R;

public final class DialogPageExitBinding implements ViewBinding {
  /**
   * Outermost view of the layout. It is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor. A binding therefore keeps pointing
   * at the views found when bind ran, even if the hierarchy is changed later.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Guideline endLine;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView ivCenter;

  /**
   * Declared as a TextView, so the view with ID iv_enter must be a TextView or a subclass. Any
   * other type makes the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final TextView ivEnter;

  /**
   * The Guideline fields are layout helpers of ConstraintLayout that draw nothing. bind still
   * treats them as required, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line2;

  @NonNull
  public final Guideline line3;

  @NonNull
  public final Guideline line4;

  @NonNull
  public final Guideline startLine;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvExitDesc;

  /**
   * Private, so bind is the only way to create an instance, and each argument has already been
   * checked for null by then.
   */
  private DialogPageExitBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ConstraintLayout content,
      @NonNull Guideline endLine, @NonNull ImageView imageView6, @NonNull ImageView ivCenter,
      @NonNull TextView ivEnter, @NonNull Guideline line1, @NonNull Guideline line2,
      @NonNull Guideline line3, @NonNull Guideline line4, @NonNull Guideline startLine,
      @NonNull TextView tvDesc, @NonNull TextView tvExit, @NonNull TextView tvExitDesc) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.content = content;
    this.endLine = endLine;
    this.imageView6 = imageView6;
    this.ivCenter = ivCenter;
    this.ivEnter = ivEnter;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.startLine = startLine;
    this.tvDesc = tvDesc;
    this.tvExit = tvExit;
    this.tvExitDesc = tvExitDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPageExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout_ attributes on the root element are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPageExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards. A non-null parent
    // still supplies the root's LayoutParams. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_page_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPageExitBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.end_line;
      Guideline endLine = ViewBindings.findChildViewById(rootView, id);
      if (endLine == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.iv_enter;
      TextView ivEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivEnter == null) {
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

      id = R.id.line3;
      Guideline line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      Guideline line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.start_line;
      Guideline startLine = ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_exit_desc;
      TextView tvExitDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExitDesc == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      return new DialogPageExitBinding((ConstraintLayout) rootView, adContainer, content, endLine,
          imageView6, ivCenter, ivEnter, line1, line2, line3, line4, startLine, tvDesc, tvExit,
          tvExitDesc);
    }
    // id still holds the ID tried last, which is the first missing one in check order. For
    // example, if both content and tv_exit are absent, content is reported because its check runs
    // earlier. getResourceName turns it into a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
