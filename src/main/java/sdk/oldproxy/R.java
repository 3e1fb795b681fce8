package sdk.oldproxy;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f0802ed;
        public static final int bjm_proxy_version = 0x7f0802ef;
        /**
         *  Roundtable version
         */
        public static final int roundtable_version = 0x7f08042d;
        public static final int us_exit_title = 0x7f0804a0;
        public static final int us_exit_message = 0x7f08049f;
        public static final int us_exit_confirm = 0x7f08049e;
        public static final int us_exit_cancel = 0x7f08049d;
        public static final int th_exit_title = 0x7f080474;
        public static final int th_exit_message = 0x7f080473;
        public static final int th_exit_confirm = 0x7f080472;
        public static final int th_exit_cancel = 0x7f080471;
        public static final int kr_over_permission_title = 0x7f080404;
        public static final int kr_over_permission_msg = 0x7f080403;
        public static final int kr_over_permission_button_setting = 0x7f080402;
        public static final int kr_over_permission_button_cancel = 0x7f080401;
        public static final int kr_exit_title = 0x7f0803fa;
        public static final int kr_exit_message = 0x7f0803f9;
        public static final int kr_exit_confirm = 0x7f0803f8;
        public static final int kr_exit_cancel = 0x7f0803f7;
        public static final int kr_before_permission_title = 0x7f0803f3;
        public static final int kr_before_permission_msg = 0x7f0803f2;
        public static final int kr_before_permission_button_ok = 0x7f0803f1;
        public static final int vn_exit_title = 0x7f0804b6;
        public static final int vn_exit_message = 0x7f0804b5;
        public static final int vn_exit_confirm = 0x7f0804b4;
        public static final int vn_exit_cancel = 0x7f0804b3;
        public static final int tw_exit_title = 0x7f080486;
        public static final int tw_exit_message = 0x7f080485;
        public static final int tw_exit_confirm = 0x7f080484;
        public static final int tw_exit_cancel = 0x7f080483;
        public static final int cn_exit_title = 0x7f08031c;
        public static final int cn_exit_message = 0x7f08031b;
        public static final int cn_exit_confirm = 0x7f08031a;
        public static final int cn_exit_cancel = 0x7f080319;

        public static final int permission_msg_ja = 0x7f080422;
        public static final int permission_msg_ko = 0x7f080423;
        public static final int permission_msg_th = 0x7f080424;
        public static final int permission_msg_tw = 0x7f080425;
        public static final int permission_msg_us = 0x7f080426;
        public static final int permission_msg_vi = 0x7f080427;
        public static final int permission_msg_zh = 0x7f080428;
    }

    public static final class style {
        public static final int common_theme = 0x7f0c01aa;
        public static final int roundtable_splashDialog = 0x7f0c01ad;
    }

}
