package com.jalvivel.sdk.firebasesdk;

public final class R {
    public static final class attr {
        public static final int buttonSize = 2130772310;
        public static final int circleCrop = 2130772240;
        public static final int colorScheme = 2130772311;
        public static final int font = 2130772229;
        public static final int fontProviderAuthority = 2130772222;
        public static final int fontProviderCerts = 2130772225;
        public static final int fontProviderFetchStrategy = 2130772226;
        public static final int fontProviderFetchTimeout = 2130772227;
        public static final int fontProviderPackage = 2130772223;
        public static final int fontProviderQuery = 2130772224;
        public static final int fontStyle = 2130772228;
        public static final int fontWeight = 2130772230;
        public static final int imageAspectRatio = 2130772239;
        public static final int imageAspectRatioAdjust = 2130772238;
        public static final int scopeUris = 2130772312;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131230760;
        public static final int common_google_play_services_enable_text = 2131230761;
        public static final int common_google_play_services_enable_title = 2131230762;
        public static final int common_google_play_services_install_button = 2131230763;
        public static final int common_google_play_services_install_text = 2131230764;
        public static final int common_google_play_services_install_title = 2131230765;
        public static final int common_google_play_services_notification_channel_name = 2131230766;
        public static final int common_google_play_services_notification_ticker = 2131230767;
        public static final int common_google_play_services_unknown_issue = 2131230768;
        public static final int common_google_play_services_unsupported_text = 2131230769;
        public static final int common_google_play_services_update_button = 2131230770;
        public static final int common_google_play_services_update_text = 2131230771;
        public static final int common_google_play_services_update_title = 2131230772;
        public static final int common_google_play_services_updating_text = 2131230773;
        public static final int common_google_play_services_wear_update_text = 2131230774;
        public static final int common_open_on_phone = 2131230775;
        public static final int common_signin_button_text = 2131230776;
        public static final int common_signin_button_text_long = 2131230777;
        public static final int fcm_fallback_notification_channel_label = 2131230778;
        public static final int status_bar_notification_info_overflow = 2131230780;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130772222, 2130772223, 2130772224, 2130772225, 2130772226, 2130772227};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130772228, 2130772229, 2130772230};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] LoadingImageView = new int[]{2130772238, 2130772239, 2130772240};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = new int[]{2130772310, 2130772311, 2130772312};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131623943;
        public static final int google_play_services_version = 2131623945;
        public static final int status_bar_notification_info_maxnum = 2131623948;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837862;
        public static final int common_google_signin_btn_icon_dark = 2130837863;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837864;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837865;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837866;
        public static final int common_google_signin_btn_icon_disabled = 2130837867;
        public static final int common_google_signin_btn_icon_light = 2130837868;
        public static final int common_google_signin_btn_icon_light_focused = 2130837869;
        public static final int common_google_signin_btn_icon_light_normal = 2130837870;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837871;
        public static final int common_google_signin_btn_text_dark = 2130837872;
        public static final int common_google_signin_btn_text_dark_focused = 2130837873;
        public static final int common_google_signin_btn_text_dark_normal = 2130837874;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837875;
        public static final int common_google_signin_btn_text_disabled = 2130837876;
        public static final int common_google_signin_btn_text_light = 2130837877;
        public static final int common_google_signin_btn_text_light_focused = 2130837878;
        public static final int common_google_signin_btn_text_light_normal = 2130837879;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837880;
        public static final int googleg_disabled_color_18 = 2130837921;
        public static final int googleg_standard_color_18 = 2130837922;
        public static final int notification_action_background = 2130837949;
        public static final int notification_bg = 2130837950;
        public static final int notification_bg_low = 2130837951;
        public static final int notification_bg_low_normal = 2130837952;
        public static final int notification_bg_low_pressed = 2130837953;
        public static final int notification_bg_normal = 2130837954;
        public static final int notification_bg_normal_pressed = 2130837955;
        public static final int notification_icon_background = 2130837956;
        public static final int notification_template_icon_bg = 2130838106;
        public static final int notification_template_icon_low_bg = 2130838107;
        public static final int notification_tile_bg = 2130837957;
        public static final int notify_panel_notification_icon_bg = 2130837958;
    }

    public static final class id {
        public static final int action0 = 2131755701;
        public static final int action_container = 2131755698;
        public static final int action_divider = 2131755705;
        public static final int action_image = 2131755699;
        public static final int action_text = 2131755700;
        public static final int actions = 2131755714;
        public static final int adjust_height = 2131755108;
        public static final int adjust_width = 2131755109;
        public static final int async = 2131755102;
        public static final int auto = 2131755078;
        public static final int blocking = 2131755103;
        public static final int cancel_action = 2131755702;
        public static final int chronometer = 2131755710;
        public static final int dark = 2131755097;
        public static final int end_padder = 2131755716;
        public static final int forever = 2131755104;
        public static final int icon = 2131755183;
        public static final int icon_group = 2131755715;
        public static final int icon_only = 2131755124;
        public static final int info = 2131755711;
        public static final int italic = 2131755105;
        public static final int light = 2131755098;
        public static final int line1 = 2131755030;
        public static final int line3 = 2131755031;
        public static final int media_actions = 2131755704;
        public static final int none = 2131755058;
        public static final int normal = 2131755054;
        public static final int notification_background = 2131755713;
        public static final int notification_main_column = 2131755707;
        public static final int notification_main_column_container = 2131755706;
        public static final int right_icon = 2131755712;
        public static final int right_side = 2131755708;
        public static final int standard = 2131755125;
        public static final int status_bar_latest_event_content = 2131755703;
        public static final int text = 2131755040;
        public static final int text2 = 2131755041;
        public static final int time = 2131755709;
        public static final int title = 2131755044;
        public static final int wide = 2131755126;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131558400;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131689826;
        public static final int common_google_signin_btn_text_dark_default = 2131689473;
        public static final int common_google_signin_btn_text_dark_disabled = 2131689474;
        public static final int common_google_signin_btn_text_dark_focused = 2131689475;
        public static final int common_google_signin_btn_text_dark_pressed = 2131689476;
        public static final int common_google_signin_btn_text_light = 2131689827;
        public static final int common_google_signin_btn_text_light_default = 2131689477;
        public static final int common_google_signin_btn_text_light_disabled = 2131689478;
        public static final int common_google_signin_btn_text_light_focused = 2131689479;
        public static final int common_google_signin_btn_text_light_pressed = 2131689480;
        public static final int common_google_signin_btn_tint = 2131689828;
        public static final int notification_action_color_filter = 2131689472;
        public static final int notification_icon_bg_color = 2131689719;
        public static final int notification_material_background_media_default_color = 2131689720;
        public static final int primary_text_default_material_dark = 2131689727;
        public static final int ripple_material_light = 2131689733;
        public static final int secondary_text_default_material_dark = 2131689734;
        public static final int secondary_text_default_material_light = 2131689735;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131427515;
        public static final int compat_button_inset_vertical_material = 2131427516;
        public static final int compat_button_padding_horizontal_material = 2131427517;
        public static final int compat_button_padding_vertical_material = 2131427518;
        public static final int compat_control_corner_material = 2131427519;
        public static final int notification_action_icon_size = 2131427668;
        public static final int notification_action_text_size = 2131427669;
        public static final int notification_big_circle_margin = 2131427670;
        public static final int notification_content_margin_start = 2131427359;
        public static final int notification_large_icon_height = 2131427671;
        public static final int notification_large_icon_width = 2131427672;
        public static final int notification_main_column_padding_top = 2131427360;
        public static final int notification_media_narrow_margin = 2131427361;
        public static final int notification_right_icon_size = 2131427673;
        public static final int notification_right_side_padding_top = 2131427357;
        public static final int notification_small_icon_background_padding = 2131427674;
        public static final int notification_small_icon_size_as_large = 2131427675;
        public static final int notification_subtext_size = 2131427676;
        public static final int notification_top_pad = 2131427677;
        public static final int notification_top_pad_large_text = 2131427678;
    }

    public static final class layout {
        public static final int notification_action = 2130903167;
        public static final int notification_action_tombstone = 2130903168;
        public static final int notification_media_action = 2130903169;
        public static final int notification_media_cancel_action = 2130903170;
        public static final int notification_template_big_media = 2130903171;
        public static final int notification_template_big_media_custom = 2130903172;
        public static final int notification_template_big_media_narrow = 2130903173;
        public static final int notification_template_big_media_narrow_custom = 2130903174;
        public static final int notification_template_custom_big = 2130903175;
        public static final int notification_template_icon_group = 2130903176;
        public static final int notification_template_lines_media = 2130903177;
        public static final int notification_template_media = 2130903178;
        public static final int notification_template_media_custom = 2130903179;
        public static final int notification_template_part_chronometer = 2130903180;
        public static final int notification_template_part_time = 2130903181;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131493004;
        public static final int TextAppearance_Compat_Notification_Info = 2131493005;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131493006;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493149;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131493150;
        public static final int TextAppearance_Compat_Notification_Media = 2131493007;
        public static final int TextAppearance_Compat_Notification_Time = 2131493008;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131493009;
        public static final int TextAppearance_Compat_Notification_Title = 2131493010;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131493011;
        public static final int Widget_Compat_NotificationActionContainer = 2131493012;
        public static final int Widget_Compat_NotificationActionText = 2131493013;
    }
}
