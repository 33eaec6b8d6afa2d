package com.hz.wzsdk.business;

public final class R {
  public static final class array {
    private array() {}

    public static int main_tab_icon_select = 2130903041;

    public static int main_tab_icon_unselect = 2130903042;

    public static int main_tab_text = 2130903043;
  }

  public static final class color {
    private color() {}

    public static int Color_999999 = 2131099692;

    public static int Color_FF571A = 2131099755;

    public static int Color_FFFFFF = 2131099797;

    public static int black = 2131099860;

    public static int white = 2131100836;
  }

  public static final class drawable {
    private drawable() {}

    public static int assets_common_bottomarrow = 2131230962;

    public static int assets_common_criclose = 2131230963;

    public static int assets_common_defaultavatar = 2131230964;

    public static int assets_common_ic_black_back = 2131230965;

    public static int assets_common_rightarrow = 2131230966;

    public static int assets_common_searchicon = 2131230967;

    public static int assets_invite_mydisciple_emptydata = 2131230968;

    public static int assets_invite_mydisciple_rewardcomplete = 2131230969;

    public static int assets_invite_mydisciple_rewardheader = 2131230970;

    public static int assets_invite_mydisciple_rewardtitle = 2131230971;

    public static int assets_invite_mydisciple_sumdatabg = 2131230972;

    public static int assets_invite_ordinaryinvite_fileicon = 2131230973;

    public static int assets_invite_ordinaryinvite_guideicon_images_img_0 = 2131230974;

    public static int assets_invite_ordinaryinvite_guideicon_images_img_1 = 2131230975;

    public static int assets_invite_ordinaryinvite_incomebg = 2131230976;

    public static int assets_invite_ordinaryinvite_invitebg = 2131230977;

    public static int assets_invite_ordinaryinvite_invitebtn = 2131230978;

    public static int assets_invite_ordinaryinvite_invitelinkicon = 2131230979;

    public static int assets_invite_ordinaryinvite_invitepyqicon = 2131230980;

    public static int assets_invite_ordinaryinvite_invitetitle = 2131230981;

    public static int assets_invite_ordinaryinvite_invitewxicon = 2131230982;

    public static int assets_invite_ordinaryinvite_rewardicon = 2131230983;

    public static int assets_invite_ordinaryinvite_rightarrow = 2131230984;

    public static int assets_invite_ordinaryinvite_ruletitle = 2131230985;

    public static int assets_invite_ordinaryinvite_swiper1_copyicon = 2131230986;

    public static int assets_invite_ordinaryinvite_swiper1_faceappbg = 2131230987;

    public static int assets_invite_ordinaryinvite_swiper1_facebg = 2131230988;

    public static int assets_invite_ordinaryinvite_swiper1_facefooterimg = 2131230989;

    public static int assets_invite_ordinaryinvite_swiper2_copyicon = 2131230990;

    public static int assets_invite_ordinaryinvite_swiper2_faceappbg = 2131230991;

    public static int assets_invite_ordinaryinvite_swiper2_facebg = 2131230992;

    public static int assets_invite_ordinaryinvite_swiper2_facefooterimg = 2131230993;

    public static int assets_invite_ordinaryinvite_swiper3_copyicon = 2131230994;

    public static int assets_invite_ordinaryinvite_swiper3_faceappbg = 2131230995;

    public static int assets_invite_ordinaryinvite_swiper3_facebg = 2131230996;

    public static int assets_invite_ordinaryinvite_swiper3_facefooterimg = 2131230997;

    public static int assets_invite_ordinaryinvite_swiper_copyicon = 2131230998;

    public static int assets_invite_ordinaryinvite_swiper_faceappbg = 2131230999;

    public static int assets_invite_ordinaryinvite_swiper_facebg = 2131231000;

    public static int assets_invite_ordinaryinvite_swiper_facefooterimg = 2131231001;

    public static int assets_invite_ordinaryinvite_teamicon = 2131231002;

    public static int assets_invite_ordinaryinvite_withdrawrighticon = 2131231003;

    public static int assets_invite_ordinaryinvite_withdrawtitle = 2131231004;

    public static int assets_masterdisciple_accounttitlebg = 2131231005;

    public static int assets_masterdisciple_alipayactiveicon = 2131231006;

    public static int assets_masterdisciple_alipayicon = 2131231007;

    public static int assets_masterdisciple_bankcardactiveicon = 2131231008;

    public static int assets_masterdisciple_bankcardicon = 2131231009;

    public static int assets_masterdisciple_vectoricon = 2131231010;

    public static int assets_masterdisciple_wxpayactiveicon = 2131231011;

    public static int assets_masterdisciple_wxpayicon = 2131231012;

    public static int assets_mine_arrow_right = 2131231013;

    public static int assets_mine_customer = 2131231014;

    public static int assets_mine_incomeicon = 2131231015;

    public static int assets_mine_inviteicon = 2131231016;

    public static int assets_mine_recruit = 2131231017;

    public static int assets_mine_redgroup = 2131231018;

    public static int assets_mine_setting = 2131231019;

    public static int assets_mine_studyicon = 2131231020;

    public static int assets_mine_topbg = 2131231021;

    public static int assets_withdraw_backbtn = 2131231022;

    public static int assets_withdraw_coin_header_bg = 2131231023;

    public static int assets_withdraw_criclose = 2131231024;

    public static int assets_withdraw_group_study = 2131231025;

    public static int assets_withdraw_tag = 2131231026;

    public static int assets_withdraw_topbg = 2131231027;

    public static int assets_withdraw_wchat_pay = 2131231028;

    public static int assets_withdraw_withdraw = 2131231029;

    public static int assets_withdraw_withdraw_audit_success = 2131231030;

    public static int assets_withdraw_withdraw_dialog = 2131231031;

    public static int assets_withdraw_withdraw_fail = 2131231032;

    public static int assets_withdraw_withdraw_success = 2131231033;

    public static int assets_withdraw_withdraw_tag = 2131231034;

    public static int assets_withdraw_wx_icon = 2131231035;

    public static int assets_withdrawrecord_rc_item_icon = 2131231036;

    public static int assets_withdrawrecord_rc_no_data = 2131231037;

    public static int assets_withdrawrecord_rc_tips_icon = 2131231038;

    public static int assets_withdrawrecord_rc_warning = 2131231039;

    public static int assets_withdrawrecord_topbg = 2131231040;

    public static int ic_launcher = 2131231414;

    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_backicon = 2131232253;

    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_backiconmask = 2131232254;

    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_clearicon = 2131232255;

    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_closeicon = 2131232256;

    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_searchicon = 2131232257;

    public static int rn_edit_text_material = 2131232295;

    public static int shape_splash_bg = 2131232376;

    public static int shape_splash_progress = 2131232377;
  }

  public static final class id {
    private id() {}

    public static int adLayout = 2131361884;

    public static int bannerLayout = 2131362207;

    public static int bg = 2131362303;

    public static int bottomTab = 2131362309;

    public static int ivAppIcon = 2131362981;

    public static int iv_coin = 2131363026;

    public static int layout_bottom = 2131364461;

    public static int layout_progress = 2131364486;

    public static int line = 2131364509;

    public static int main = 2131364551;

    public static int progress_view = 2131365001;

    public static int relativeLayout = 2131365060;

    public static int scroll_layout = 2131365230;

    public static int tvAppDesc = 2131366022;

    public static int tvAppName = 2131366023;

    public static int tv_load_desc = 2131366149;

    public static int viewPager = 2131366314;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 2131427398;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 2131558436;

    public static int activity_splash = 2131558442;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689557;

    public static int ic_main_splash_progress_coin = 2131689564;

    public static int ic_main_tab_discover = 2131689565;

    public static int ic_main_tab_discover_active = 2131689566;

    public static int ic_main_tab_hot = 2131689567;

    public static int ic_main_tab_hot_active = 2131689568;

    public static int ic_main_tab_income = 2131689569;

    public static int ic_main_tab_income_active = 2131689570;

    public static int ic_main_tab_invite = 2131689571;

    public static int ic_main_tab_invite_active = 2131689572;

    public static int ic_main_tab_video = 2131689573;

    public static int ic_main_tab_video_active = 2131689574;

    public static int main_splash_bg = 2131689636;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131886243;

    public static int base_url = 2131886249;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131951631;

    public static int Base_Theme_Wzsdkkt = 2131951742;

    public static int SplashTheme = 2131952113;

    public static int Theme_Wzsdkkt = 2131952354;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132082691;

    public static int data_extraction_rules = 2132082697;
  }
}
