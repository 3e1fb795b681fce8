package com.mellario.obbdownloader;

import android.app.Activity;

import com.google.android.vending.expansion.downloader.Helpers;
import com.mellario.obbdownloader.common.XAPKFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the expansion files an ObbInfo describes and whether they are in place on the device.
 */
public class ObbHelper {

	private final Activity mActivity;
	private final List<XAPKFile> mFiles = new ArrayList<XAPKFile>();

	public ObbHelper(Activity activity, ObbInfo info) {
		mActivity = activity;
		// The main file is always expected. The patch file is expected only with a version above
		// 0.
		mFiles.add(new XAPKFile(true, info.getMainObbVersion()));
		if (info.getPatchObbVersion() > 0) {
			mFiles.add(new XAPKFile(false, info.getPatchObbVersion()));
		}
	}

	/**
	 * True when every file is in the app's OBB folder under its expansion-file name. The size is
	 * not compared: the downloader writes a file under this name only once it is complete.
	 */
	public boolean expansionFilesDelivered() {
		for (XAPKFile file : mFiles) {
			// The name carries the version, so a file of another version doesn't count.
			String fileName = Helpers.getExpansionAPKFileName(mActivity, file.mIsMain, file.mFileVersion);
			if (!Helpers.doesFileExist(mActivity, fileName)) {
				return false;
			}
		}
		return true;
	}

	/** The download service connection belongs to the downloader client (DownloaderUtil); the helper holds none. */
	public void connect() {
	}

	/**
	 * There is nothing to release, as with connect.
	 */
	public void disconnect() {
	}
}
