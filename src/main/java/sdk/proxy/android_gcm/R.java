package sdk.proxy.android_gcm;

public final class R {
   public static final class style {
       public final static int common_theme = 2131493290;
       public final static int roundtable_splashDialog = 2131493293;
   }
   public static final class string {
       public final static int already_registered = 2131231468;

       public final static int app_name = 2131231469;

       public final static int cn_exit_cancel = 2131231513;

       public final static int cn_exit_confirm = 2131231514;

       public final static int cn_exit_message = 2131231515;

       public final static int cn_exit_title = 2131231516;

       public final static int error_config = 2131231548;

       public final static int gcm_deleted = 2131231707;

       public final static int gcm_error = 2131231708;

       public final static int gcm_message = 2131231709;

       public final static int gcm_recoverable_error = 2131231710;

       public final static int gcm_registered = 2131231711;

       public final static int gcm_unregistered = 2131231713;

       public final static int kr_before_permission_button_ok = 2131231729;

       public final static int kr_before_permission_msg = 2131231730;

       public final static int kr_before_permission_title = 2131231731;

       public final static int kr_exit_cancel = 2131231735;

       public final static int kr_exit_confirm = 2131231736;

       public final static int kr_exit_message = 2131231737;

       public final static int kr_exit_title = 2131231738;

       public final static int kr_over_permission_button_cancel = 2131231745;

       public final static int kr_over_permission_button_setting = 2131231746;

       public final static int kr_over_permission_msg = 2131231747;

       public final static int kr_over_permission_title = 2131231748;

       public final static int permission_msg_en = 2131231777;

       public final static int permission_msg_ja = 2131231778;

       public final static int permission_msg_ko = 2131231779;

       public final static int permission_msg_th = 2131231780;

       public final static int permission_msg_tw = 2131231781;

       public final static int permission_msg_vi = 2131231783;

       public final static int permission_msg_zh = 2131231784;

       public final static int roundtable_version = 2131231789;

       public final static int server_register_error = 2131231792;

       public final static int server_registered = 2131231793;

       public final static int server_registering = 2131231794;

       public final static int server_unregister_error = 2131231795;

       public final static int server_unregistered = 2131231796;

       public final static int th_exit_cancel = 2131231857;

       public final static int th_exit_confirm = 2131231858;

       public final static int th_exit_message = 2131231859;

       public final static int th_exit_title = 2131231860;

       public final static int us_exit_cancel = 2131231901;

       public final static int us_exit_confirm = 2131231902;

       public final static int us_exit_message = 2131231903;

       public final static int us_exit_title = 2131231904;
   }
   public static final class layout {
       public final static int roundtable_splash = 2130903185;
   }
   public static final class id {
       public final static int fl_rt_container = 2131755695;

       public final static int iv_rt_splash = 2131755696;

       public final static int iv_rt_splash_fill = 2131755697;
   }
}
