package roundtable.sdk.obb;

public final class R {

    public static final class style {
        public static final int roundtable_splashDialog = 2131493293;
        public static final int common_theme = 2131493290;
        public static final int ft_tipsdialog_basestyle_Dialog = 2131493292;
        public static final int NotificationText = 2131493034;
        public static final int NotificationTitle = 2131493035;
        public static final int NotificationTextSecondary = 2131492898;
        public static final int NotificationTextShadow = 2131493098;
        public static final int ButtonBackground = 2131493092;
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
        public static final int cn_completed = 2131231510;
        public static final int cn_connecting = 2131231511;
        public static final int cn_downloading = 2131231512;
        public static final int cn_failed = 2131231517;
        public static final int cn_fetch_url = 2131231522;
        public static final int cn_paused_by_request = 2131231523;
        public static final int cn_paused_network_setup_failure = 2131231525;
        public static final int cn_paused_network_unavailable = 2131231526;
        public static final int cn_paused_roaming = 2131231527;
        public static final int cn_paused_wifi_disabled_need_cellular_permission = 2131231529;
        public static final int cn_paused_need_cellular_permission = 2131231524;
        public static final int cn_failed_unlicensed = 2131231521;
        public static final int cn_failed_fetching_url = 2131231519;
        public static final int cn_paused_sdcard_unavailable = 2131231528;
        public static final int cn_failed_sdcard_full = 2131231520;
        public static final int cn_failed_cancel = 2131231518;
        public static final int text_button_pause = 2131231848;
        public static final int text_button_resume_cellular = 2131231850;
        public static final int text_button_resume = 2131231849;
        public static final int text_paused_cellular = 2131231852;
        public static final int text_paused_cellular_2 = 2131231853;
        public static final int text_button_wifi_settings = 2131231851;
        public static final int text_button_cancel = 2131231846;
        public static final int text_button_cancel_verify = 2131231847;
        public static final int time_remaining = 2131231870;
        public static final int time_remaining_notification = 2131231871;
        public static final int kilobytes_per_second = 2131231719;
        public static final int text_verifying_download = 2131231856;
        public static final int text_validation_complete = 2131231854;
        public static final int text_validation_failed = 2131231855;
        public static final int state_unknown = 2131231821;
        public static final int state_idle = 2131231813;
        public static final int state_fetching_url = 2131231812;
        public static final int state_connecting = 2131231805;
        public static final int state_downloading = 2131231806;
        public static final int state_completed = 2131231804;
        public static final int state_paused_network_setup_failure = 2131231815;
        public static final int state_paused_by_request = 2131231814;
        public static final int state_paused_wifi_unavailable = 2131231820;
        public static final int state_paused_wifi_disabled = 2131231819;
        public static final int state_paused_roaming = 2131231817;
        public static final int state_paused_network_unavailable = 2131231816;
        public static final int state_paused_sdcard_unavailable = 2131231818;
        public static final int state_failed_sdcard_full = 2131231810;
        public static final int state_failed_unlicensed = 2131231811;
        public static final int state_failed_fetching_url = 2131231809;
        public static final int state_failed_cancelled = 2131231808;
        public static final int state_failed = 2131231807;
        public static final int obb_download_title_unziping = 2131231771;
        public static final int obb_download_title_coping = 2131231767;
        public static final int obb_download_title_downloading = 2131231768;
        public static final int obb_download_title_paused = 2131231770;
        public static final int obb_download_title_failed = 2131231769;
        public static final int obb_download_title_complete = 2131231766;
        public static final int obb_download_btn_retry = 2131231765;
        public static final int obb_download_btn_cancel = 2131231762;
        public static final int obb_access_failed = 2131231760;
        public static final int obb_access_message = 2131231761;
        public static final int notification_download_failed = 2131231759;
        public static final int notification_download_complete = 2131231758;
        public static final int obb_download_btn_pause = 2131231763;
        public static final int obb_download_btn_resume = 2131231764;
        public static final int tw_exit_message = 2131231877;
        public static final int tw_exit_title = 2131231878;
        public static final int tw_exit_confirm = 2131231876;
        public static final int tw_exit_cancel = 2131231875;
        public static final int us_exit_message = 2131231903;
        public static final int us_exit_title = 2131231904;
        public static final int us_exit_confirm = 2131231902;
        public static final int us_exit_cancel = 2131231901;
        public static final int th_exit_message = 2131231859;
        public static final int th_exit_title = 2131231860;
        public static final int th_exit_confirm = 2131231858;
        public static final int th_exit_cancel = 2131231857;
        public static final int cn_exit_message = 2131231515;
        public static final int cn_exit_title = 2131231516;
        public static final int cn_exit_confirm = 2131231514;
        public static final int cn_exit_cancel = 2131231513;
        public static final int vn_exit_message = 2131231925;
        public static final int vn_exit_title = 2131231926;
        public static final int vn_exit_confirm = 2131231924;
        public static final int vn_exit_cancel = 2131231923;
        public static final int kr_exit_message = 2131231737;
        public static final int kr_exit_title = 2131231738;
        public static final int kr_exit_confirm = 2131231736;
        public static final int kr_exit_cancel = 2131231735;
        public static final int kr_downloading = 2131231734;
        public static final int kr_completed = 2131231732;
        public static final int kr_connecting = 2131231733;
        public static final int kr_paused_network_unavailable = 2131231752;
        public static final int kr_paused_network_setup_failure = 2131231751;
        public static final int kr_paused_roaming = 2131231753;
        public static final int kr_paused_wifi_disabled_need_cellular_permission = 2131231755;
        public static final int kr_paused_need_cellular_permission = 2131231750;
        public static final int kr_paused_by_request = 2131231749;
        public static final int kr_paused_sdcard_unavailable = 2131231754;
        public static final int kr_failed_sdcard_full = 2131231742;
        public static final int kr_failed_cancel = 2131231740;
        public static final int kr_failed_fetching_url = 2131231741;
        public static final int kr_failed_unlicensed = 2131231743;
        public static final int kr_failed = 2131231739;
        public static final int kr_fetch_url = 2131231744;
        public static final int tw_downloading = 2131231874;
        public static final int tw_connecting = 2131231873;
        public static final int tw_completed = 2131231872;
        public static final int tw_paused_network_setup_failure = 2131231887;
        public static final int tw_paused_roaming = 2131231889;
        public static final int tw_paused_need_cellular_permission = 2131231886;
        public static final int tw_paused_network_unavailable = 2131231888;
        public static final int tw_paused_wifi_disabled_need_cellular_permission = 2131231891;
        public static final int tw_paused_by_request = 2131231885;
        public static final int tw_paused_sdcard_unavailable = 2131231890;
        public static final int tw_failed_fetching_url = 2131231881;
        public static final int tw_failed_sdcard_full = 2131231882;
        public static final int tw_failed_unlicensed = 2131231883;
        public static final int tw_fetch_url = 2131231884;
        public static final int tw_failed_cancel = 2131231880;
        public static final int tw_failed = 2131231879;
        public static final int kr_over_permission_msg = 2131231747;
        public static final int kr_before_permission_msg = 2131231730;
        public static final int kr_over_permission_button_setting = 2131231746;
        public static final int kr_over_permission_button_cancel = 2131231745;
        public static final int kr_over_permission_title = 2131231748;
        public static final int kr_before_permission_title = 2131231731;
        public static final int kr_before_permission_button_ok = 2131231729;
    }

    public static final class layout {
        public static final int ft_tipsdialog_base_dialog = 2130903163;
        public static final int status_bar_ongoing_event_progress_bar = 2130903189;
    }

    public static final class id {
        public static final int notificationLayout = 2131755720;
        public static final int progress_bar = 2131755496;
        public static final int time_remaining = 2131755722;
        public static final int title = 2131755044;
        public static final int description = 2131755723;
        public static final int appIcon = 2131755721;
        public static final int ft_tipsdialog_no_back_title = 2131755689;
        public static final int ft_tipsdialog_no_back_content = 2131755690;
        public static final int ft_tipsdialog_no_back_message = 2131755691;
        public static final int ft_tipsdialog_no_back_positiveButton = 2131755692;
        public static final int ft_tipsdialog_divide_ngandpt = 2131755693;
        public static final int ft_tipsdialog_no_back_negativeButton = 2131755694;
    }

    public static final class drawable {
        public static final int notify_panel_notification_icon_bg = 2130837958;
        public static final int obb_downloader_indicator = 2130837959;
    }

    public static final class color {
        public static final int colorBackground = 2131689593;
    }
}
