/*
 * Makes QR code PNG files and runs QR scans for native code, sharing the isExist flag so only one
 * request runs at a time. InvokeCreateQRImg sends a message to the handler built by the
 * constructor and blocks its caller on sycObject until createQRCodeImg's finally block marks the
 * task done. InvokeCreateViewQRScan starts CaptureActivity for a result; onActivityResult stores
 * the scanned text, and a later "onResume" broadcast on the mediator action makes runGLThread pass
 * it to native code on the Cocos2d-x GL thread.
 */
package org.zaltador.gui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.zaltador.foundation.BJMFoundationDefine;
import org.zaltador.zxing.activity.CaptureActivity;
import org.zaltador.zxing.encoding.EncodingHandler;
import com.google.zxing.WriterException;

public class BJMQRCodeHelpler implements PreferenceManager.OnActivityResultListener{

	public static final int MSG_CREATE_QR_IMG 			= 0;
	public static final int MSG_GET_QR_RESULT 			= 1;
			
	private final static String PARAM_CONTENT 			= "strData";
	private final static String PARAM_IMAGPATH 			= "strImagePath";
	private final static int REQUEST_CODE = 1234098;  
	
	private static Handler sHandler = null;
	private static WeakReference<Context> sContext = null;
	private static WeakReference<Activity> sActivity = null;

	private static String resultStr = null;
	private static Object sycObject = new Object();
	private static boolean sQRImgDone = false;
	private static boolean isExist = false;
	
	private final String ACTION = "BjmProxyMediator";
	
	public BJMQRCodeHelpler(Context context) {
		sContext = new WeakReference<Context>(context);
		// The cast requires the context to be an Activity; the receiver is registered on it here
		// and unregistered when an "onDestroy" broadcast arrives.
		sActivity = new WeakReference<Activity>((Activity) context);
		InitHandler();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		sActivity.get().registerReceiver(mediatorRecevier, filter);

		Log.i(BJMFoundationDefine.EngineName, "BJMQRCodeHelper register mediatorRecevier");
	}

	private static void InitHandler() {
		sHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				synchronized (this) {
					switch (msg.what) {
					case MSG_CREATE_QR_IMG:
						createQRCodeImg(msg.getData().getString(PARAM_CONTENT),
								msg.getData().getString(PARAM_IMAGPATH));
						break;
					case MSG_GET_QR_RESULT:
						getQRCodeStr();
						break;
					default:
						break;
					}
				}
			}
		};
	}

	public static void InvokeCreateViewQRScan() {
		if (!isExist) {
			isExist = true;
			sHandler.sendEmptyMessage(MSG_GET_QR_RESULT);
		}
	}

	public static void InvokeCreateQRImg(String strData, String strImagePath) {
		if (!isExist) {
			isExist = true;
			Message message = new Message();
			message.what = MSG_CREATE_QR_IMG;
			Bundle bundle = new Bundle();
			// These keys match PARAM_CONTENT and PARAM_IMAGPATH, which the handler reads.
			bundle.putString("strData", strData);
			bundle.putString("strImagePath", strImagePath);
			message.setData(bundle);
			// Reset before sending, so a true left from an earlier image cannot end this wait
			// early.
			sQRImgDone = false;
			// The caller then blocks until the handler thread runs createQRCodeImg, so this must
			// not be called on that handler's own thread, or the wait never ends.
			sHandler.sendMessage(message);

			// wait for output qr code content
			synchronized (sycObject) {
				try {
					// Waits until the image task has finished; an interrupt also ends the wait.
					while (!sQRImgDone) {
						sycObject.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			isExist = false;
		}
	}
	
	
	public static void getQRCodeStr() {
		Intent intent = new Intent();  
        intent.setClass(sActivity.get(),CaptureActivity.class);  
        sActivity.get().startActivityForResult(intent, REQUEST_CODE);  
	}
	
	private static Method invokeRunOnGLThreadMethod(){
		try {
			final String ClassName = "org.cocos2dx.lib.Cocos2dxActivity";
			final String methodName = "runOnGLThread";
			Class<?> clazz = Class.forName(ClassName);
			// getDeclaredMethod finds only methods declared on that exact class; any lookup
			// failure is printed and null is returned.
			return clazz.getDeclaredMethod(methodName, Runnable.class);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return null;
	}
    
	public static void createQRCodeImg(String str_content, String str_image_path) {
		try {
			// the output file is opened before the content is checked
			File file = new File(str_image_path);  
			FileOutputStream out =  new FileOutputStream(file);  
			String contentString = str_content;
			if (contentString != null && !"".equals(contentString.trim())) {
			    Bitmap qrCodeBitmap = EncodingHandler.createQRCode(contentString, 500);  
			    // PNG is lossless, so the quality value 100 does not change the output.
			    qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);  
			    out.flush();  
			    out.close(); 
			} else {
				Toast.makeText(sActivity.get(), "Text can not be empty", Toast.LENGTH_SHORT).show();
			}
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
            synchronized(sycObject){
            	// The finally block runs on every path through the try, so the caller waiting in
            	// InvokeCreateQRImg is woken even after a caught failure.
            	sQRImgDone = true;
            	sycObject.notify();
            } 
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean isQR = false;
		// Only a successful result for REQUEST_CODE keeps isExist set, so the next "onResume"
		// broadcast delivers the text; any other result clears the flag and runGLThread then
		// returns at once.
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
			String scanResult = data.getExtras().getString("result");
			resultStr = scanResult;
			isQR = true;
		}else{
			isExist = false;
		}
		
		return isQR;
	}
	
	public class OnMediatorReceiver extends BroadcastReceiver {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
			String action = intent.getAction();  
			if (action.equals(ACTION)) {

				String param = intent.getExtras().getString("param");
				// The param extra is matched ignoring case; other values are ignored.
				if (param.equalsIgnoreCase("onResume")) {
					runGLThread();
				} else if (param.equalsIgnoreCase("onDestroy")) {
					Log.i(BJMFoundationDefine.EngineName, "BJMQRCodeHelper unregister mediatorRecevier");
					((Activity) sActivity.get()).unregisterReceiver(mediatorRecevier);
				}
			}  
        }  
    }  
	private OnMediatorReceiver mediatorRecevier = new OnMediatorReceiver();
	
	private void runGLThread()
	{
		if(!isExist){
			return;
		}
		
		try {
			Log.i(BJMFoundationDefine.EngineName, "runGLThread qrcode result");
			Method m = invokeRunOnGLThreadMethod();
			if(m == null){
				isExist = false;
				return;
			}
            // runOnGLThread is invoked on the stored activity, so that activity must be a
            // Cocos2dxActivity; the Runnable reads resultStr when it runs on the GL thread.
            m.invoke(sActivity.get(), new Runnable() {
				@Override
				public void run() {
					nativeNotifyScanResult(resultStr);
				}});
        } catch (IllegalAccessException e) {
        	e.printStackTrace();
        }catch (InvocationTargetException e) {
        	e.printStackTrace();
        }
		
		// Cleared after posting, or after a reflection failure above, so a new scan or image
		// request is accepted.
		isExist = false;
	}
	
	private static native void nativeNotifyScanResult(String result);
}
