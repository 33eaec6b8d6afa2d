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

/** Binding for layout view_layout_video_fd (written from the layout, like the generated ViewBinding classes). */
public final class ViewLayoutVideoFdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivVideoFd;

  @NonNull
  public final LottieAnimationView lovVideoFd;

  @NonNull
  public final RelativeLayout rlVideoFd;

  @NonNull
  public final TextView tvVideoFdCountdown;

  private ViewLayoutVideoFdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivVideoFd, @NonNull LottieAnimationView lovVideoFd, @NonNull RelativeLayout rlVideoFd, @NonNull TextView tvVideoFdCountdown) {
    this.rootView = rootView;
    this.ivVideoFd = ivVideoFd;
    this.lovVideoFd = lovVideoFd;
    this.rlVideoFd = rlVideoFd;
    this.tvVideoFdCountdown = tvVideoFdCountdown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutVideoFdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutVideoFdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_layout_video_fd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutVideoFdBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out, and its id is named in the exception.
    int id;
    missingId: {
      id = R.id.iv_video_fd;
      ImageView ivVideoFd = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFd == null) {
        break missingId;
      }

      id = R.id.lov_video_fd;
      LottieAnimationView lovVideoFd = ViewBindings.findChildViewById(rootView, id);
      if (lovVideoFd == null) {
        break missingId;
      }

      id = R.id.tv_video_fd_countdown;
      TextView tvVideoFdCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFdCountdown == null) {
        break missingId;
      }

      return new ViewLayoutVideoFdBinding((RelativeLayout) rootView, ivVideoFd, lovVideoFd, (RelativeLayout) rootView, tvVideoFdCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
