package sdk.proxy.android_appflyer;

public final class R {
   public static final class style {
       public final static int common_theme = 2131493290;
       public final static int roundtable_splashDialog = 2131493293;
       public final static int ft_tipsdialog_basestyle_Dialog = 2131493292;
   }
   public static final class string {
       public final static int app_name = 2131231469;
       
       public final static int cn_exit_cancel = 2131231513;

       public final static int cn_exit_confirm = 2131231514;

       public final static int cn_exit_message = 2131231515;

       public final static int cn_exit_title = 2131231516;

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

       public final static int permission_msg_ja = 2131231778;

       public final static int permission_msg_ko = 2131231779;

       public final static int permission_msg_th = 2131231780;

       public final static int permission_msg_tw = 2131231781;

       public final static int permission_msg_us = 2131231782;

       public final static int permission_msg_vi = 2131231783;

       public final static int permission_msg_zh = 2131231784;

       public final static int roundtable_version = 2131231789;

       public final static int th_exit_cancel = 2131231857;

       public final static int th_exit_confirm = 2131231858;

       public final static int th_exit_message = 2131231859;

       public final static int th_exit_title = 2131231860;

       public final static int tw_exit_cancel = 2131231875;

       public final static int tw_exit_confirm = 2131231876;

       public final static int tw_exit_message = 2131231877;

       public final static int tw_exit_title = 2131231878;

       public final static int us_exit_cancel = 2131231901;

       public final static int us_exit_confirm = 2131231902;

       public final static int us_exit_message = 2131231903;

       public final static int us_exit_title = 2131231904;

       public final static int vn_exit_cancel = 2131231923;

       public final static int vn_exit_confirm = 2131231924;

       public final static int vn_exit_message = 2131231925;

       public final static int vn_exit_title = 2131231926;
   }
   public static final class layout {
       public final static int ft_tipsdialog_base_dialog=2130903163;
   }
   public static final class id {
	   public final static int ft_tipsdialog_no_back_title=2131755689;
	   public final static int ft_tipsdialog_no_back_content=2131755690;
	   public final static int ft_tipsdialog_no_back_message=2131755691;
	   public final static int ft_tipsdialog_no_back_positiveButton=2131755692;
	   public final static int ft_tipsdialog_divide_ngandpt=2131755693;
	   public final static int ft_tipsdialog_no_back_negativeButton=2131755694;
	}
   public static final class color {
	   public final static int colorBackground=2131689593;
	}
}
