/*
 * Gates the app's launch screen on runtime permissions and an optional OBB check, then hands off
 * to PublishActivity and closes itself. onCreate loads the SDK configuration, records whether this
 * is the first launch, and calls checkPermissions. That check reads a semicolon-separated list
 * from the "bjm.permissions" manifest meta-data and either passes or opens a request, dialog or
 * settings screen. Every result callback runs the check again, so the loop repeats until it
 * passes. The shared CHECK_PERMISSION_COUNT and isFirstlaunch decide whether the user is asked
 * in-app or sent to the app's settings page. Once the check passes, start() runs the OBB check and
 * then loadGame().
 */
package org.zaltador.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.zaltador.foundation.BJMFoundationHelpler;
import org.zaltador.foundation.BJMGamReportHelper;
import org.zaltador.foundation.BJMObbInterface;
import org.zaltador.foundation.BJMReflectHelper;

public class PublishMainActivity extends Activity {
	/**
	 * Static, so it outlives this activity instance. Once loadGame has set it, any later start()
	 * in the same process only finishes this activity instead of launching the game again.
	 */
	private static boolean inited = false;
	/**
	 * Request codes that tell onActivityResult and onRequestPermissionsResult which screen is
	 * returning: the overlay screen, the runtime permission request, or the app details settings.
	 */
	private int ALERT_WINDOW = 100000;
	private int PERMISSIONS = 100001;
	private int DETAIL_SETTINGS = 100002;
	/**
	 * Number of prompt rounds shown so far. At 0 the system request is used directly; from 1 the
	 * explanatory dialog is shown; from 2 that dialog switches to settings/quit wording.
	 */
	private int CHECK_PERMISSION_COUNT = 0;
	/**
	 * True only on the very first onCreate after install or data clearing; set by setFirstLanuch.
	 */
	private boolean isFirstlaunch = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("PublishMainActivity","PublishMainActivity : onCreate");
		BJMPublishLoader.activity = this;
		BJMPublishLoader.openSdkConfig("sdk.xml");
		BJMPublishLoader.loadConfiguration(this);

		// Null when the launching intent carries no data URI.
		BJMFoundationHelpler.startupUrl = getIntent().getDataString();

		BJMFoundationHelpler.setGameLocale(this, BJMPublishLoader.GetLocale());

		setFirstLanuch();
		BJMGamReportHelper.reportEventToGam(this, this, BJMGamReportHelper.STATUS_MAIN_ONCREATE);
		// The event is sent only when permissions pass on this first call; otherwise start() is
		// reached later from a result callback.
		if (checkPermissions()) {
			BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK,"sendEventMaster",new Class[]{String.class,String.class},"{\"activity\":\"PublishMainActivity\",\"PluginName\":\""+BJMPublishLoader.strPlugins+"\"}","onCreate");
			start();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i("PublishMainActivity","main onNewIntent");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both settings screens return here, and returning re-runs the whole check, which may open
		// the next prompt.
		if(requestCode ==ALERT_WINDOW||requestCode==DETAIL_SETTINGS) {
			if (checkPermissions()) {
				start();
			}
		}
		// Every activity result is also forwarded to the OBB helper, including permission-flow
		// codes.
		if(BJMPublishLoader.GetUseOBB()) {
			BJMPublishOBBHelper.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for(int per_value : grantResults){
			Log.i("onRequestPermissionsResult","grantResult = "+per_value);
		}
		// A denial is not handled separately: checkPermissions just runs again and moves on to the
		// next escalation step.
		if(requestCode == PERMISSIONS) {
			if (checkPermissions()) {
				start();
			}
		}
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}
	/**
	 * Reads the stored flag, which defaults to true, then writes false with commit() so the write
	 * finishes before the check runs.
	 */
	private void setFirstLanuch(){
		SharedPreferences sp = getSharedPreferences(this.getPackageName(),0);
		isFirstlaunch = sp.getBoolean("isFirstLanuch",true);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("isFirstLanuch",false);
		edit.commit();
	}
	private void showDialog(String tip,String tipOK,String tipCancel,final ArrayList<String> requests){
		new AlertDialog.Builder(PublishMainActivity.this,android.R.style.Theme_Material_Dialog_Alert).setMessage(tip)
				.setCancelable(false)
				.setPositiveButton(tipOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On first launch: round 0 is the system request (count becomes 1), round
                        // 1 is this dialog (count 2), and its OK button asks again. Round 2 makes
                        // count 3, so OK opens settings instead. On a later launch, OK always goes
                        // straight to settings.
                        if(CHECK_PERMISSION_COUNT<3&&isFirstlaunch) {
                            requestPermissions(requests.toArray(new String[0]), PERMISSIONS);
                        }else{

                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + getPackageName());
                            intent.setData(uri);
                            startActivityForResult(intent, DETAIL_SETTINGS);
                        }
                    }
                }).setNegativeButton(tipCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining closes the launcher without starting the game.
                        finish();
                    }
                }).create().show();
	}
	@SuppressLint("NewApi")
	private boolean checkPermissions() {
		BJMFoundationHelpler.setGameLocale(this, BJMPublishLoader.GetLocale());
		
		BJMGamReportHelper.reportEventToGam(this, this, BJMGamReportHelper.STATUS_MAIN_CHECKPERMISSIONS);
		boolean result = true;
		// Below API 23 there are no runtime permissions, so result stays true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			try {
				ApplicationInfo info =this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
				// Each ";"-separated entry is either a permission name or the keyword "overlay".
				// For example "android.permission.CAMERA;;overlay" splits into three parts, and
				// the empty one is skipped.
				String str = info.metaData.getString("bjm.permissions");
				String tip = getString(BJMReflectHelper.getStringId(this, "bjm_zaltador_sdk_power_allow"));
				String tipOK = getString(BJMReflectHelper.getStringId(this, "bjm_zaltador_sdk_power_allow_get_pressmion"));
				String tipCancel = getString(BJMReflectHelper.getStringId(this, "bjm_zaltador_sdk_power_allow_close"));

				if (str == null) {
					str = "";
				}

				if (tip == null) {
					tip = "";
				}

				String[] ps = str.split(";");
				final ArrayList<String> requests = new ArrayList<>();

				for (String s : ps) {
					if (s.equals("overlay")) {
						// On Flyme the overlay toggle is reached through the app details page;
						// elsewhere the system overlay screen is opened. Both return false at
						// once, and onActivityResult with ALERT_WINDOW repeats the check.
						if (BJMFoundationHelpler.isMeizuFlymeOS() && !Settings.canDrawOverlays(this)) {
							String toastString = this.getString(getResources().getIdentifier("bjm_zaltador_sdk_power_toast_floatview_tip", "string", getPackageName()));
							Log.d("BJMPublish", "toastString=" + toastString);
							Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show();
							Uri packageURI = Uri.parse("package:" + getPackageName());
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							startActivityForResult(intent, ALERT_WINDOW);
							return false;
						} else if (!Settings.canDrawOverlays(this)) {
							Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
							intent.setData(Uri.parse("package:" + getPackageName()));
							startActivityForResult(intent, ALERT_WINDOW);
							return false;
						}
					} else {
						if (!s.isEmpty() && this.checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
							requests.add(s);
						}
					}
				}

				// From the third round on, or on any launch after the first, the texts point the
				// user to settings or quitting.
				if (CHECK_PERMISSION_COUNT >= 2 || !isFirstlaunch) {
					tip = getString(BJMReflectHelper.getStringId(this, "bjm_zaltador_sdk_power_toast_allow"));
					tipOK = getString(BJMReflectHelper.getStringId(this, "bjm_zaltador_sdk_power_toast_allow_setting"));
					tipCancel = getString(BJMReflectHelper.getStringId(this, "bjm_zaltador_sdk_power_toast_allow_quit"));
				}
				final String tips = tip;
				final String tipOKs = tipOK;
				final String tipCancels = tipCancel;
				// Only permissions still ungranted were collected, so an empty list means the
				// check passes.
				if (requests.size() > 0) {
					showPermissionOverToast(requests,tips,tipOKs,tipCancels);
					result = false;

				}
			} catch ( Exception e) {
				// Any exception, such as missing meta-data, is only printed; result stays true and
				// the launch proceeds.
				e.printStackTrace();
			}

		}

		return result;
	}

	/**
	 * Returns null when the resource does not exist (id 0) or when it is blank, so callers can
	 * tell that no custom text is configured.
	 */
	private String getToastString(String name) {
		int id = BJMReflectHelper.getStringId(this, name);
		if(id>0){
			String toastString = getResources().getString(id);
			if(toastString.trim().isEmpty()){
				return null;
			}
			return toastString;
		}
		return null;
	}

	private void showPermissionOverToast(final ArrayList<String> requests,final String tips,final String tipOKs,final String tipCancels){

		String title = getToastString("kr_before_permission_title_engine");
		String msg = getToastString("kr_before_permission_msg_engine");
		String button_stting = getToastString("kr_before_permission_button_setting_engine");
		String button_cancel = getToastString("kr_before_permission_button_cancel_engine");
		// If any of the four custom texts is missing, the same escalation step runs directly with
		// no pre-permission dialog.
		if(title == null || msg ==null || button_cancel == null || button_stting ==null){
			if(CHECK_PERMISSION_COUNT==0){
				requestPermissions(requests.toArray(new String[0]),PERMISSIONS);

			}else{
				showDialog(tips,tipOKs,tipCancels,requests);
			}

			Log.i("checkPermissions","checkPermissions : OK_COUNT = "+CHECK_PERMISSION_COUNT);
			CHECK_PERMISSION_COUNT++;
			return;
		}

		// Unlike the fallback path, the count only advances when the button is pressed. The dialog
		// offers no cancel choice.
		final AlertDialog.Builder ab = new AlertDialog.Builder(this,5);
		ab.setTitle(title);
		ab.setMessage(msg);
		ab.setNeutralButton(button_stting, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(CHECK_PERMISSION_COUNT==0){
					requestPermissions(requests.toArray(new String[0]),PERMISSIONS);

				}else{
					showDialog(tips,tipOKs,tipCancels,requests);
				}
				Log.i("checkPermissions","checkPermissions : OK_COUNT = "+CHECK_PERMISSION_COUNT);
				CHECK_PERMISSION_COUNT++;
			}
		});
		ab.setCancelable(false);
		ab.show();
	}

	private void checkOBB() {
		Log.i("PublishMainActivity","checkOBB");
		BJMGamReportHelper.reportEventToGam(this, this, BJMGamReportHelper.STATUS_MAIN_CHECKOBB);
		if(!BJMPublishLoader.GetUseOBB()) {
			loadGame();
		} else {
			// The helper reports through mBjmObbInterface, which either loads the game or closes
			// this activity.
			BJMPublishOBBHelper.checkOBB(this, mBjmObbInterface);
		}
    }

    BJMObbInterface mBjmObbInterface = new BJMObbInterface() {
        public void onSuccess() {
        	loadGame();
        }

        public void onFailed() {
            finish();
        }
    };

    /**
     * Sets inited before finish(), so a relaunch of this activity in the same process exits right
     * away.
     */
    private void loadGame() {
    	Intent localIntent = new Intent(this, PublishActivity.class);
    	localIntent.setFlags(872415232);
    	startActivity(localIntent);
    	inited = true;
		finish();
    }

	private void start() {
		// Guards against launching PublishActivity twice from repeated result callbacks.
		if (!inited) {
			checkOBB();
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		Log.i("PublishMainActivity","PublishMainActivity : onResume");
	    super.onResume();
		// Each lifecycle callback is forwarded to the OBB helper only when OBB use is configured.
		if(BJMPublishLoader.GetUseOBB()) {
			BJMPublishOBBHelper.onResume();
		}
	}

  @Override
  protected void onPause() {  
	  Log.i("PublishMainActivity","PublishMainActivity : onPause");
	  super.onPause();
	  if(BJMPublishLoader.GetUseOBB()) {
	  	BJMPublishOBBHelper.onPause();
		}
  }  

  @Override
  protected void onStop() {  
	  Log.i("PublishMainActivity","PublishMainActivity : onStop");
	  super.onStop();
	  if(BJMPublishLoader.GetUseOBB()) {
	  	BJMPublishOBBHelper.onStop();
		}
  }    
	
  @Override
  protected void onStart() {  
	  Log.i("PublishMainActivity","PublishMainActivity : onStart");
      super.onStart();
	    if(BJMPublishLoader.GetUseOBB()) {
	    	BJMPublishOBBHelper.onStart();
			}
  }   
	
  @Override
  protected void onRestart() {
	  Log.i("PublishMainActivity","PublishMainActivity : onRestart");
      super.onRestart();
	    if(BJMPublishLoader.GetUseOBB()) {
		BJMPublishOBBHelper.onRestart();
		}
  }  
	
  @Override
  protected void onDestroy() {
  	Log.i("PublishMainActivity","PublishMainActivity : onDestroy");
    super.onDestroy();
    if(BJMPublishLoader.GetUseOBB()) {
    	BJMPublishOBBHelper.onDestroy();
		}
  }

	@Override
	public void onConfigurationChanged(Configuration mConfiguration) {
		Log.i("PublishMainActivity","PublishMainActivity : onConfigurationChanged");
		super.onConfigurationChanged(mConfiguration);
		
		// 配置变化后重新设置游戏语言
		BJMFoundationHelpler.setGameLocale(this, BJMPublishLoader.GetLocale());
	}

	/**
	 * Calls a public static method by class and method name through reflection. It passes no
	 * arguments when params is empty; any lookup or invocation error is only printed.
	 */
	public void invoke(String className,String methordName,Class[] params,Object... args){
		Class clz;
		try {
			clz = Class.forName(className);
			Method method=clz.getMethod(methordName,params);
			if (method!=null){
				if (params.length==0){
					method.invoke(null);
				}else
					method.invoke(null,args);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
