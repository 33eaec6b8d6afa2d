/*
 * Gives typed access to the views of activity_setting, whose top view is a LinearLayout. inflate
 * creates the tree and always hands it to bind. bind looks up the twenty-nine required children in
 * a fixed order and builds the binding only when all of them are present. A missing view ends the
 * lookups at that point and surfaces as a NullPointerException naming its resource id. Every field
 * is final and is set once in the private constructor, so a binding's references never change
 * after bind returns.
 */
package com.hz.wzsdk.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hz.wzsdk.implarchitecture.widget.CustomToolBar;
import com.hz.wzsdk.implarchitecture.widget.MultipleTextView;
import com.hz.wzsdk.implarchitecture.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.sdk.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the given root to LinearLayout, so this field always holds
   * that view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the library's ShapeTextView, so its own methods can be called without a cast. If the
   * XML tag changes type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeTextView btnLogout;

  @NonNull
  public final ShapeTextView btnUnregister;

  @NonNull
  public final TextView ctvDevid;

  @NonNull
  public final TextView ctvPhone;

  @NonNull
  public final TextView ctvUserid;

  @NonNull
  public final TextView ctvVx;

  @NonNull
  public final ImageView ivAgreementRight;

  @NonNull
  public final ImageView ivDevidRight;

  @NonNull
  public final ImageView ivNewIcon;

  @NonNull
  public final ImageView ivPhoneRight;

  @NonNull
  public final ImageView ivPrivacyRight;

  @NonNull
  public final ImageView ivUseridRight;

  @NonNull
  public final ImageView ivVersionRight;

  @NonNull
  public final ImageView ivVxRight;

  @NonNull
  public final RelativeLayout rlAgreement;

  /**
   * Typed as LinearLayout, unlike the other rl fields, which are RelativeLayout. bind assigns the
   * lookup result to this type, so changing the XML element requires changing this field and the
   * constructor parameter.
   */
  @NonNull
  public final LinearLayout rlContent;

  @NonNull
  public final RelativeLayout rlDevid;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlUpload;

  @NonNull
  public final RelativeLayout rlUserid;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final RelativeLayout rlWechat;

  /**
   * Both FrameLayout containers are required like every other view here; bind throws if either id
   * is missing from the layout.
   */
  @NonNull
  public final FrameLayout settingAdContainer;

  @NonNull
  public final FrameLayout settingInfoContainer;

  /**
   * CustomToolBar is found under R.id.tool_bar, a different id from the R.id.toolbar used by the
   * unregister binding.
   */
  @NonNull
  public final CustomToolBar toolBar;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvVersion;

  /**
   * Custom MultipleTextView type; a different widget under tv_version_num in the XML fails at the
   * assignment in bind.
   */
  @NonNull
  public final MultipleTextView tvVersionNum;

  /**
   * Thirty arguments whose order must match the call at the end of bind. Several share a type
   * (TextView, ImageView, RelativeLayout), so a swapped pair still compiles but binds fields to
   * the wrong views.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ShapeTextView btnLogout,
      @NonNull ShapeTextView btnUnregister, @NonNull TextView ctvDevid, @NonNull TextView ctvPhone,
      @NonNull TextView ctvUserid, @NonNull TextView ctvVx, @NonNull ImageView ivAgreementRight,
      @NonNull ImageView ivDevidRight, @NonNull ImageView ivNewIcon, @NonNull ImageView ivPhoneRight,
      @NonNull ImageView ivPrivacyRight, @NonNull ImageView ivUseridRight,
      @NonNull ImageView ivVersionRight, @NonNull ImageView ivVxRight,
      @NonNull RelativeLayout rlAgreement, @NonNull LinearLayout rlContent,
      @NonNull RelativeLayout rlDevid, @NonNull RelativeLayout rlPhone,
      @NonNull RelativeLayout rlPrivacy, @NonNull RelativeLayout rlUpload,
      @NonNull RelativeLayout rlUserid, @NonNull RelativeLayout rlVersion,
      @NonNull RelativeLayout rlWechat, @NonNull FrameLayout settingAdContainer,
      @NonNull FrameLayout settingInfoContainer, @NonNull CustomToolBar toolBar,
      @NonNull TextView tvUpload, @NonNull TextView tvVersion,
      @NonNull MultipleTextView tvVersionNum) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnUnregister = btnUnregister;
    this.ctvDevid = ctvDevid;
    this.ctvPhone = ctvPhone;
    this.ctvUserid = ctvUserid;
    this.ctvVx = ctvVx;
    this.ivAgreementRight = ivAgreementRight;
    this.ivDevidRight = ivDevidRight;
    this.ivNewIcon = ivNewIcon;
    this.ivPhoneRight = ivPhoneRight;
    this.ivPrivacyRight = ivPrivacyRight;
    this.ivUseridRight = ivUseridRight;
    this.ivVersionRight = ivVersionRight;
    this.ivVxRight = ivVxRight;
    this.rlAgreement = rlAgreement;
    this.rlContent = rlContent;
    this.rlDevid = rlDevid;
    this.rlPhone = rlPhone;
    this.rlPrivacy = rlPrivacy;
    this.rlUpload = rlUpload;
    this.rlUserid = rlUserid;
    this.rlVersion = rlVersion;
    this.rlWechat = rlWechat;
    this.settingAdContainer = settingAdContainer;
    this.settingInfoContainer = settingInfoContainer;
    this.toolBar = toolBar;
    this.tvUpload = tvUpload;
    this.tvVersion = tvVersion;
    this.tvVersionNum = tvVersionNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by hand afterwards, so the
    // returned root is this layout's top view and not the parent. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the tree was attached, all lookups go through bind, so both inflate paths
    // fail the same way on a missing view.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // On the first missing view, 'id' holds its id for the error message below.
    int id;
    // The labelled block turns every failed lookup into one jump to the throw below. id is
    // assigned before each search and records the first missing view. Example: if rl_phone and
    // tv_upload are both absent, rl_phone is checked first, so the message names rl_phone and
    // tv_upload is never searched.
    missingId: {
      id = R.id.btnLogout;
      ShapeTextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnUnregister;
      ShapeTextView btnUnregister = ViewBindings.findChildViewById(rootView, id);
      if (btnUnregister == null) {
        break missingId;
      }

      // Resource ids are snake_case while fields are camelCase, so R.id.ctv_devid fills ctvDevid.
      // Renaming an id in the XML means changing the R.id reference here.
      id = R.id.ctv_devid;
      TextView ctvDevid = ViewBindings.findChildViewById(rootView, id);
      if (ctvDevid == null) {
        break missingId;
      }

      id = R.id.ctv_phone;
      TextView ctvPhone = ViewBindings.findChildViewById(rootView, id);
      if (ctvPhone == null) {
        break missingId;
      }

      id = R.id.ctv_userid;
      TextView ctvUserid = ViewBindings.findChildViewById(rootView, id);
      if (ctvUserid == null) {
        break missingId;
      }

      id = R.id.ctv_vx;
      TextView ctvVx = ViewBindings.findChildViewById(rootView, id);
      if (ctvVx == null) {
        break missingId;
      }

      id = R.id.iv_agreement_right;
      ImageView ivAgreementRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreementRight == null) {
        break missingId;
      }

      id = R.id.iv_devid_right;
      ImageView ivDevidRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDevidRight == null) {
        break missingId;
      }

      id = R.id.iv_new_icon;
      ImageView ivNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNewIcon == null) {
        break missingId;
      }

      id = R.id.iv_phone_right;
      ImageView ivPhoneRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneRight == null) {
        break missingId;
      }

      id = R.id.iv_privacy_right;
      ImageView ivPrivacyRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyRight == null) {
        break missingId;
      }

      id = R.id.iv_userid_right;
      ImageView ivUseridRight = ViewBindings.findChildViewById(rootView, id);
      if (ivUseridRight == null) {
        break missingId;
      }

      id = R.id.iv_version_right;
      ImageView ivVersionRight = ViewBindings.findChildViewById(rootView, id);
      if (ivVersionRight == null) {
        break missingId;
      }

      id = R.id.iv_vx_right;
      ImageView ivVxRight = ViewBindings.findChildViewById(rootView, id);
      if (ivVxRight == null) {
        break missingId;
      }

      id = R.id.rl_agreement;
      RelativeLayout rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }

      // R.id.rl_content also appears in the unregister binding. Lookups run only within the given
      // root's tree, so the same id finds a different view in each layout.
      id = R.id.rl_content;
      LinearLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_devid;
      RelativeLayout rlDevid = ViewBindings.findChildViewById(rootView, id);
      if (rlDevid == null) {
        break missingId;
      }

      id = R.id.rl_phone;
      RelativeLayout rlPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.rl_privacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rl_upload;
      RelativeLayout rlUpload = ViewBindings.findChildViewById(rootView, id);
      if (rlUpload == null) {
        break missingId;
      }

      id = R.id.rl_userid;
      RelativeLayout rlUserid = ViewBindings.findChildViewById(rootView, id);
      if (rlUserid == null) {
        break missingId;
      }

      id = R.id.rl_version;
      RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.rl_wechat;
      RelativeLayout rlWechat = ViewBindings.findChildViewById(rootView, id);
      if (rlWechat == null) {
        break missingId;
      }

      id = R.id.setting_ad_container;
      FrameLayout settingAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingAdContainer == null) {
        break missingId;
      }

      id = R.id.setting_info_container;
      FrameLayout settingInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingInfoContainer == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      CustomToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_num;
      MultipleTextView tvVersionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNum == null) {
        break missingId;
      }

      // Runs only when none of the twenty-nine lookups broke out. The cast requires the layout's
      // top element to be a LinearLayout; otherwise ClassCastException is thrown instead of the
      // missing-view error.
      return new ActivitySettingBinding((LinearLayout) rootView, btnLogout, btnUnregister, ctvDevid,
          ctvPhone, ctvUserid, ctvVx, ivAgreementRight, ivDevidRight, ivNewIcon, ivPhoneRight,
          ivPrivacyRight, ivUseridRight, ivVersionRight, ivVxRight, rlAgreement, rlContent,
          rlDevid, rlPhone, rlPrivacy, rlUpload, rlUserid, rlVersion, rlWechat, settingAdContainer,
          settingInfoContainer, toolBar, tvUpload, tvVersion, tvVersionNum);
    }
    // getResourceName converts the stored numeric id into its resource name, so the exception text
    // identifies the exact view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
