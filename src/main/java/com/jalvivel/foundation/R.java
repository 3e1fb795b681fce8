package com.jalvivel.foundation;

public final class R {
    public static final class attr {
        public static final int clear_src = 0x7f0101dc;
        public static final int warn_title = 0x7f0101dd;
    }
    public static final class color {
        public static final int ft_foundation_sdk_black = 0x7f0f00df;
        public static final int ft_foundation_sdk_navigation_background = 0x7f0f00e0;
        public static final int ft_foundation_sdk_page_background = 0x7f0f00e1;
        public static final int ft_foundation_sdk_title_color = 0x7f0f00e2;
        public static final int ft_foundation_sdk_title_textcolor = 0x7f0f00e3;
        public static final int ft_foundation_sdk_transparent = 0x7f0f00e4;
        public static final int ft_foundation_sdk_white = 0x7f0f00e5;
    }
    public static final class dimen {
        public static final int ft_foundation_sdk_font_size14 = 0x7f0b0133;
        public static final int ft_foundation_sdk_font_size20 = 0x7f0b0134;
        public static final int ft_foundation_sdk_margin0 = 0x7f0b0135;
        public static final int ft_foundation_sdk_margin1 = 0x7f0b0136;
        public static final int ft_foundation_sdk_margin10 = 0x7f0b0137;
        public static final int ft_foundation_sdk_margin12 = 0x7f0b0138;
        public static final int ft_foundation_sdk_margin12_5 = 0x7f0b0139;
        public static final int ft_foundation_sdk_margin13 = 0x7f0b013a;
        public static final int ft_foundation_sdk_margin15 = 0x7f0b013b;
        public static final int ft_foundation_sdk_margin16 = 0x7f0b013c;
        public static final int ft_foundation_sdk_margin18 = 0x7f0b013d;
        public static final int ft_foundation_sdk_margin18_3 = 0x7f0b013e;
        public static final int ft_foundation_sdk_margin2 = 0x7f0b013f;
        public static final int ft_foundation_sdk_margin20 = 0x7f0b0140;
        public static final int ft_foundation_sdk_margin3 = 0x7f0b0141;
        public static final int ft_foundation_sdk_margin4 = 0x7f0b0142;
        public static final int ft_foundation_sdk_margin5 = 0x7f0b0143;
        public static final int ft_foundation_sdk_margin6 = 0x7f0b0144;
        public static final int ft_foundation_sdk_margin7 = 0x7f0b0145;
        public static final int ft_foundation_sdk_margin8 = 0x7f0b0146;
        public static final int ft_foundation_sdk_margin9 = 0x7f0b0147;
    }
    public static final class drawable {
        public static final int ft_foundation_sdk_back = 0x7f020199;
        public static final int ft_foundation_sdk_btn_gray_close_normal = 0x7f02019a;
        public static final int ft_foundation_sdk_btn_gray_close_pressed = 0x7f02019b;
        public static final int ft_foundation_sdk_button_gray_close = 0x7f02019c;
        public static final int ft_foundation_sdk_hide_pwd = 0x7f02019d;
        public static final int ft_foundation_sdk_show_pwd = 0x7f02019e;
    }
    public static final class id {
        public static final int ft_foundation_sdk_activity_root = 0x7f1002a2;
        public static final int ft_foundation_sdk_dialog_root = 0x7f1002a3;
        public static final int ft_foundation_sdk_finish = 0x7f1002a8;
        public static final int ft_foundation_sdk_float_account_manager_backImageViewId = 0x7f1002a6;
        public static final int ft_foundation_sdk_float_account_manager_backLlId = 0x7f1002a5;
        public static final int ft_foundation_sdk_float_account_manager_navigationLlId = 0x7f1002a4;
        public static final int ft_foundation_sdk_float_account_manager_titleTextViewId = 0x7f1002a7;
    }
    public static final class layout {
        public static final int ft_foundation_sdk_activity = 0x7f030078;
        public static final int ft_foundation_sdk_dialog = 0x7f030079;
        public static final int ft_foundation_sdk_page_header = 0x7f03007a;
    }
    public static final class string {
        public static final int ft_foundation_sdk_dataSubmitingStr = 0x7f0802b6;
        public static final int ft_foundation_sdk_date_yestoday = 0x7f0802b7;
        public static final int ft_foundation_sdk_dock_dialog_btn_ok_str = 0x7f0802b8;
        public static final int ft_foundation_sdk_finish = 0x7f0802b9;
        public static final int ft_foundation_sdk_floatWindow_accountManagerStr = 0x7f0802ba;
        public static final int ft_foundation_sdk_floatWindow_accountManager_info = 0x7f0802bb;
        public static final int ft_foundation_sdk_get_sdcard_error_tips_str = 0x7f0802bc;
        public static final int ft_foundation_sdk_netWorkErrorStr = 0x7f0802bd;
        public static final int ft_foundation_sdk_open_webview = 0x7f0802be;
        public static final int ft_foundation_sdk_pay_result_cancel = 0x7f0802bf;
        public static final int ft_foundation_sdk_pay_result_failed = 0x7f0802c0;
        public static final int ft_foundation_sdk_pay_result_success = 0x7f0802c1;
        public static final int ft_foundation_sdk_photo_exception_hint = 0x7f0802c2;
        public static final int ft_foundation_sdk_question_image_pick_error = 0x7f0802c3;
        public static final int ft_foundation_sdk_register_screenshot_tips_str = 0x7f0802c4;
        public static final int ft_foundation_wran_title = 0x7f0802c5;
    }
    public static final class style {
        public static final int ft_foundation_sdk_Dialog = 0x7f0c01ab;
        public static final int commonDialog = 0x7f0c01a9;
    }
    public static final class styleable {
        public static final int[] ft_foundation_sdk_clearEdit = { 0x7f0101dc, 0x7f0101dd };
        public static final int ft_foundation_sdk_clearEdit_clear_src = 0;
        public static final int ft_foundation_sdk_clearEdit_warn_title = 1;
    }
}
