package com.obbedex.ft_tipsdialog;

public final class R {

    public static final class color {
        public static final int ft_tipsdialog_black = 2131689702;
        public static final int ft_tipsdialog_transparent = 2131689703;
        public static final int ft_tipsdialog_white = 2131689704;
    }

    public static final class dimen {
        public static final int ft_tipsdialog_font_size14 = 2131427656;
        public static final int ft_tipsdialog_font_size16 = 2131427657;
    }

    public static final class id {
        public static final int ft_tipsdialog_divide_ngandpt = 2131755693;
        public static final int ft_tipsdialog_no_back_content = 2131755690;
        public static final int ft_tipsdialog_no_back_message = 2131755691;
        public static final int ft_tipsdialog_no_back_negativeButton = 2131755694;
        public static final int ft_tipsdialog_no_back_positiveButton = 2131755692;
        public static final int ft_tipsdialog_no_back_title = 2131755689;
    }

    public static final class layout {
        public static final int ft_tipsdialog_base_dialog = 2130903163;
        public static final int ft_tipsdialog_tips_dialog = 2130903164;
    }

    public static final class style {
        public static final int ft_tipsdialog_basestyle_Dialog = 2131493292;
    }
}
