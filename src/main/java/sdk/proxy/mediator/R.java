package sdk.proxy.mediator;

public final class R {
    public static final class style {
        public static final int common_theme = 2131493290;
        public static final int ft_tipsdialog_basestyle_Dialog = 2131493292;
        public static final int roundtable_splashDialog = 2131493293;
    }

    public static final class string {
        public static final int app_name = 2131231469;

        public static final int th_exit_title = 2131231860;

        public static final int tw_exit_title = 2131231878;

        public static final int kr_exit_title = 2131231738;

        public static final int cn_exit_title = 2131231516;

        public static final int us_exit_title = 2131231904;

        public static final int cn_exit_message = 2131231515;

        public static final int kr_before_permission_title = 2131231731;

        public static final int kr_before_permission_msg = 2131231730;

        public static final int kr_before_permission_button_ok = 2131231729;

        public static final int kr_over_permission_button_setting = 2131231746;

        public static final int kr_over_permission_button_cancel = 2131231745;

        public static final int kr_over_permission_title = 2131231748;

        public static final int kr_over_permission_msg = 2131231747;

        public static final int vn_exit_title = 2131231926;

        public static final int vn_exit_message = 2131231925;

        public static final int vn_exit_confirm = 2131231924;

        public static final int vn_exit_cancel = 2131231923;

        public static final int us_exit_message = 2131231903;

        public static final int us_exit_confirm = 2131231902;

        public static final int us_exit_cancel = 2131231901;

        public static final int tw_exit_message = 2131231877;

        public static final int tw_exit_confirm = 2131231876;

        public static final int tw_exit_cancel = 2131231875;

        public static final int th_exit_message = 2131231859;

        public static final int th_exit_confirm = 2131231858;

        public static final int th_exit_cancel = 2131231857;

        public static final int roundtable_version = 2131231789;

        public static final int kr_exit_message = 2131231737;

        public static final int kr_exit_confirm = 2131231736;

        public static final int kr_exit_cancel = 2131231735;

        public static final int cn_exit_confirm = 2131231514;

        public static final int cn_exit_cancel = 2131231513;

        public static final int permission_msg_zh = 2131231784;

        public static final int permission_msg_vi = 2131231783;

        public static final int permission_msg_us = 2131231782;

        public static final int permission_msg_tw = 2131231781;

        public static final int permission_msg_th = 2131231780;

        public static final int permission_msg_ko = 2131231779;

        public static final int permission_msg_ja = 2131231778;

    }

    public static final class layout {

        public static final int ft_tipsdialog_base_dialog = 2130903163;

    }

    public static final class id {
        public static final int ft_tipsdialog_divide_ngandpt = 2131755693;

        public static final int ft_tipsdialog_no_back_content = 2131755690;

        public static final int ft_tipsdialog_no_back_message = 2131755691;

        public static final int ft_tipsdialog_no_back_negativeButton = 2131755694;

        public static final int ft_tipsdialog_no_back_positiveButton = 2131755692;

        public static final int ft_tipsdialog_no_back_title = 2131755689;

    }

    public static final class color {
        public static final int colorBackground = 2131689593;
    }

}
