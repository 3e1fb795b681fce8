/*
 * Holds the root addresses and request suffixes used for collection uploads. The roots and httpUrl
 * are non-final statics, so other code can reassign them at run time, while the suffixes and the
 * upload path are final.
 */
package com.zaltador.collect.config;

/**
 * 这个类主要定义网络请求的一些公共信息
 */
public class ApiConstants {

    //客户端只保存根域名 其它地址在此基础上拼接
    public static String Base_Collect_Root_Domain_Mainland = "https://gc.collect-cn.example/";
    /**
     * Base collection has two overseas roots, but behaviour collection below has only one root per
     * region.
     */
    public static String Base_Collect_Root_Domain_Oversea = "https://gc.collect-intl.example/";
    public static String Base_Collect_Root_Domain_Oversea2= "https://gcb1.collect-intl2.example/";

    public static String Behaviour_Collect_Root_Domain_Mainland = "https://gce.collect-cn.example/";
    public static String Behaviour_Collect_Root_Domain_Oversea = "https://gce.collect-intl.example/";

    //http接口 日志上传
    public static String httpUrl = "";

    /**
     * Each suffix names one report kind, going by its field name or note.
     */
    public static final String Suffix_start = "_s.gif";
    public static final String Suffix_activate = "_a.gif";
    public static final String Suffix_create_role = "_c.gif";
    public static final String Suffix_network_consume = "_rt.gif";
    public static final String Suffix_network_error = "_b.gif";
    public static final String Suffix_login = "_l.gif";
    public static final String Suffix_user_defined = "_de.gif";//自定义
    public static final String Suffix_event_page = "_e.gif";// 自定义的layout 页面中的事件点击事件
    //初始化的时候的数据
    public static final String SUFFIX_CHECK_DOMAIN = "_bc.gif";
    //游戏启动时
    public static final String SUFFIX_GAME_START = "_st.gif";
//游戏下载的行为
    public static final String SUFFIX_GAME_DOWNLOAD = "_dp.gif";

    /**
     * A relative path for joining to a root, while the test field below is a complete address.
     */
    public static final String UPLOAD_XLOG_FILE = "ad/uploadFile";
    public static String UPLOAD_XLOG_FILE_URL_TEST = "http://192.168.0.148:8001/ad/uploadFile";
}
