package com.alvobex.overseas.game.module;

public final class R {
  private R() {}

  public static final class anim {
    public static final int alpha_in = 2130771980;

    public static final int slide_out_left = 2130771994;

    public static final int slide_out_right = 2130771995;

    private anim() {}
  }

  public static final class attr {
    public static final int circle = 2130968697;

    public static final int icon = 2130968790;

    public static final int icon_right = 2130968793;

    public static final int login_icon = 2130968828;

    public static final int login_subTitle = 2130968829;

    public static final int login_titleColor = 2130968830;

    public static final int radius = 2130968860;

    public static final int ratio = 2130968864;

    public static final int subTitle = 2130968886;

    public static final int subTitleColor = 2130968887;

    public static final int subTitleRead = 2130968888;

    public static final int subTitleSize = 2130968889;

    public static final int subVisible = 2130968890;

    public static final int tipColor = 2130968923;

    public static final int titleColor = 2130968925;

    public static final int titleSize = 2130968932;

    public static final int zwTitle = 2130968957;

    private attr() {}
  }

  public static final class color {
    public static final int back_fa = 2131099706;

    public static final int bg_dev = 2131099711;

    public static final int bg_text = 2131099712;

    public static final int bind_red_color = 2131099713;

    public static final int black = 2131099714;

    public static final int colorAccent = 2131099731;

    public static final int colorPrimary = 2131099732;

    public static final int colorPrimaryDark = 2131099733;

    public static final int error_text = 2131099768;

    public static final int primary_text = 2131099792;

    public static final int text_black = 2131099809;

    public static final int text_blue = 2131099810;

    public static final int text_color = 2131099811;

    public static final int text_main = 2131099812;

    public static final int text_qq = 2131099813;

    public static final int text_user = 2131099814;

    public static final int view_bg = 2131099871;

    public static final int white = 2131099872;

    private color() {}
  }

  public static final class dimen {
    public static final int activity_horizontal_margin = 2131165262;

    public static final int activity_vertical_margin = 2131165263;

    public static final int activity_width = 2131165264;

    public static final int dialog_loginerror_height = 2131165337;

    public static final int dialog_loginerror_width = 2131165338;

    public static final int dialog_toast_height = 2131165339;

    public static final int dialog_web_height = 2131165340;

    public static final int dialog_web_width = 2131165341;

    private dimen() {}
  }

  public static final class drawable {
    public static final int bg_out = 2131230953;

    public static final int checkbox_yellow_gray = 2131230962;

    public static final int dialog_dev_edi = 2131231005;

    public static final int dialog_out_redius = 2131231006;

    public static final int dialog_redius = 2131231007;

    public static final int dialog_webview = 2131231008;

    public static final int draw_msg_view = 2131231009;

    public static final int google = 2131231010;

    public static final int guanbi = 2131231013;

    public static final int hs_bg = 2131231014;

    public static final int hs_close = 2131231015;

    public static final int hs_content_title = 2131231016;

    public static final int hs_title = 2131231017;

    public static final int hw_bd_user = 2131231018;

    public static final int hw_close = 2131231019;

    public static final int hw_version = 2131231020;

    public static final int hw_yc_show_ball = 2131231021;

    public static final int hw_zhuxiao = 2131231022;

    public static final int ic_back = 2131231023;

    public static final int ic_bg_hb = 2131231024;

    public static final int ic_check_false = 2131231025;

    public static final int ic_check_true = 2131231026;

    public static final int ic_dow = 2131231027;

    public static final int ic_facebook = 2131231028;

    public static final int ic_float = 2131231029;

    public static final int ic_fot_pwd = 2131231030;

    public static final int ic_futiaokuan = 2131231031;

    public static final int ic_gaunbi = 2131231032;

    public static final int ic_google = 2131231033;

    public static final int ic_hb = 2131231034;

    public static final int ic_help_pwd = 2131231035;

    public static final int ic_index_next = 2131231036;

    public static final int ic_juese = 2131231037;

    public static final int ic_login_pwd = 2131231038;

    public static final int ic_login_user = 2131231039;

    public static final int ic_more_header = 2131231040;

    public static final int ic_msg_red = 2131231041;

    public static final int ic_right = 2131231042;

    public static final int ic_settings_null = 2131231043;

    public static final int ic_settings_text_sdk = 2131231044;

    public static final int ic_svg_right = 2131231045;

    public static final int ic_tuichu = 2131231046;

    public static final int ic_youke = 2131231047;

    public static final int login_bg = 2131231048;

    public static final int overseas_banben = 2131231072;

    public static final int overseas_loginout = 2131231073;

    public static final int overseas_zhuxiao = 2131231074;

    public static final int quanxian = 2131231075;

    public static final int setting_sdk_clonse = 2131231076;

    public static final int setting_sdk_title = 2131231077;

    public static final int settings_sdk_centent = 2131231078;

    public static final int shape_bg_gradient = 2131231079;

    public static final int shape_button_bg = 2131231080;

    public static final int shape_button_blue_bg = 2131231081;

    public static final int shape_button_clean = 2131231082;

    public static final int shape_button_new_bg = 2131231083;

    public static final int shape_button_red = 2131231084;

    public static final int shape_gren = 2131231085;

    public static final int shape_long_edi = 2131231086;

    public static final int shape_submit = 2131231087;

    public static final int text_radiobutton_yellow_gray = 2131231088;

    public static final int xfq = 2131231284;

    public static final int zhuxiao = 2131231285;

    public static final int zy_left = 2131231286;

    public static final int zy_right = 2131231287;

    private drawable() {}
  }

  public static final class id {
    public static final int ad_advertiser = 2131361852;

    public static final int ad_app_icon = 2131361853;

    public static final int ad_body = 2131361854;

    public static final int ad_call_to_action = 2131361855;

    public static final int ad_headline = 2131361858;

    public static final int ad_media = 2131361859;

    public static final int ad_price = 2131361861;

    public static final int ad_stars = 2131361862;

    public static final int ad_store = 2131361863;

    public static final int barRed = 2131361940;

    public static final int bind_facebook = 2131361942;

    public static final int bind_google = 2131361943;

    public static final int btn_login = 2131361952;

    public static final int detail_tv = 2131361985;

    public static final int dialog_loading_view = 2131361987;

    public static final int edi_fist_pwd = 2131361990;

    public static final int fl_main = 2131362010;

    public static final int floaticon_btn = 2131362011;

    public static final int forgo_pwd = 2131362013;

    public static final int game_web_view = 2131362015;

    public static final int hide_float_iv = 2131362017;

    public static final int iv_clean = 2131362032;

    public static final int iv_close = 2131362033;

    public static final int iv_content = 2131362034;

    public static final int iv_dow = 2131362035;

    public static final int iv_facebook = 2131362036;

    public static final int iv_google = 2131362037;

    public static final int iv_icon = 2131362038;

    public static final int iv_line = 2131362039;

    public static final int iv_login = 2131362040;

    public static final int iv_pwd = 2131362041;

    public static final int iv_pwd_use = 2131362042;

    public static final int iv_route = 2131362043;

    public static final int iv_show_ball = 2131362044;

    public static final int iv_user = 2131362045;

    public static final int line_check = 2131362052;

    public static final int line_dialog_priacyn = 2131362053;

    public static final int line_layout = 2131362054;

    public static final int line_login = 2131362055;

    public static final int linerId = 2131362056;

    public static final int listview = 2131362060;

    public static final int login_facebook = 2131362061;

    public static final int login_google = 2131362062;

    public static final int login_youke = 2131362063;

    public static final int menu_bind = 2131362065;

    public static final int menu_clonse = 2131362066;

    public static final int menu_sign_out = 2131362067;

    public static final int menu_version = 2131362068;

    public static final int menu_zhuxiao = 2131362069;

    public static final int rb_choose_address = 2131362103;

    public static final int relayout_account = 2131362104;

    public static final int relayout_facebook = 2131362105;

    public static final int relayout_google = 2131362106;

    public static final int relayout_title = 2131362107;

    public static final int relayout_un_bind = 2131362108;

    public static final int rl_content = 2131362118;

    public static final int round_msg = 2131362119;

    public static final int round_msg_left = 2131362120;

    public static final int round_msg_right = 2131362121;

    public static final int screen_view = 2131362123;

    public static final int scrollview = 2131362127;

    public static final int simplecustom_media_placeholder = 2131362145;

    public static final int textView = 2131362179;

    public static final int togooglepaybtn = 2131362185;

    public static final int top_line_pwd = 2131362188;

    public static final int tv_account = 2131362191;

    public static final int tv_account_delete = 2131362192;

    public static final int tv_account_info = 2131362193;

    public static final int tv_account_login = 2131362194;

    public static final int tv_account_out = 2131362195;

    public static final int tv_account_view = 2131362196;

    public static final int tv_back = 2131362197;

    public static final int tv_band = 2131362198;

    public static final int tv_clean = 2131362199;

    public static final int tv_content = 2131362200;

    public static final int tv_dialog_confirm = 2131362201;

    public static final int tv_dialog_content = 2131362202;

    public static final int tv_dialog_title = 2131362203;

    public static final int tv_email = 2131362204;

    public static final int tv_facebook_bind = 2131362205;

    public static final int tv_first_title = 2131362206;

    public static final int tv_fuwu = 2131362207;

    public static final int tv_google_bind = 2131362208;

    public static final int tv_point = 2131362209;

    public static final int tv_privacy = 2131362210;

    public static final int tv_scroll_view = 2131362211;

    public static final int tv_submit = 2131362212;

    public static final int tv_success = 2131362213;

    public static final int tv_text_size = 2131362214;

    public static final int tv_title = 2131362215;

    public static final int tv_title_settings = 2131362216;

    public static final int tv_user = 2131362217;

    public static final int tv_view = 2131362218;

    public static final int tv_yinsi = 2131362219;

    public static final int tv_zw_tip = 2131362220;

    public static final int tv_zw_title = 2131362221;

    public static final int video_controls = 2131362228;

    public static final int view_id = 2131362230;

    public static final int webview = 2131362236;

    private id() {}
  }

  public static final class layout {
    public static final int activity_account_bind = 2131558428;

    public static final int activity_account_login = 2131558429;

    public static final int activity_empty_login = 2131558430;

    public static final int activity_forgot_password = 2131558431;

    public static final int activity_game_privacy = 2131558432;

    public static final int activity_login = 2131558433;

    public static final int activity_login_tran = 2131558434;

    public static final int activity_settings = 2131558435;

    public static final int activity_user_fragment = 2131558436;

    public static final int ad_simple_custom_template = 2131558437;

    public static final int bind_fragment = 2131558452;

    public static final int custom_video_controls = 2131558462;

    public static final int default_fragment = 2131558463;

    public static final int dialog_loading = 2131558464;

    public static final int dialog_privacyn = 2131558465;

    public static final int dialog_toast = 2131558466;

    public static final int dialog_toast_error = 2131558467;

    public static final int dialog_toast_title = 2131558468;

    public static final int dialog_webview = 2131558469;

    public static final int google_pay = 2131558470;

    public static final int include_title = 2131558471;

    public static final int layout_hide_float_left = 2131558472;

    public static final int layout_hide_float_right = 2131558473;

    public static final int linear_login = 2131558474;

    public static final int native_ad = 2131558500;

    public static final int privacy_dialog = 2131558517;

    public static final int round_view = 2131558518;

    public static final int spinner_item = 2131558522;

    public static final int spinner_layout = 2131558523;

    public static final int system_bind = 2131558525;

    public static final int system_bind_sucess = 2131558526;

    public static final int system_out_login = 2131558527;

    public static final int tripart_activity = 2131558528;

    public static final int view_chat = 2131558529;

    public static final int view_horizontal_menu_view = 2131558530;

    private layout() {}
  }

  public static final class mipmap {
    public static final int clean = 2131689474;

    public static final int dialog = 2131689475;

    public static final int dialog_background = 2131689476;

    public static final int ic_launcher = 2131689477;

    private mipmap() {}
  }

  public static final class string {
    public static final int account_bind = 2131886113;

    public static final int account_delete = 2131886114;

    public static final int account_letters_or_numbers = 2131886115;

    public static final int account_login_not = 2131886116;

    public static final int account_login_role = 2131886117;

    public static final int account_or_password_empty = 2131886118;

    public static final int account_out = 2131886119;

    public static final int account_password_login = 2131886120;

    public static final int account_settings_login = 2131886121;

    public static final int account_to_exit = 2131886122;

    public static final int activity_back = 2131886123;

    public static final int ad_attribution = 2131886124;

    public static final int bind_account = 2131886192;

    public static final int bind_account_notice_msg = 2131886193;

    public static final int bind_no = 2131886194;

    public static final int bind_success = 2131886195;

    public static final int bind_title = 2131886196;

    public static final int bind_title_dialog = 2131886197;

    public static final int bind_yes = 2131886198;

    public static final int clean = 2131886199;

    public static final int close_menu = 2131886200;

    public static final int close_the_floating_ball = 2131886201;

    public static final int customcontrols_view_mute = 2131886244;

    public static final int customcontrols_view_play = 2131886245;

    public static final int customcontrols_view_video_status = 2131886246;

    public static final int delete_account_toast = 2131886247;

    public static final int delete_account_toast_not = 2131886248;

    public static final int dialog_logging_data = 2131886249;

    public static final int dialog_login_content_end = 2131886250;

    public static final int dialog_login_content_start = 2131886251;

    public static final int dialog_title_error = 2131886252;

    public static final int dialog_title_notice = 2131886253;

    public static final int dialog_title_succes = 2131886254;

    public static final int dialog_toast_content_bind = 2131886255;

    public static final int entering_the_game = 2131886256;

    public static final int exit_to_game = 2131886257;

    public static final int expected_response = 2131886258;

    public static final int facebook_account_login = 2131886259;

    public static final int facebook_app_id = 2131886260;

    public static final int facebook_bind = 2131886261;

    public static final int facebook_client_token = 2131886262;

    public static final int facebook_login = 2131886263;

    public static final int faebook_un_bind = 2131886264;

    public static final int fb_login_protocol_scheme = 2131886268;

    public static final int forgot_password = 2131886269;

    public static final int game_login_dialog = 2131886270;

    public static final int google_account_login = 2131886273;

    public static final int google_bind = 2131886276;

    public static final int google_login = 2131886278;

    public static final int google_login_id = 2131886279;

    public static final int google_un_bind = 2131886281;

    public static final int login_notice_msg = 2131886282;

    public static final int login_success = 2131886283;

    public static final int max_applovin_ad_sdk_key = 2131886284;

    public static final int net_on_failure = 2131886289;

    public static final int net_on_linking = 2131886290;

    public static final int no = 2131886291;

    public static final int no_user_agreement = 2131886292;

    public static final int not_be_restore = 2131886293;

    public static final int out_msg = 2131886305;

    public static final int out_msg_sanfang = 2131886306;

    public static final int password_characters = 2131886307;

    public static final int permissions_phone_error = 2131886308;

    public static final int permissions_phone_permanent_ejection = 2131886309;

    public static final int pricyn_agree = 2131886310;

    public static final int privacy_policy = 2131886311;

    public static final int privacy_policy_dialog = 2131886312;

    public static final int privacy_policy_title = 2131886313;

    public static final int read_and_agree = 2131886315;

    public static final int register_login = 2131886316;

    public static final int register_new = 2131886317;

    public static final int register_success = 2131886318;

    public static final int select_account_login = 2131886327;

    public static final int send_email_to = 2131886328;

    public static final int server_error = 2131886329;

    public static final int service_content = 2131886330;

    public static final int service_tiaokuan = 2131886331;

    public static final int setting_account = 2131886332;

    public static final int setting_account_copy = 2131886333;

    public static final int settings = 2131886334;

    public static final int sign_out = 2131886335;

    public static final int submit = 2131886337;

    public static final int tip_open_permission = 2131886338;

    public static final int un_bind_account = 2131886490;

    public static final int un_bind_content = 2131886491;

    public static final int un_bind_content_msg = 2131886492;

    public static final int un_bind_title_dialog = 2131886493;

    public static final int user_agreement = 2131886494;

    public static final int user_agreement_title = 2131886495;

    public static final int version_information = 2131886496;

    public static final int web_view_title_policy = 2131886498;

    public static final int web_view_title_service = 2131886499;

    public static final int welcom_title = 2131886500;

    public static final int yes = 2131886501;

    public static final int youke_dialog_content = 2131886502;

    public static final int youke_login = 2131886503;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 2131951654;

    public static final int AppTheme_AdAttribution = 2131951655;

    public static final int DialogActivityTheme = 2131951817;

    public static final int MyDialog = 2131951833;

    public static final int dialog = 2131952067;

    public static final int myTransparent = 2131952068;

    public static final int style_sy_ball_image = 2131952069;

    private style() {}
  }

  public static final class styleable {
    public static final int[] HorizontalLoginView = {
        0x7f0400fc, 0x7f0400fd, 0x7f0400fe
        };

    public static final int HorizontalLoginView_login_icon = 0;

    public static final int HorizontalLoginView_login_subTitle = 1;

    public static final int HorizontalLoginView_login_titleColor = 2;

    public static final int[] HorizontalMenuView = {
        0x7f0400d6, 0x7f0400d9, 0x7f040136,
        0x7f040137, 0x7f040138, 0x7f040139,
        0x7f04013a, 0x7f04015b, 0x7f04015d,
        0x7f040164, 0x7f04017d
        };

    public static final int HorizontalMenuView_icon = 0;

    public static final int HorizontalMenuView_icon_right = 1;

    public static final int HorizontalMenuView_subTitle = 2;

    public static final int HorizontalMenuView_subTitleColor = 3;

    public static final int HorizontalMenuView_subTitleRead = 4;

    public static final int HorizontalMenuView_subTitleSize = 5;

    public static final int HorizontalMenuView_subVisible = 6;

    public static final int HorizontalMenuView_tipColor = 7;

    public static final int HorizontalMenuView_titleColor = 8;

    public static final int HorizontalMenuView_titleSize = 9;

    public static final int HorizontalMenuView_zwTitle = 10;

    public static final int[] LoweImageView = {
        0x7f040120
        };

    public static final int LoweImageView_ratio = 0;

    public static final int[] RoundImageView = {
        0x7f040079, 0x7f04011c
        };

    public static final int RoundImageView_circle = 0;

    public static final int RoundImageView_radius = 1;

    private styleable() {}
  }

  public static final class xml {
    public static final int network_security_config = 2132082693;

    public static final int net = 2132082692;

    private xml() {}
  }
}
