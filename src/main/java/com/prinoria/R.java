package com.prinoria;

public final class R {
    public static final class style {
        public static final int common_theme = 2131493290;
        public static final int roundtable_splashDialog = 2131493293;
    }
    //strings 
    public static final class string {
        public static final int app_name = 2131231469;
        public static final int cn_exit_cancel = 2131231513;
        public static final int cn_exit_confirm = 2131231514;
        public static final int cn_exit_message = 2131231515;
        public static final int cn_exit_title = 2131231516;
        public static final int kr_before_permission_button_ok = 2131231729;
        public static final int kr_before_permission_msg = 2131231730;
        public static final int kr_before_permission_title = 2131231731;
        public static final int kr_exit_cancel = 2131231735;
        public static final int kr_exit_confirm = 2131231736;
        public static final int kr_exit_message = 2131231737;
        public static final int kr_exit_title = 2131231738;
        public static final int kr_over_permission_button_cancel = 2131231745;
        public static final int kr_over_permission_button_setting = 2131231746;
        public static final int kr_over_permission_msg = 2131231747;
        public static final int kr_over_permission_title = 2131231748;
        public static final int permission_msg_en = 2131231777;
        public static final int permission_msg_ja = 2131231778;
        public static final int permission_msg_ko = 2131231779;
        public static final int permission_msg_th = 2131231780;
        public static final int permission_msg_tw = 2131231781;
        public static final int permission_msg_vi = 2131231783;
        public static final int permission_msg_zh = 2131231784;
    }

    public static final class layout {
        public static final int roundtable_splash = 2130903185;
    }

    public static final class id {

        public static final int fl_rt_container = 2131755695;
        public static final int iv_rt_splash = 2131755696;
        public static final int iv_rt_splash_fill = 2131755697;
    }
}
