/*
 * Hosts one WebView inside a LinearLayout that is added to the activity's root FrameLayout, and
 * lets other threads drive it through static Invoke* methods. Each Invoke* packs its arguments
 * into a Bundle under the PARAM_* keys and posts a MSG_* message; the Handler built in the
 * constructor unpacks it and calls the matching private method. The web view, its layout, the
 * activity, the root layout, the scale and the loading overlay live in static fields, so the
 * constructor must run first, then MSG_CREATE_WEB_VIEW, before any other message. The view first
 * appears on screen when a size message arrives, and page loads show the overlay until progress
 * reaches 100.
 */
package org.zaltador.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.zaltador.foundation.BJMFoundationDefine;

public class BJMWebHelpler 
{
	public static final int MSG_CREATE_WEB_VIEW = 0;
	public static final int MSG_SET_SIZE = 1;
	public static final int MSG_SET_POSITION = 2;
	public static final int MSG_JUMP_TO_URL = 3;
	public static final int MSG_SET_VISIBLE = 4;
	public static final int MSG_REMOVE_WEB_VIEW = 5;
	public static final int MSG_SET_BACKGROUND = 6;
	public static final int MSG_SET_SCALE = 7;
	public static final int MSG_SET_SIZE_HTML_WIDTH = 8;
	public static final int MSG_LOAD_START = 9;
	public static final int MSG_LOAD_COMPLETE = 10;
	public static final int MSG_GO_BACK = 11;
	
	private static final String PARAM_URL = "url";
	private static final String PARAM_POS_X = "posx";
	private static final String PARAM_POS_Y = "posy";
	private static final String PARAM_WIDTH = "width";
	private static final String PARAM_HEIGHT = "height";
	private static final String PARAM_VISIBLE = "visible";
	private static final String PARAM_USE_BACKGROUND = "usebackground";
	private static final String PARAM_SCALE = "scale";
	private static final String PARAM_HTML_WIDTH = "htmlwidth";
	private static final String PARAR_USE_BULLTINMODE = "bulltinmode";
	
	private static final String PARMA_SUPPORT_ZOOM = "zoom";
	
	//define a web view to display announcement
	private static RelativeLayout progress;
	/**
	 * Scale passed to setInitialScale, in percent; 0 until bulletin mode or an HTML width sets it.
	 */
	private static float sScale = 0;
	private static Handler sWebViewHandler = null;
	private static WeakReference<WebView> sWebView = null;
	private static WeakReference<LinearLayout> sLinearLayout = null;
	// Strong references keep the created views alive; the weak references above are what the code reads.
	private static WebView sWebViewStrong = null;
	private static LinearLayout sLinearLayoutStrong = null;
	private static WeakReference<Activity> sActivity = null;
	private static WeakReference<FrameLayout> sFrameLayout = null;
	
	/**
	 * Result slot for InvokeCanGoBackMessage: -1 means not yet answered, 1 means the view can go
	 * back, 0 means it cannot.
	 */
	private static int sCanGoBack = -1;
	
	/**
	 * Stores the activity and root layout, builds the loading overlay, and creates the Handler.
	 * The Handler binds to the Looper of the thread running this constructor, so every message
	 * below runs on that thread.
	 */
	public BJMWebHelpler(Activity activity, FrameLayout rootLayout)
	{
		sActivity = new WeakReference<Activity>(activity);
		sFrameLayout = new WeakReference<FrameLayout>(rootLayout);
		String LoadingString = getStringByIdentifier(activity, BJM_GUI_LOADING_STRING_NAME);
		initProgress(activity,LoadingString);
		InitHandler();
	}
	
	
	/**
	 * Looks up a string resource by name in the activity's own package; a null activity yields an
	 * empty string. The resource must exist, because getIdentifier returns 0 for an unknown name
	 * and getString(0) throws.
	 */
	private static String getStringByIdentifier(Activity activity, String name)
	{
		String openPageNotifyString = "";
		if(activity == null)
			return openPageNotifyString;
		
		Resources resource = activity.getResources();
		int resourceId = resource.getIdentifier(name,"string", activity.getPackageName());
		openPageNotifyString = activity.getString(resourceId);
		return openPageNotifyString;
	}
	
	private static void InitHandler()
	{
		sWebViewHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				// Locks on the Handler instance itself, so each case finishes before another
				// handleMessage on this Handler can enter.
				synchronized(this)
				{
					switch(msg.what)
					{
					case MSG_CREATE_WEB_VIEW:
						System.out.println("create");
						CreateWebView(msg.getData().getBoolean(PARAR_USE_BULLTINMODE));
						break;
					case MSG_SET_SIZE:
						SetSize(msg.getData().getFloat(PARAM_WIDTH), msg.getData().getFloat(PARAM_HEIGHT));
						break;
					case MSG_SET_POSITION:
						SetPosition(msg.getData().getFloat(PARAM_POS_X), msg.getData().getFloat(PARAM_POS_Y));
						break;
					case MSG_JUMP_TO_URL:
						JumpToUrl(msg.getData().getString(PARAM_URL));
						System.out.println("url");
						break;
					case MSG_SET_VISIBLE:
						SetVisible(msg.getData().getBoolean(PARAM_VISIBLE));
						break;
					case MSG_REMOVE_WEB_VIEW:
						RemoveWebView();
						break;
					case MSG_SET_BACKGROUND:
						SetUseBackground(msg.getData().getBoolean(PARAM_USE_BACKGROUND));
						break;
					case MSG_SET_SCALE:
						SetScale(msg.getData().getFloat(PARAM_SCALE));
						break;
					case MSG_SET_SIZE_HTML_WIDTH:
						SetSizeHtmlWidth(msg.getData().getFloat(PARAM_WIDTH), msg.getData().getFloat(PARAM_HEIGHT), msg.getData().getFloat(PARAM_HTML_WIDTH));
						break;
					case MSG_LOAD_START:
						showProgress();
						break;
					case MSG_LOAD_COMPLETE:
						dismissProgress();
						break;
					case MSG_GO_BACK:
						GoBack();
						break;
					}
				}
			}
		};
	}
	
	/**
	 * Keeps the larger of the requested and stored scale, so this path can only raise it: stored
	 * 100 and request 80 leaves 100, and setInitialScale(100) is applied. The web view must
	 * already exist.
	 */
	public static void SetScale(float fScale)
	{
		sScale = fScale < sScale ? sScale : fScale;
		
		BJMFoundationDefine.LogD("SetScale "+fScale+", scale "+ sScale);
		sWebView.get().setInitialScale((int)sScale);
	}

	public static void GoBack()
	{
		sWebView.get().goBack();
	}
	
	public static void SetUseBackground(boolean useBackground)
	{
		if(useBackground)
			sWebView.get().setBackgroundColor(Color.WHITE);
		else
			sWebView.get().setBackgroundColor(Color.TRANSPARENT);
	}
	
	public static void InvokeCreateWebViewMessage(boolean isBulltinMode)
	{
		Message msg = new Message();
		msg.what = MSG_CREATE_WEB_VIEW;
		Bundle bundle = new Bundle();
		bundle.putBoolean(PARAR_USE_BULLTINMODE, isBulltinMode);
		msg.setData(bundle);
		sWebViewHandler.sendMessage(msg );
	}
	
	/**
	 * Blocks the calling thread until the Handler's thread has asked the web view, so it has to be
	 * called from a thread other than the Handler's. The -1 check inside the lock covers a
	 * runnable that finishes before the wait starts; it has already set the slot, so the caller
	 * does not wait for a notify that has passed. If the wait is interrupted while the slot is
	 * still -1, the method returns true.
	 */
	public static boolean InvokeCanGoBackMessage()
	{
		sCanGoBack = -1;
		final Object lock = new Object();
		sWebViewHandler.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				synchronized (lock) 
				{
					sCanGoBack = sWebView.get().canGoBack() ? 1:0;
					lock.notify();
				}
			}
		});
		
		synchronized (lock) 
		{
			try 
			{
				if(sCanGoBack == -1)
					lock.wait();
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		
		return sCanGoBack == 0 ? false : true;
	}
	
	public static void InvokeGoBackMessage()
	{
		Message msg = new Message();
		msg.what = MSG_GO_BACK;
		sWebViewHandler.sendMessage(msg);
	}
	
	public static void InvokeSetSizeMessage(float fWidth, float fHeight)
	{
		Message msg = new Message();
		msg.what = MSG_SET_SIZE;
		Bundle bundle = new Bundle();
		bundle.putFloat(PARAM_WIDTH, fWidth);
		bundle.putFloat(PARAM_HEIGHT, fHeight);
		msg.setData(bundle);
		sWebViewHandler.sendMessage(msg );
	}
	
	public static void InvokeSetSizeHtmlWidthMessage(float fWidth, float fHeight, float htmlWidth)
	{
		Message msg = new Message();
		msg.what = MSG_SET_SIZE_HTML_WIDTH;
		Bundle bundle = new Bundle();
		bundle.putFloat(PARAM_WIDTH, fWidth);
		bundle.putFloat(PARAM_HEIGHT, fHeight);
		bundle.putFloat(PARAM_HTML_WIDTH, htmlWidth);
		msg.setData(bundle);
		sWebViewHandler.sendMessage(msg );
	}
	
	public static void InvokeSetPositionMessage(float fPosX, float fPosY)
	{
		Message msg = new Message();
		msg.what = MSG_SET_POSITION;
		Bundle bundle = new Bundle();
		bundle.putFloat(PARAM_POS_X, fPosX);
		bundle.putFloat(PARAM_POS_Y, fPosY);
		msg.setData(bundle);
		sWebViewHandler.sendMessage(msg );
	}
	
	public static void InvokeJumpToUrlMessage(String strUrl)
	{
		Message msg = new Message();
		msg.what = MSG_JUMP_TO_URL;
		Bundle bundle = new Bundle();
		bundle.putString(PARAM_URL, strUrl);
		msg.setData(bundle);
		sWebViewHandler.sendMessage(msg );
	}

	public static void InvokeSetVisibleMessage(boolean bVisible)
	{
		Message msg = new Message();
		msg.what = MSG_SET_VISIBLE;
		Bundle bundle = new Bundle();
		bundle.putBoolean(PARAM_VISIBLE, bVisible);
		msg.setData(bundle);
		sWebViewHandler.sendMessage(msg );
	}
	
	public static void InvokeSetScaleMessage(float fScale)
	{
		Message msg = new Message();
		msg.what = MSG_SET_SCALE;
		Bundle bundle = new Bundle();
		bundle.putFloat(PARAM_SCALE, fScale);
		msg.setData(bundle);
		sWebViewHandler.sendMessage(msg );
	}
	
	public static void InvokeRemoveWebViewMessage()
	{
		// obtainMessage takes a pooled Message already targeted at this Handler, so sendToTarget
		// needs no other setup.
		sWebViewHandler.obtainMessage(MSG_REMOVE_WEB_VIEW).sendToTarget();
	}
	
	public static void InvokeSetBackgroundMessage(boolean useBackground)
	{
		Message msg = new Message();
		msg.what = MSG_SET_BACKGROUND;
		Bundle bundle = new Bundle();
		bundle.putBoolean(PARAM_USE_BACKGROUND, useBackground);
		msg.setData(bundle);
		sWebViewHandler.sendMessage(msg );
	}

	/**
	 * Builds the web view and its LinearLayout. The strong fields keep both alive while the weak
	 * references are read. The LinearLayout is not yet put in the root layout; SetSizeOriginal
	 * attaches it.
	 */
	private static void CreateWebView(boolean isBulltinMode)
	{
		sWebView = new WeakReference(sWebViewStrong = new WebView(sActivity.get()){
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) 
			{
	            // Key events reach the OnKeyListener set below before onKeyDown. Returning true
	            // here marks every key-down as handled, so a key the listener declines still does
	            // not pass to the parent.
	            return true;
	        }
		});
		
		if(isBulltinMode)
		{
			System.out.println("公告板模式");
			// Bulletin mode starts at scale 100, so later SetSize calls reapply at least 100
			// percent.
			sScale = 100;
			sWebView.get().setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			sWebView.get().setHorizontalScrollbarOverlay(true);
			sWebView.get().getSettings().setJavaScriptEnabled(true);
			sWebView.get().getSettings().setSupportZoom(false);
			sWebView.get().getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
			sWebView.get().setWebViewClient(new WebViewClient()
			{
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) 
				{  
					// Returning true keeps the web view off the link and opens it through the
					// system chooser.
					OpenBrowser(url);
					return true;
				}
			});
		}
		else
		{
			//initialize the web view settings
			WebSettings webSetting = sWebView.get().getSettings();
			webSetting.setBlockNetworkImage(false);
			webSetting.setBlockNetworkLoads(false);
			webSetting.setAllowFileAccess(true);
			webSetting.setJavaScriptEnabled(true);
			webSetting.setBuiltInZoomControls(false);
			webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
			webSetting.setLoadsImagesAutomatically(true);
			webSetting.setDomStorageEnabled(true);
			
			// A plain WebViewClient makes links load inside this web view.
			sWebView.get().setWebViewClient(new WebViewClient()); 
			System.out.println("java set bulltin mode");
		}
		
		//handle back key
		sWebView.get().setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) 
			{
				// Back goes to the previous page only while history exists. Any other key, and
				// back with no history, clears focus and returns false to the view.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && sWebView.get().canGoBack()) 
				{
					sWebView.get().goBack(); 
					return true;
				}
				else
				{
					sWebView.get().clearFocus();
					return false;
				}
			}
		});
		
		//set the download listener
		sWebView.get().setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) 
			{
				// Downloads are not handled in the view; their URL goes to the chooser like a
				// link.
				OpenBrowser(url);
			}
		});
		
		sWebView.get().setWebChromeClient(new WebChromeClient()
        {
			 public void onProgressChanged (WebView view, int newProgress)
			 {
				 if(newProgress == 100)
				 {
					 // Reaching 100 percent queues MSG_LOAD_COMPLETE, which hides the overlay that
					 // JumpToUrl's MSG_LOAD_START showed.
					 sWebViewHandler.sendEmptyMessage(MSG_LOAD_COMPLETE);
				 }
				 
				 super.onProgressChanged(view, newProgress);
			 }
        });
		
		sLinearLayout = new WeakReference(sLinearLayoutStrong = new LinearLayout(sActivity.get()));
		// Added without explicit params, so the web view gets LinearLayout.LayoutParams, which the
		// size and position methods cast to.
		sLinearLayout.get().addView(sWebView.get());
	}
	
	private final static String BJM_GUI_OPEN_PAGE_STRING_NAME = "bjm_gui_open_page_string_name";
	private final static String BJM_GUI_LOADING_STRING_NAME = "bjm_gui_loading_string_name";
	
	/**
	 * Wraps the URL in an ACTION_VIEW intent and opens a chooser titled with the
	 * bjm_gui_open_page_string_name resource. The activity must still be alive.
	 */
	public static final void OpenBrowser(String url) 
	{
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		String openPageNotifyString = getStringByIdentifier(sActivity.get(), BJM_GUI_OPEN_PAGE_STRING_NAME);
        sActivity.get().startActivity(Intent.createChooser(intent, openPageNotifyString));
	}
	
	/**
	 * Resizes, then reapplies the stored scale; because SetScale keeps the maximum, this leaves
	 * the scale unchanged.
	 */
	private static void SetSize(float fWidth, float fHeight)
	{
		SetSizeOriginal(fWidth, fHeight);
		SetScale(sScale);
	}
	
	/**
	 * With a nonzero page width, the scale is set so that width fills the view: 720 px across a
	 * 360 px page gives 720 / 360 * 100 = 200. Assigning sScale before SetScale lets this path
	 * lower the scale too, e.g. from 300 to 150. A width of 0 falls back to SetSize.
	 */
	private static void SetSizeHtmlWidth(float fWidth, float fHeight,float webWidth)
	{
		if(webWidth == 0)
		{
			SetSize(fWidth, fHeight);
		}
		else
		{
			SetSizeOriginal(fWidth, fHeight);
			sScale = fWidth / webWidth * 100;
			BJMFoundationDefine.LogD("html scal "+sScale);
			SetScale(sScale);
		}
	}
	
	/**
	 * The first sizing after creation adds the LinearLayout to the root FrameLayout, which is what
	 * puts the web view on screen. Width and height are cast to int pixels.
	 */
	private static void SetSizeOriginal(float fWidth, float fHeight)
	{
		if(sFrameLayout != null)
		{
			//如果网页还没显示，则直接显示出来
			if(sLinearLayout.get().getParent() == null)
			{
				sFrameLayout.get().addView(sLinearLayout.get());
			}
		}
		
		LinearLayout.LayoutParams webViewParams = (LinearLayout.LayoutParams)sWebView.get().getLayoutParams();
		if(webViewParams != null)
		{
			webViewParams.width = (int)fWidth;
			webViewParams.height = (int)fHeight;
			sWebView.get().setLayoutParams(webViewParams);
		}
	}
	
	/**
	 * The position is stored as left and top margins inside the LinearLayout, offsetting the web
	 * view from its top-left corner; fractions are cut by the int cast.
	 */
	private static void SetPosition(float fPosX, float fPosY)
	{
		//首先获取该webview的布局对象
		LinearLayout.LayoutParams webViewParams = (LinearLayout.LayoutParams)sWebView.get().getLayoutParams();
		
		//设置该布局对象的位置
		if(webViewParams != null)
		{
			webViewParams.leftMargin = (int)fPosX;
			webViewParams.topMargin = (int)fPosY;
			sWebView.get().setLayoutParams(webViewParams);
		}
	}
	
	private static void JumpToUrl(String strUrl)
	{
		// MSG_LOAD_START is queued rather than shown here, so the overlay appears after this
		// message finishes.
		sWebView.get().loadUrl(strUrl);
		sWebViewHandler.sendEmptyMessage(MSG_LOAD_START);
	}
	
	private static void SetVisible(boolean bVisible)
	{
		if(bVisible)
		{
			sWebView.get().setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE keeps the view's space in the layout, unlike GONE.
			sWebView.get().setVisibility(View.INVISIBLE);
		}
		
	}
	
	/**
	 * Detaches the web view, its layout and the overlay from the screen. The static fields still
	 * hold them, so a later size message re-adds the same LinearLayout.
	 */
	private static void RemoveWebView()
	{
		if(sFrameLayout != null && sLinearLayout != null)
		{
			sLinearLayout.get().removeView(sWebView.get());
			sFrameLayout.get().removeView(sLinearLayout.get());
			if(sFrameLayout.get().indexOfChild(progress)>=0)
			{
				BJMFoundationDefine.LogD("remove pogress");
				sFrameLayout.get().removeView(progress);
			}
		}
	}
	
	/**
	 * Builds the loading overlay: a spinner and a white text row centred in a RelativeLayout, on a
	 * black background with alpha 0x10. The overlay is built once per constructor call and reused
	 * for every load.
	 */
	private static void initProgress(Context con,String strProgress)
	{
		 progress=new RelativeLayout(con);
		
		 LinearLayout wrapLayout = new LinearLayout(con);
		 LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(
	                 LinearLayout.LayoutParams.WRAP_CONTENT,
	                 LinearLayout.LayoutParams.WRAP_CONTENT);
		
		 wrapLayout.setBackgroundColor(0x10000000);
		 wrapLayout.setLayoutParams(lp);
		 wrapLayout.setPadding(10, 10, 20, 10);
		 wrapLayout.setOrientation(LinearLayout.HORIZONTAL);
		 ProgressBar bar = new ProgressBar(con);
	     
		 TextView tx = new TextView(con);
		 tx.setTextColor(Color.WHITE);
		 tx.setText(strProgress);
		 tx.setGravity(Gravity.CENTER_VERTICAL);
		 wrapLayout.addView(bar, lp);
		 
		 lp.height = ViewGroup.LayoutParams.FILL_PARENT;
		 lp.leftMargin = 10;
		 wrapLayout.addView(tx, lp);
		 
		 RelativeLayout.LayoutParams ll =new RelativeLayout.LayoutParams(
				 RelativeLayout.LayoutParams.WRAP_CONTENT,
				 RelativeLayout.LayoutParams.WRAP_CONTENT);
		 ll.addRule(RelativeLayout.CENTER_IN_PARENT);
		 progress.addView(wrapLayout, ll);
		  progress.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            // Returning false leaves touches unconsumed. The layout is not clickable, so they
	            // fall through to the views beneath it.
	            return false;
	             }
	        });
		 	
	}
	
	/**
	 * On first show, the overlay is added to the root layout with the web view's current width,
	 * height and margins, so it covers the web view. Those bounds are copied only then; later
	 * calls just make it visible again.
	 */
	private static void showProgress()
	{
		if(sFrameLayout.get().indexOfChild(progress)<0)
		{
			LinearLayout.LayoutParams webviewLP = (LinearLayout.LayoutParams)sWebView.get().getLayoutParams();
		    FrameLayout.LayoutParams lp =new FrameLayout.LayoutParams(
	                FrameLayout.LayoutParams.WRAP_CONTENT,
	                FrameLayout.LayoutParams.WRAP_CONTENT);
		    
		    lp.width = webviewLP.width;
		    lp.height = webviewLP.height;
		    lp.leftMargin = webviewLP.leftMargin;
		    lp.topMargin = webviewLP.topMargin;
		    
		    sFrameLayout.get().addView(progress,lp);
			BJMFoundationDefine.LogD("show pogress");
		}
		if(progress.getVisibility() != View.VISIBLE)
			progress.setVisibility(View.VISIBLE);
	}
	
	private static void dismissProgress()
	{
		// GONE hides the overlay but leaves it in the root layout, so the next showProgress only
		// flips visibility.
		if(sFrameLayout.get().indexOfChild(progress)>=0 && progress.getVisibility() == View.VISIBLE)
		{
			BJMFoundationDefine.LogD("dismiss pogress");
			progress.setVisibility(View.GONE);
		}
	}
	
}
