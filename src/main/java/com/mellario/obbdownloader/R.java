package com.mellario.obbdownloader;

public final class R {
    public static final class drawable {
        public static final int notify_panel_notification_icon_bg=0x7f0201c6;
        public static final int obb_downloader_indicator=0x7f0201c7;
    }
    public static final class layout {
        public static final int status_bar_ongoing_event_progress_bar=0x7f030095;
    }
    public static final class id {
        public static final int appIcon=0x7f1002c9;
        public static final int description=0x7f1002cb;
        public static final int notificationLayout=0x7f1002c8;
        public static final int progress_bar=0x7f1001e8;
        public static final int time_remaining=0x7f1002ca;
        public static final int title=0x7f100024;
    }
    public static final class string {
        public static final int cn_completed=0x7f080316;
        public static final int cn_connecting=0x7f080317;
        public static final int cn_downloading=0x7f080318;
        public static final int cn_failed=0x7f08031d;
        public static final int cn_failed_cancel=0x7f08031e;
        public static final int cn_failed_fetching_url=0x7f08031f;
        public static final int cn_failed_sdcard_full=0x7f080320;
        public static final int cn_failed_unlicensed=0x7f080321;
        public static final int cn_fetch_url=0x7f080322;
        public static final int cn_paused_by_request=0x7f080323;
        public static final int cn_paused_need_cellular_permission=0x7f080324;
        public static final int cn_paused_network_setup_failure=0x7f080325;
        public static final int cn_paused_network_unavailable=0x7f080326;
        public static final int cn_paused_roaming=0x7f080327;
        public static final int cn_paused_sdcard_unavailable=0x7f080328;
        public static final int cn_paused_wifi_disabled_need_cellular_permission=0x7f080329;
        public static final int kilobytes_per_second=0x7f0803e7;
        public static final int kr_completed=0x7f0803f4;
        public static final int kr_connecting=0x7f0803f5;
        public static final int kr_downloading=0x7f0803f6;
        public static final int kr_failed=0x7f0803fb;
        public static final int kr_failed_cancel=0x7f0803fc;
        public static final int kr_failed_fetching_url=0x7f0803fd;
        public static final int kr_failed_sdcard_full=0x7f0803fe;
        public static final int kr_failed_unlicensed=0x7f0803ff;
        public static final int kr_fetch_url=0x7f080400;
        public static final int kr_paused_by_request=0x7f080405;
        public static final int kr_paused_need_cellular_permission=0x7f080406;
        public static final int kr_paused_network_setup_failure=0x7f080407;
        public static final int kr_paused_network_unavailable=0x7f080408;
        public static final int kr_paused_roaming=0x7f080409;
        public static final int kr_paused_sdcard_unavailable=0x7f08040a;
        public static final int kr_paused_wifi_disabled_need_cellular_permission=0x7f08040b;
        public static final int notification_download_complete=0x7f08040e;
        public static final int notification_download_failed=0x7f08040f;
        public static final int obb_access_failed=0x7f080410;
        public static final int obb_access_message=0x7f080411;
        public static final int obb_download_btn_cancel=0x7f080412;
        public static final int obb_download_btn_pause=0x7f080413;
        public static final int obb_download_btn_resume=0x7f080414;
        public static final int obb_download_btn_retry=0x7f080415;
        public static final int obb_download_title_complete=0x7f080416;
        public static final int obb_download_title_coping=0x7f080417;
        public static final int obb_download_title_downloading=0x7f080418;
        public static final int obb_download_title_failed=0x7f080419;
        public static final int obb_download_title_paused=0x7f08041a;
        public static final int obb_download_title_unziping=0x7f08041b;
        public static final int state_completed=0x7f08043c;
        public static final int state_connecting=0x7f08043d;
        public static final int state_downloading=0x7f08043e;
        public static final int state_failed=0x7f08043f;
        public static final int state_failed_cancelled=0x7f080440;
        public static final int state_failed_fetching_url=0x7f080441;
        public static final int state_failed_sdcard_full=0x7f080442;
        public static final int state_failed_unlicensed=0x7f080443;
        public static final int state_fetching_url=0x7f080444;
        public static final int state_idle=0x7f080445;
        public static final int state_paused_by_request=0x7f080446;
        public static final int state_paused_network_setup_failure=0x7f080447;
        public static final int state_paused_network_unavailable=0x7f080448;
        public static final int state_paused_roaming=0x7f080449;
        public static final int state_paused_sdcard_unavailable=0x7f08044a;
        public static final int state_paused_wifi_disabled=0x7f08044b;
        public static final int state_paused_wifi_unavailable=0x7f08044c;
        public static final int state_unknown=0x7f08044d;
        public static final int text_button_cancel=0x7f080466;
        public static final int text_button_cancel_verify=0x7f080467;
        public static final int text_button_pause=0x7f080468;
        public static final int text_button_resume=0x7f080469;
        public static final int text_button_resume_cellular=0x7f08046a;
        public static final int text_button_wifi_settings=0x7f08046b;
        public static final int text_paused_cellular=0x7f08046c;
        public static final int text_paused_cellular_2=0x7f08046d;
        public static final int text_validation_complete=0x7f08046e;
        public static final int text_validation_failed=0x7f08046f;
        public static final int text_verifying_download=0x7f080470;
        public static final int time_remaining=0x7f08047e;
        public static final int time_remaining_notification=0x7f08047f;
        public static final int tw_completed=0x7f080480;
        public static final int tw_connecting=0x7f080481;
        public static final int tw_downloading=0x7f080482;
        public static final int tw_failed=0x7f080487;
        public static final int tw_failed_cancel=0x7f080488;
        public static final int tw_failed_fetching_url=0x7f080489;
        public static final int tw_failed_sdcard_full=0x7f08048a;
        public static final int tw_failed_unlicensed=0x7f08048b;
        public static final int tw_fetch_url=0x7f08048c;
        public static final int tw_paused_by_request=0x7f08048d;
        public static final int tw_paused_need_cellular_permission=0x7f08048e;
        public static final int tw_paused_network_setup_failure=0x7f08048f;
        public static final int tw_paused_network_unavailable=0x7f080490;
        public static final int tw_paused_roaming=0x7f080491;
        public static final int tw_paused_sdcard_unavailable=0x7f080492;
        public static final int tw_paused_wifi_disabled_need_cellular_permission=0x7f080493;
    }
    public static final class style {
        public static final int ButtonBackground=0x7f0c00e4;
        public static final int NotificationText=0x7f0c00aa;
        public static final int NotificationTextSecondary=0x7f0c0022;
        public static final int NotificationTextShadow=0x7f0c00ea;
        public static final int NotificationTitle=0x7f0c00ab;
    }
}
