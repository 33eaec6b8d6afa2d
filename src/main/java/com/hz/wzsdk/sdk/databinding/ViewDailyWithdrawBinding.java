package com.hz.wzsdk.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hz.wzsdk.sdk.R;

/** Binding for layout view_daily_withdraw (written from the layout, like the generated ViewBinding classes). */
public final class ViewDailyWithdrawBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlDailyWithdraw;

  @NonNull
  public final TextView tvDailyProgress;

  private ViewDailyWithdrawBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlDailyWithdraw, @NonNull TextView tvDailyProgress) {
    this.rootView = rootView;
    this.rlDailyWithdraw = rlDailyWithdraw;
    this.tvDailyProgress = tvDailyProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailyWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailyWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_daily_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailyWithdrawBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out, and its id is named in the exception.
    int id;
    missingId: {
      id = R.id.tvDailyProgress;
      TextView tvDailyProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyProgress == null) {
        break missingId;
      }

      return new ViewDailyWithdrawBinding((RelativeLayout) rootView, (RelativeLayout) rootView, tvDailyProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
