package org.zaltador.publish;

public final class R {
    public static final class anim {
        public static final int bjmgf_sdk_animation_fadein_splash = 0x7f04000a;
        public static final int bjmgf_sdk_animation_fadeout_splash = 0x7f04000b;
    }
    public static final class color {
        public static final int bjm_bg_color = 0x7f0f0013;
        public static final int bjm_contents_text = 0x7f0f0014;
        public static final int bjm_encode_view = 0x7f0f0015;
        public static final int bjm_grgray = 0x7f0f0016;
        public static final int bjm_header = 0x7f0f0017;
        public static final int bjm_help_button_view = 0x7f0f0018;
        public static final int bjm_help_view = 0x7f0f0019;
        public static final int bjm_possible_result_points = 0x7f0f001a;
        public static final int bjm_result_image_border = 0x7f0f001b;
        public static final int bjm_result_minor_text = 0x7f0f001c;
        public static final int bjm_result_points = 0x7f0f001d;
        public static final int bjm_result_text = 0x7f0f001e;
        public static final int bjm_result_view = 0x7f0f001f;
        public static final int bjm_sbc_header_text = 0x7f0f0020;
        public static final int bjm_sbc_header_view = 0x7f0f0021;
        public static final int bjm_sbc_layout_view = 0x7f0f0022;
        public static final int bjm_sbc_list_item = 0x7f0f0023;
        public static final int bjm_sbc_page_number_text = 0x7f0f0024;
        public static final int bjm_sbc_snippet_text = 0x7f0f0025;
        public static final int bjm_share_text = 0x7f0f0026;
        public static final int bjm_share_view = 0x7f0f0027;
        public static final int bjm_status_text = 0x7f0f0028;
        public static final int bjm_status_view = 0x7f0f0029;
        public static final int bjm_title_black = 0x7f0f002a;
        public static final int bjm_title_blue = 0x7f0f002b;
        public static final int bjm_title_gray = 0x7f0f002c;
        public static final int bjm_transparent = 0x7f0f002d;
        public static final int bjm_viewfinder_frame = 0x7f0f002e;
        public static final int bjm_viewfinder_laser = 0x7f0f002f;
        public static final int bjm_viewfinder_mask = 0x7f0f0030;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0b005c;
        public static final int activity_vertical_margin = 0x7f0b005d;
        public static final int bjm_activity_horizontal_margin = 0x7f0b0022;
        public static final int bjm_activity_vertical_margin = 0x7f0b005f;
    }
    public static final class drawable {
        public static final int bjm_fill_blank_bottom = 0x7f020058;
        public static final int bjm_fill_blank_left = 0x7f020059;
        public static final int bjm_fill_blank_right = 0x7f02005a;
        public static final int bjm_fill_blank_top = 0x7f02005b;
        public static final int bjm_gui_btn_normal_bg = 0x7f02005c;
        public static final int bjm_gui_btn_pressed_bg = 0x7f02005d;
        public static final int bjm_gui_button_selector = 0x7f02005e;
        public static final int bjm_qrcode_back = 0x7f02005f;
        public static final int bjm_qrcode_scan_line = 0x7f020060;
        public static final int no_photo = 0x7f0201bc;
    }
    public static final class id {
        public static final int bjm_auto_focus = 0x7f100004;
        public static final int bjm_decode = 0x7f100005;
        public static final int bjm_decode_failed = 0x7f100006;
        public static final int bjm_decode_succeeded = 0x7f100007;
        public static final int bjm_dialog_buttons_layout = 0x7f1000f0;
        public static final int bjm_dialog_content = 0x7f1000f6;
        public static final int bjm_dialog_content_layout = 0x7f1000f5;
        public static final int bjm_dialog_divider = 0x7f1000ef;
        public static final int bjm_dialog_negative_btn = 0x7f1000f2;
        public static final int bjm_dialog_negative_btn_layout = 0x7f1000f1;
        public static final int bjm_dialog_positive_btn = 0x7f1000f4;
        public static final int bjm_dialog_positive_btn_layout = 0x7f1000f3;
        public static final int bjm_dialog_title = 0x7f1000ee;
        public static final int bjm_encode_failed = 0x7f100008;
        public static final int bjm_encode_succeeded = 0x7f100009;
        public static final int bjm_gallery_cancel = 0x7f1000eb;
        public static final int bjm_gallery_ok = 0x7f1000ea;
        public static final int bjm_gallery_text = 0x7f1000ed;
        public static final int bjm_gallery_text_title = 0x7f1000e8;
        public static final int bjm_gallery_top = 0x7f1000e9;
        public static final int bjm_launch_product_query = 0x7f10000a;
        public static final int bjm_preview_view = 0x7f1000f8;
        public static final int bjm_progress_message = 0x7f1000f7;
        public static final int bjm_qr_back = 0x7f1000fa;
        public static final int bjm_quit = 0x7f10000b;
        public static final int bjm_restart_preview = 0x7f10000c;
        public static final int bjm_return_scan_result = 0x7f10000d;
        public static final int bjm_search_book_contents_failed = 0x7f10000e;
        public static final int bjm_search_book_contents_succeeded = 0x7f10000f;
        public static final int bjm_viewfinder_view = 0x7f1000f9;
        public static final int cancleBtn = 0x7f1001f6;
        public static final int clipImageLayout = 0x7f1001f3;
        public static final int layout = 0x7f1001f4;
        public static final int okBtn = 0x7f1001f5;
        public static final int viewer = 0x7f1000ec;
    }
    public static final class layout {
        public static final int bjm_gallery = 0x7f03001d;
        public static final int bjm_gui_dialog = 0x7f03001e;
        public static final int bjm_gui_progressbar = 0x7f03001f;
        public static final int bjm_scan_activity_capture = 0x7f030020;
        public static final int crop_image_layout = 0x7f03004a;
        public static final int main = 0x7f03007e;
    }
    public static final class raw {
        public static final int qrcode_beep = 0x7f070001;
        public static final int realm_properties = 0x7f070002;
    }
    public static final class string {
        public static final int bjm_bjmgui_btn_cancel = 0x7f080053;
        public static final int bjm_bjmgui_btn_ok = 0x7f080054;
        public static final int bjm_zaltador_hwy_QR_scan = 0x7f080055;
        public static final int bjm_zaltador_hwy_camera_null = 0x7f080056;
        public static final int bjm_zaltador_hwy_cancel = 0x7f080057;
        public static final int bjm_zaltador_hwy_ok = 0x7f080058;
        public static final int bjm_zaltador_hwy_scan_text = 0x7f080059;
        public static final int bjm_zaltador_hwy_tip = 0x7f08005a;
        public static final int bjm_zaltador_sdk_power_allow = 0x7f08005b;
        public static final int bjm_zaltador_sdk_power_allow_close = 0x7f08005c;
        public static final int bjm_zaltador_sdk_power_allow_get_pressmion = 0x7f08005d;
        public static final int bjm_zaltador_sdk_power_toast_allow = 0x7f08005e;
        public static final int bjm_zaltador_sdk_power_toast_allow_quit = 0x7f08005f;
        public static final int bjm_zaltador_sdk_power_toast_allow_setting = 0x7f080060;
        public static final int bjm_zaltador_sdk_power_toast_floatview_tip = 0x7f080061;
        public static final int bjm_cancel = 0x7f080062;
        public static final int bjm_choose_browser = 0x7f080063;
        public static final int bjm_force_update = 0x7f080064;
        public static final int bjm_gui_loading_string_name = 0x7f080065;
        public static final int bjm_gui_open_page_string_name = 0x7f080066;
        public static final int bjm_no = 0x7f080067;
        public static final int bjm_normal_update = 0x7f080068;
        public static final int bjm_ok = 0x7f080069;
        public static final int bjm_splash_duration_time = 0x7f08006a;
        public static final int bjm_update_message = 0x7f08006b;
        public static final int bjm_yes = 0x7f08006c;
        public static final int clipimage_btn_cancel = 0x7f080241;
        public static final int clipimage_btn_ok = 0x7f080242;
    }
}
