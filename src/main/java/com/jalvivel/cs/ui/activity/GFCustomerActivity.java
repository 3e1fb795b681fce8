/*
 * Hosts the customer service page inside the BJMGFActivity frame and applies the locale stored in
 * CSConfig on create, on resume and on configuration changes. onCreate reads the root view and
 * page manager provided by the base class, adds a CustomerServiceView as a page, and sets the
 * image loader up for the views it shows. onActivityResult turns two kinds of picker results into
 * events on the inherited eventBus: a Matisse multi-selection becomes an ImageListEvent, and a
 * single picked image becomes a FileRevEvent carrying a local file path.
 */
package com.jalvivel.cs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.cs.model.event.ImageListEvent;
import com.jalvivel.cs.ui.view.impl.CustomerServiceView;
import com.jalvivel.cs.utils.CSUtility;
import com.jalvivel.foundation.event.FileRevEvent;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.sdk.ft_imageloader.UniversalImageLoaderHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.LocalInstance;

import java.util.List;

public class GFCustomerActivity extends BJMGFActivity {
	private static final String TAG = GFCustomerActivity.class.getSimpleName();
	private PageManager mContentManager;
	private CustomerServiceView mCustomerServiceView;
	private ViewGroup mRootLayout;

	/**
	 * Holds the URIs from the last Matisse result before they are checked and posted.
	 */
	List<Uri> mSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Change_Language","GFCustomerActivity local="+ CSConfig.getInstance().getLocale());
		// The locale is copied into Matisse's LocalInstance as well as into this activity's
		// configuration, and only when CSConfig has one set.
		if(CSConfig.getInstance().getLocale()!=null){
			LocalInstance.INSTANCE.locale = CSConfig.getInstance().getLocale();
			CSUtility.updateConfiguration(this);
		}
		// requestWindowFeature has to run before any content is set, so it is called ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// root, manager and eventBus are not declared here. They come from BJMGFActivity, and root
		// and manager are read only after super.onCreate has run.
		mRootLayout = root;
		mContentManager = manager;
		mCustomerServiceView = new CustomerServiceView(this, mContentManager, GFCustomerActivity.this);
		mContentManager.addPage(mCustomerServiceView);
		LogProxy.i(TAG,"after csconfig:" + CSConfig.getInstance().toString());
		// RESULT_OK is set up front, so the caller gets OK whenever this activity finishes unless
		// it is changed later.
		setResult(Activity.RESULT_OK);
		UniversalImageLoaderHelper instance = UniversalImageLoaderHelper.getDefault();
		instance.init(this);
	}

	@Override
	protected void onResume(){
		// Puts the CSConfig locale back in force each time the activity returns to the foreground.
		if(CSConfig.getInstance().getLocale()!=null){
			CSUtility.updateConfiguration(this);
		}
		super.onResume();
	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(CSConfig.getInstance().getLocale()!=null){
			CSUtility.updateConfiguration(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result of the Matisse picker. The selected URIs are passed through
		// CSUtility.checkUriValid before being posted.
		if (requestCode == 734 && resultCode == RESULT_OK) {
			mSelected = Matisse.obtainResult(data);
			eventBus.post(new ImageListEvent(CSUtility.checkUriValid(this, mSelected)));
		} else if (requestCode == 1000 && resultCode == RESULT_OK
				&& data != null) {
			Uri selectedImage = data.getData();
			String picturePath = null;
			LogProxy.i(TAG,"uri = " + data.getData());
			if (URLUtil.isFileUrl(data.getData().toString())) {
				picturePath = data.getData().getPath();
				LogProxy.i(TAG, "return data is direct file path:" + picturePath);
			} else if (URLUtil.isContentUrl(data.getData().toString())){
				String[] filePathColumn = {MediaStore.Images.Media.DATA};
				Cursor cursor = GFCustomerActivity.this.getContentResolver()
						.query(selectedImage, filePathColumn, null, null, null);
				// The first row is read only when moveToFirst succeeds, so a missing cursor or one with
				// no row leaves the path unresolved.
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						picturePath = cursor.getString(columnIndex);
					}
					LogProxy.i(TAG,"picture path:" + picturePath);
					cursor.close();
				}
			} else {
				LogProxy.i(TAG, "Do not support uri = " + data.getData().toString());
				Toast.makeText(this,
						ReflectResourcer.getStringId(this, "ft_foundation_sdk_question_image_pick_error"),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// picturePath is still null when the content query returns no cursor or no row, and
			// the event is posted with that null value.
			eventBus.post(new FileRevEvent(picturePath));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
