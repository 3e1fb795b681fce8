package plugin.permission;

public final class R {

    public static final class layout {
        public static final int ft_tipsdialog_base_dialog = 2130903163;
    }

    public static final class id {
        public static final int ft_tipsdialog_no_back_title = 2131755689;
        public static final int ft_tipsdialog_no_back_content = 2131755690;
        public static final int ft_tipsdialog_no_back_message = 2131755691;
        public static final int ft_tipsdialog_no_back_positiveButton = 2131755692;
        public static final int ft_tipsdialog_divide_ngandpt = 2131755693;
        public static final int ft_tipsdialog_no_back_negativeButton = 2131755694;
    }

    public static final class color {
        public static final int colorBackground = 2131689593;
    }

    public static final class style {
        public static final int common_theme = 2131493290;
        public static final int roundtable_splashDialog = 2131493293;
        public static final int ft_tipsdialog_basestyle_Dialog = 2131493292;
    }

    public static final class string {
        public static final int app_name = 2131231469;
        public static final int roundtable_version = 2131231789;
        public static final int permission_msg_ja = 2131231778;
        public static final int permission_msg_ko = 2131231779;
        public static final int permission_msg_th = 2131231780;
        public static final int permission_msg_tw = 2131231781;
        public static final int permission_msg_us = 2131231782;
        public static final int permission_msg_vi = 2131231783;
        public static final int permission_msg_zh = 2131231784;
        public static final int cn_permission_tip_msg = 2131231534;
        public static final int cn_permission_tip_ok = 2131231535;
        public static final int cn_permission_guide_exitGame = 2131231531;
        public static final int cn_permission_guide_msg_sdcard = 2131231533;
        public static final int cn_permission_guide_msg_phone = 2131231532;
        public static final int cn_permission_guide_agree = 2131231530;
        public static final int cn_permission_wait_no = 2131231537;
        public static final int cn_permission_wait_open = 2131231538;
        public static final int cn_permission_wait_msg = 2131231536;
        public static final int ko_permission_tip_msg = 2131231724;
        public static final int ko_permission_tip_ok = 2131231725;
        public static final int ko_permission_guide_exitGame = 2131231721;
        public static final int ko_permission_guide_msg_sdcard = 2131231723;
        public static final int ko_permission_guide_msg_phone = 2131231722;
        public static final int ko_permission_guide_agree = 2131231720;
        public static final int ko_permission_wait_msg = 2131231726;
        public static final int ko_permission_wait_no = 2131231727;
        public static final int ko_permission_wait_open = 2131231728;
        public static final int en_permission_tip_msg = 2131231543;
        public static final int en_permission_tip_ok = 2131231544;
        public static final int en_permission_guide_exitGame = 2131231540;
        public static final int en_permission_guide_msg_sdcard = 2131231542;
        public static final int en_permission_guide_msg_phone = 2131231541;
        public static final int en_permission_guide_agree = 2131231539;
        public static final int en_permission_wait_msg = 2131231545;
        public static final int en_permission_wait_no = 2131231546;
        public static final int en_permission_wait_open = 2131231547;
        public static final int th_permission_tip_msg = 2131231865;
        public static final int th_permission_tip_ok = 2131231866;
        public static final int th_permission_guide_exitGame = 2131231862;
        public static final int th_permission_guide_msg_sdcard = 2131231864;
        public static final int th_permission_guide_msg_phone = 2131231863;
        public static final int th_permission_guide_agree = 2131231861;
        public static final int th_permission_wait_msg = 2131231867;
        public static final int th_permission_wait_no = 2131231868;
        public static final int th_permission_wait_open = 2131231869;
        public static final int tw_permission_tip_msg = 2131231896;
        public static final int tw_permission_tip_ok = 2131231897;
        public static final int tw_permission_guide_exitGame = 2131231893;
        public static final int tw_permission_guide_msg_sdcard = 2131231895;
        public static final int tw_permission_guide_msg_phone = 2131231894;
        public static final int tw_permission_guide_agree = 2131231892;
        public static final int tw_permission_wait_msg = 2131231898;
        public static final int tw_permission_wait_no = 2131231899;
        public static final int tw_permission_wait_open = 2131231900;
        public static final int us_permission_tip_msg = 2131231909;
        public static final int us_permission_tip_ok = 2131231910;
        public static final int us_permission_guide_exitGame = 2131231906;
        public static final int us_permission_guide_msg_sdcard = 2131231908;
        public static final int us_permission_guide_msg_phone = 2131231907;
        public static final int us_permission_guide_agree = 2131231905;
        public static final int us_permission_wait_msg = 2131231911;
        public static final int us_permission_wait_no = 2131231912;
        public static final int us_permission_wait_open = 2131231913;
        public static final int vi_permission_tip_msg = 2131231918;
        public static final int vi_permission_tip_ok = 2131231919;
        public static final int vi_permission_guide_exitGame = 2131231915;
        public static final int vi_permission_guide_msg_sdcard = 2131231917;
        public static final int vi_permission_guide_msg_phone = 2131231916;
        public static final int vi_permission_guide_agree = 2131231914;
        public static final int vi_permission_wait_msg = 2131231920;
        public static final int vi_permission_wait_no = 2131231921;
        public static final int vi_permission_wait_open = 2131231922;
        public static final int cn_exit_message = 2131231515;
        public static final int cn_exit_title = 2131231516;
        public static final int cn_exit_confirm = 2131231514;
        public static final int cn_exit_cancel = 2131231513;
        public static final int kr_exit_message = 2131231737;
        public static final int kr_exit_title = 2131231738;
        public static final int kr_exit_confirm = 2131231736;
        public static final int kr_exit_cancel = 2131231735;
        public static final int th_exit_message = 2131231859;
        public static final int th_exit_title = 2131231860;
        public static final int th_exit_confirm = 2131231858;
        public static final int th_exit_cancel = 2131231857;
        public static final int tw_exit_message = 2131231877;
        public static final int tw_exit_title = 2131231878;
        public static final int tw_exit_confirm = 2131231876;
        public static final int tw_exit_cancel = 2131231875;
        public static final int us_exit_message = 2131231903;
        public static final int us_exit_title = 2131231904;
        public static final int us_exit_confirm = 2131231902;
        public static final int us_exit_cancel = 2131231901;
        public static final int vn_exit_message = 2131231925;
        public static final int vn_exit_title = 2131231926;
        public static final int vn_exit_confirm = 2131231924;
        public static final int vn_exit_cancel = 2131231923;
        public static final int kr_over_permission_msg = 2131231747;
        public static final int kr_over_permission_title = 2131231748;
        public static final int kr_over_permission_button_cancel = 2131231745;
        public static final int kr_over_permission_button_setting = 2131231746;
        public static final int kr_before_permission_msg = 2131231730;
        public static final int kr_before_permission_title = 2131231731;
        public static final int kr_before_permission_button_ok = 2131231729;
    }
}
