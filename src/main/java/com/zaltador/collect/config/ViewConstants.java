/*
 * Collects string keys for SDK dialogs, view ids, login results and event labels. Some fields are
 * final and others are plain statics that can be reassigned. Where a value equals its own field
 * name, a lookup by name or by value gives the same string.
 */
package com.zaltador.collect.config;

public class ViewConstants {

	/**
	 * Side labels for dialog button clicks, going by the names.
	 */
	public static final String DIALOG_SDK_BUTTON_CLICK_LEFT="LEFT";
	public static final String DIALOG_SDK_BUTTON_CLICK_RIGHT="RIGHT";
	
	
	
	
	/**
	 * splash
	 */
	public static  String bjmgf_sdk_splash_page = "bjmgf_sdk_splash_page";
	
	/**
	 * View id keys whose values equal their field names.
	 */
	public static  String bjmgf_sdk_closeId = "bjmgf_sdk_closeId";
	
	public static  String bjmgf_sdk_twitter_login = "bjmgf_sdk_twitter_login";
	
	

	/**
	 * Dialog keys; each value is identical to its constant name.
	 */
	public static final String DIALOG_SDK_SHOW_PWD_FOR_FORGET_PWD = "DIALOG_SDK_SHOW_PWD_FOR_FORGET_PWD";

	public static final String DIALOG_SDK_EXIT = "DIALOG_SDK_EXIT";

	public static final String DIALOG_SDK_TRYCHANGE = "DIALOG_SDK_TRYCHANGE";

	public static final String DIALOG_SDK_BIND_PHONE = "DIALOG_SDK_BIND_PHONE";

	public static final String DIALOG_SDK_PAYMENT_WARN_LIMIT = "DIALOG_SDK_PAYMENT_WARN_LIMIT";

	public static final String DIALOG_SDK_REAL_AUTHENTICATE = "DIALOG_SDK_REAL_AUTHENTICATE";

	public static final String DIALOG_SDK_REGISTER_SCREENSHOT = "DIALOG_SDK_REGISTER_SCREENSHOT";

	public static final String DIALOG_SDK_REGISTER_SUCCESS_SCREEN = "DIALOG_SDK_REGISTER_SUCCESS_SCREEN";

	public static final String DIALOG_SDK_TRYCHANGE_PASSWORD_HINT = "DIALOG_SDK_TRYCHANGE_PASSWORD_HINT";

	/**
	 * Login result labels in lower case; facebook_cancel is the only cancel label here.
	 */
	public static String bjmgf_sdk_naver_login = "bjmgf_sdk_naver_login";
	public static String naver_success = "naver_success";
	/**
	 * google_success here and sdk_event_google_success below hold the same text, so the two cannot
	 * be told apart by value. Facebook_success is "facebook_success" while
	 * sdk_event_Facebook_success is "Facebook_success", so those two differ only in case.
	 */
	public static String google_success = "google_success";
	public static String Facebook_success = "facebook_success";
	public static String twitter_success = "twitter_success";
	public static String guest_success = "guest_success";
	public static String naver_failure = "naver_failure";
	public static String google_failure = "google_failure";
	public static String Facebook_failure = "facebook_failure";
	public static String Facebook_cancel = "facebook_cancel";
	public static String twitter_failure = "twitter_failure";
	public static String guest_failure = "guest_failure";

	/**
	 * Generic outcome labels without a provider prefix.
	 */
	public static String sdk_event_success = "success";
	public static String sdk_event_failure = "failure";
	//googleplay登录
	public static String sdk_event_google_success = "google_success";
	public static String sdk_event_google_failure = "google_failure";
	//Facebook登录
	public static String sdk_event_Facebook_success = "Facebook_success";
	public static String sdk_event_Facebook_failure = "Facebook_failure";
	//推特登录
	public static String sdk_event_twitter_success = "twitter_success";
	public static String sdk_event_twitter_failure = "twitter_failure";
	//游客登录
	public static String sdk_event_guest_success = "guest_success";
	public static String sdk_event_guest_failure = "guest_failure";

	public static String sdk_event_applogin_success = "applogin_success";
	public static String sdk_event_applogin_failure = "applogin_failure";

	/**
	 * The module id is "init", and the page ids carry request file names from the init phase
	 * rather than screen names.
	 */
	public static String sdk_event_module_id_init = "init";
	public static String sdk_event_page_id_getclientconfjson = "clientConf.json";
	public static String sdk_event_page_id_init = "init.do";
	public static String sdk_event_page_id_appcheck = "appCheck.do";

	/**
	 * 忘记密码
	 */
	public static String bjmgf_sdk_account_login_forgetTextViewId = "bjmgf_sdk_account_login_forgetTextViewId";

	/**
	 * help
	 */
	public static String bjmgf_sdk_help = "bjmgf_sdk_help";
}
