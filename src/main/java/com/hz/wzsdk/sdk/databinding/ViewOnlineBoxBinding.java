package com.hz.wzsdk.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.wzsdk.sdk.R;

/** Binding for layout view_online_box (written from the layout, like the generated ViewBinding classes). */
public final class ViewOnlineBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOnlineBox;

  @NonNull
  public final LottieAnimationView lovVideoOnline;

  @NonNull
  public final RelativeLayout rlVideoOnline;

  @NonNull
  public final TextView tvVideoOnlineCountdown;

  private ViewOnlineBoxBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOnlineBox, @NonNull LottieAnimationView lovVideoOnline, @NonNull RelativeLayout rlVideoOnline, @NonNull TextView tvVideoOnlineCountdown) {
    this.rootView = rootView;
    this.ivOnlineBox = ivOnlineBox;
    this.lovVideoOnline = lovVideoOnline;
    this.rlVideoOnline = rlVideoOnline;
    this.tvVideoOnlineCountdown = tvVideoOnlineCountdown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnlineBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnlineBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_online_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnlineBoxBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out, and its id is named in the exception.
    int id;
    missingId: {
      id = R.id.iv_online_box;
      ImageView ivOnlineBox = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineBox == null) {
        break missingId;
      }

      id = R.id.lov_video_online;
      LottieAnimationView lovVideoOnline = ViewBindings.findChildViewById(rootView, id);
      if (lovVideoOnline == null) {
        break missingId;
      }

      id = R.id.tv_video_online_countdown;
      TextView tvVideoOnlineCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoOnlineCountdown == null) {
        break missingId;
      }

      return new ViewOnlineBoxBinding((RelativeLayout) rootView, ivOnlineBox, lovVideoOnline, (RelativeLayout) rootView, tvVideoOnlineCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
