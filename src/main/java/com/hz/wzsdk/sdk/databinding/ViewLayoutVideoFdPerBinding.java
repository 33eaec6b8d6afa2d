package com.hz.wzsdk.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hz.wzsdk.sdk.R;

/** Binding for layout view_layout_video_fd_per (written from the layout, like the generated ViewBinding classes). */
public final class ViewLayoutVideoFdPerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVideoFdCount;

  @NonNull
  public final TextView tvVideoFdPer;

  private ViewLayoutVideoFdPerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVideoFdCount, @NonNull TextView tvVideoFdPer) {
    this.rootView = rootView;
    this.tvVideoFdCount = tvVideoFdCount;
    this.tvVideoFdPer = tvVideoFdPer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutVideoFdPerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutVideoFdPerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_layout_video_fd_per, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutVideoFdPerBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out, and its id is named in the exception.
    int id;
    missingId: {
      id = R.id.tv_video_fd_count;
      TextView tvVideoFdCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFdCount == null) {
        break missingId;
      }

      id = R.id.tv_video_fd_per;
      TextView tvVideoFdPer = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFdPer == null) {
        break missingId;
      }

      return new ViewLayoutVideoFdPerBinding((LinearLayout) rootView, tvVideoFdCount, tvVideoFdPer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
