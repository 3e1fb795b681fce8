/*
 * Lets native code pick an image from the camera or the gallery, optionally crop it, then scale
 * and save it and report success back to native code on the GL thread.
 * InvokeOpenImageSelectorMessage puts the request into a Bundle and posts it to a Handler. The
 * Handler copies it into static fields and launches the camera or picker. onActivityResult then
 * turns the returned URI into a file path and either opens a gallery view, when width or height is
 * 0, or starts ClipImageActivity. The clipping result leads to DealFilePath, which decodes,
 * rotates and scales the cropped file and writes it to outputPath. The constructor must run first
 * because it stores the activity and creates the Handler, and the static isOperating flag drops
 * new requests while one is in flight.
 */
package org.zaltador.gui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.GF.clipimage.ClipImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.zaltador.foundation.BJMFoundationDefine;

public class BJMSystemImageSelectorHelpler implements PreferenceManager.OnActivityResultListener {

	public static final int MSG_OPEN_IMAGE_SELECTOR_ACTIVITY = 0;
	/**
	 * Both camera and gallery launches use INTENT_IMAGE_SELECTOR_ACTIVITY; the clipping code is
	 * matched when the crop result returns, and the capture code only matters when its result is
	 * cancelled.
	 */
	public static final int INTENT_IMAGE_SELECTOR_ACTIVITY = 12340;
	public static final int INTENT_IMAGE_CLIPPING_ACTIVITY = 12341;
	public static final int INTENT_IMAGE_CAPTURE_ACTIVITY = 12342;

	// =========================BJImageSelectorConfig===============BEGIN
	private static final String PARAM_OUTPUT_WIDTH = "output_width";
	/**
	 * These keys are only written by InvokeOpenImageSelectorMessage and read back by the Handler,
	 * so the same constant is used on both sides.
	 */
	private static final String PARAM_OUTPUT_HEIGHT = "ouput_height";
	private static final String PARAM_COMPRESS_FORMAT = "compress_format";
	private static final String PARAM_QUALITY = "quality";
	private static final String PARAM_OUTPUT_PATH = "output_path";
	private static final String PARAM_USE_CAMERA = "use_camera";
	// =========================BJImageSelectorConfig=================END
	private static Handler sSystemHandler = null;

	/**
	 * Held weakly, so get() can return null once the activity is gone; every launch and query goes
	 * through it.
	 */
	private static WeakReference<Activity> sActivity = null;
	/**
	 * A width or height of 0 skips cropping and saving; the picked image is shown in the gallery
	 * view instead.
	 */
	private static int outputWidth = 0;
	private static int outputHeight = 0;
	private static String outputPath;
	/**
	 * Only "jpg" and "png" (case-insensitive) are recognised by GetCompressFormat; any other text
	 * yields JPEG.
	 */
	private static String compressFormat = "jpg";
	/**
	 * Set by InvokeOpenImageSelectorMessage and cleared on cancel, on Close, after DealFilePath,
	 * when no camera URI is available, and when the gallery has only one picture.
	 */
	private static boolean isOperating = false;
	/**
	 * Passed straight to Bitmap.compress as the 0–100 quality hint, which PNG output ignores.
	 */
	private static int quality = 75;
	/**
	 * Written by the GL-thread runnable in runGLThreadForSize and read by the thread waiting on
	 * it.
	 */
	private static int[] _retSize = null;
	private static boolean useCamera = false;
	/**
	 * Kept between launching the camera and its result, because the camera writes to this URI and
	 * the result is read from here rather than from the returned intent.
	 */
	private static Uri photoUri;

	/**
	 * The Handler is created with the no-argument constructor, so it binds to the calling thread's
	 * Looper; construct this on a thread that has one, such as the UI thread.
	 */
	public BJMSystemImageSelectorHelpler(Activity activity) {
		sActivity = new WeakReference<Activity>(activity);
		InitHandler();
	}

	// =========================BJImageSelectorResultHandler=============Begin

	public static void Close(boolean success) {
		// The flag is cleared before posting, so the native callback can already start a new
		// request.
		isOperating = false;
		postImageSelectResult(success);
	}

	public static Bitmap.CompressFormat GetCompressFormat() {
		if (compressFormat.equalsIgnoreCase("jpg"))
			return Bitmap.CompressFormat.JPEG;
		else if (compressFormat.equalsIgnoreCase("png"))
			return Bitmap.CompressFormat.PNG;
		return Bitmap.CompressFormat.JPEG;
	}

	// =========================BJImageSelectorResultHandler=================End

	private static void InitHandler() {
		// Replaced on every construction; messages posted earlier to an older Handler still run
		// there.
		sSystemHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				synchronized (this) {
					switch (msg.what) {

					case MSG_OPEN_IMAGE_SELECTOR_ACTIVITY:
						// Request settings live in static fields because onActivityResult, running
						// much later, reads them.
						outputWidth = msg.getData().getInt(PARAM_OUTPUT_WIDTH);
						outputHeight = msg.getData().getInt(PARAM_OUTPUT_HEIGHT);
						outputPath = msg.getData().getString(PARAM_OUTPUT_PATH);
						compressFormat = msg.getData().getString(
								PARAM_COMPRESS_FORMAT);
						quality = msg.getData().getInt(PARAM_QUALITY);
						useCamera = msg.getData().getBoolean(PARAM_USE_CAMERA);
						BJMFoundationDefine
								.LogD("MSG_OPEN_IMAGE_SELECTOR_ACTIVITY "
										+ useCamera);
						Intent intent = null;
						if (useCamera) {
							// Camera path: first try an empty MediaStore image row as the capture
							// target, then fall back to a timestamped IMG_ file in DCIM/Camera on
							// the first writable volume.
							intent = new Intent("android.media.action.IMAGE_CAPTURE");
							 try {  
                                 ContentValues values = new ContentValues();
                                 values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");  
                                 photoUri = sActivity.get().getContentResolver().insert((MediaStore.Images.Media.EXTERNAL_CONTENT_URI), values);

							 }catch (Exception e) {
								 e.printStackTrace();
							 }

							if(null == photoUri)
							{
								try {
									SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
									String TimeStamp = timeStampFormat.format(new Date()); 
									String dcim_camera_path = getSDCardPath("/DCIM/Camera");
									String fileStr = dcim_camera_path + "/IMG_" + TimeStamp + ".jpg";
									photoUri = Uri .fromFile(new File(fileStr));
								} catch (Exception e) {
									e.printStackTrace();	
								}
							}
							
							// Neither target could be made, so a short toast is shown and the
							// request ends without launching the camera.
							if(null == photoUri)
							{
								Toast.makeText(sActivity.get(), "没有SD卡", Toast.LENGTH_SHORT).show();
								// isOperating is cleared before this return, so later requests
								// can run.
								isOperating = false;
								return;
							}
							BJMFoundationDefine
									.LogD("MSG_OPEN_IMAGE_SELECTOR_ACTIVITY photoUri"
											+ photoUri.toString());
							// With EXTRA_OUTPUT set, the full image goes to photoUri, which
							// onActivityResult uses instead of the result intent's data.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
							sActivity.get().startActivityForResult(intent,
									INTENT_IMAGE_SELECTOR_ACTIVITY);
						} else {
							BJMFoundationDefine.LogD("pick picture from gallery");
							 // Only the _ID column is queried, just to count the images in the
							 // media store.
							 Cursor mCursor = sActivity.get().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, null, null, null);
						     // With exactly one image in the store, a toast asks the user to add
						     // photos and the picker is not opened.
						     if(mCursor!=null && mCursor.getCount()==1){
						    	 BJMFoundationDefine.LogD("have only one picture");
						    	 Toast.makeText(sActivity.get(), "请您添加照片到图库", Toast.LENGTH_SHORT).show();
						    	 mCursor.close();
						    	 isOperating = false;
						    	 return;
						     }
						     if(mCursor!=null){
						    	 mCursor.close();
						     }
						     // ACTION_PICK on the images collection returns the chosen item's
						     // content URI in the result intent's data.
						     intent =  new Intent(
										Intent.ACTION_PICK,
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							sActivity.get().startActivityForResult(intent,
									INTENT_IMAGE_SELECTOR_ACTIVITY);
						}
						break;

					}
				}
			}
		};
	}




	/**
	 * Appends SubPath to each volume path in order and returns the absolute path of the first that
	 * is an existing writable directory in which a timestamped test directory can be created. It
	 * returns null when no volume passes or the volume list is null. For example, volumes {"/a",
	 * "/b"} with SubPath "/DCIM/Camera" try "/a/DCIM/Camera" first.
	 */
	public static String getSDCardPath(String SubPath) {
        String _path = null;
        String rootPath = null;
        String[] devMountList = getVolumePaths();
        // getVolumePaths returns null on any reflection failure, and then no path is returned.
        if (devMountList == null) {
        	return null;
        }
        for(int i=0; i<devMountList.length;i++)
        {
        	if(SubPath != null)
        	{
        		_path= devMountList[i] +SubPath;
        		
        	}else{
        		_path= devMountList[i];
        	}
        	File file = new File(_path);
            if (file.isDirectory() && file.canWrite()){
                boolean success = true;
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("ddMMyyyy_HHmmss");
                String TimeStamp = timeStampFormat.format(new Date()); 
                // 测试存储路径是否可写
                File testWritable = new File(_path, "test_" + TimeStamp);
                // mkdirs returns false if the directory already exists, so a name clash also
                // counts as not writable.
                if (testWritable.mkdirs())
                {
                        // 删除文件夹
                        testWritable.delete();
                }else{
                        success = false;
                }
                if (success){
                        // 如果文件夹可用，则返回
                        rootPath = _path;
                        break;
                }
            }
        }
        if(rootPath != null){
        		File sdPath = new File(rootPath);
                rootPath = sdPath.getAbsolutePath();
        }
        return rootPath;
	}
        
        
   /**
    * Calls StorageManager.getVolumePaths by reflection; any exception, including a missing method
    * or a collected activity, yields null.
    */
   public static  String[] getVolumePaths() {
	   String[] volumePaths =null; 
	   try {
		   StorageManager mStorageManager = ((StorageManager)sActivity.get().getSystemService(Activity.STORAGE_SERVICE));
		   Method methodGetPaths = mStorageManager.getClass().getMethod("getVolumePaths");
		   volumePaths = ((String[]) methodGetPaths.invoke(mStorageManager));
	   } catch (Exception e) {
		   e.printStackTrace();
	   }
	   return volumePaths;
   }


        


	/**
	 * Registered as a PreferenceManager listener; it always returns false, so the result is never
	 * reported as consumed.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri imagUri;
		BJMFoundationDefine.LogD("OnActivityResult: requestCode:"
				+ requestCode + ", resultCode:" + resultCode);

		// isOperating is cleared for any cancelled request code, before the code is checked; only
		// the three known codes post a failure.
		if (resultCode == Activity.RESULT_CANCELED) {
			isOperating = false;
			switch (requestCode) {
			case INTENT_IMAGE_SELECTOR_ACTIVITY:
			case INTENT_IMAGE_CLIPPING_ACTIVITY:
			case INTENT_IMAGE_CAPTURE_ACTIVITY:
				postImageSelectResult(false);
				break;
			}
		} else {
			String outpath;
			switch (requestCode) {
			case INTENT_IMAGE_SELECTOR_ACTIVITY:
				BJMFoundationDefine.LogD("INTENT_IMAGE_SELECTOR_ACTIVITY ret");
				if (useCamera) {
					imagUri = photoUri;
				} else {
					imagUri = data.getData();
				}
				// A null URI ends handling with a failure result and clears isOperating.
				if (imagUri == null) {
					Close(false);
					break;
				}
				String path = null;
				// search for source path
				if (URLUtil.isFileUrl(imagUri.toString())) {
					path = imagUri.getPath();
					BJMFoundationDefine
							.LogD("return data is direct file path:"
									+ path);
				} else if (URLUtil.isContentUrl(imagUri.toString())) {
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor actualimagecursor = sActivity.get()
							.getContentResolver()
							.query(imagUri, proj, null, null, null);
					int actual_image_column_index = actualimagecursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// The first row of the query is taken as the picked image.
					actualimagecursor.moveToFirst();
					path = actualimagecursor
							.getString(actual_image_column_index);
					actualimagecursor.close();
					BJMFoundationDefine.LogD("path = "
							+ path);
				} else {
					BJMFoundationDefine
							.LogD("Do not support uri = "
									+ imagUri.toString());
				}
				// scan file to 相机相册
				if (useCamera && path != null) {
					MediaScannerConnection.scanFile(sActivity.get(),
							new String[] { path }, null, null);
				}
				// In the gallery-view branch, a picker result needs non-null data and a camera
				// result is always shown.
				if (outputWidth == 0 || outputHeight == 0) {
					if (data != null || useCamera) {
						ArrayList<String> aryList = new ArrayList<String>();
						aryList.add(path);
						BJMSystemGalleryHelpler.OpenGallery(aryList,0,true);
					}
				} else {
					// The crop output is a fixed "croptmp" file at the root of the first writable
					// volume; the clipping case rebuilds the same path, so both must stay in step.
					outpath =BJMSystemImageSelectorHelpler.getSDCardPath(null)+"/croptmp";
					BJMFoundationDefine.LogD("INTENT_IMAGE_SELECTOR_ACTIVITY outpath:"+outpath);
					BJMFoundationDefine
									.LogD("INTENT_IMAGE_SELECTOR_ACTIVITY outpath:"+outpath);
					// ClipImageActivity receives the target size, source path, output path and
					// INTENT_IMAGE_CLIPPING_ACTIVITY as "code".
					Intent intent = new Intent();
					intent.putExtra("width", outputWidth);
					intent.putExtra("height", outputHeight);
					intent.putExtra("path", path);
					intent.putExtra("outpath", outpath);
					intent.putExtra("code", INTENT_IMAGE_CLIPPING_ACTIVITY);
					ClipImageActivity.startActivity(sActivity.get(), intent);
				}
				break;
			// A successful capture result needs no handling here.
			case INTENT_IMAGE_CAPTURE_ACTIVITY:
				break;
			case INTENT_IMAGE_CLIPPING_ACTIVITY:
				BJMFoundationDefine
						.LogD("INTENT_IMAGE_CLIPPING_ACTIVITY ret");
				outpath =BJMSystemImageSelectorHelpler.getSDCardPath(null)+"/croptmp";
				BJMFoundationDefine
						.LogD("INTENT_IMAGE_CLIPPING_ACTIVITY outpath:"+outpath);
				DealFilePath(outpath);
				break;
			}
		}

		return false;
	}

	/**
	 * Decodes, rotates and scales the file, then writes it to outputPath. When decoding fails,
	 * a failure is posted and isOperating is cleared.
	 */
	public static boolean DealFilePath(String filePath) {

		// On success this becomes DealFileData's result, which is both returned and posted to
		// native code.
		boolean success = false;
		Bitmap bitmap = getScaleBitmapFromFile(filePath);
		if (bitmap == null) {
			success = false;
			Close(success);
		} else {
			success = DealFileData(bitmap);
			isOperating = false;
			postImageSelectResult(success);
			// DealFileData has already recycled the bitmap, so this call finds it recycled and
			// returns false.
			bitmapRecycle(bitmap);
		}
		return success;
	}

	/**
	 * Compresses the bitmap to outputPath with the chosen format and quality. Any exception, such
	 * as an unwritable or null path, returns false. The bitmap is recycled either way, so callers
	 * must not use it afterwards.
	 */
	private static boolean DealFileData(Bitmap bitmap) {
		boolean success = true;
		Bitmap.CompressFormat complefmt = GetCompressFormat();
		try {
			FileOutputStream fos = new FileOutputStream(outputPath);
			bitmap.compress(complefmt, quality, fos);
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		}

		if (!success) {
			BJMFoundationDefine.LogD("System Image Selector: Fail to capture image from Album!");
		}
		bitmapRecycle(bitmap);
		return success;
	}

	/**
	 * Maps the EXIF orientation to 90, 180 or 270 degrees. Normal, flipped or missing tags and any
	 * IOException give 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Returns null if the file is missing; otherwise it decodes twice, first bounds only and then
	 * subsampled.
	 */
	public static final Bitmap getScaleBitmapFromFile(String imagePath) {
		Bitmap bmp = null;
		File file = new File(imagePath);
		if (!file.exists()) {
			return null;
		}
		// resolve picture rotation
		int degree = readPictureDegree(imagePath);

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(imagePath, bmpFactoryOptions);

		// Determine the correct sample size value
		bmpFactoryOptions.inSampleSize = scaleBitmapSize(
				bmpFactoryOptions.outWidth, bmpFactoryOptions.outHeight);
		bmpFactoryOptions.inInputShareable = true;
		bmpFactoryOptions.inPurgeable = true;

		// Decode the bitmap with appropriate sample value,
		// for a reduced size in memory requirement
		bmpFactoryOptions.inJustDecodeBounds = false;
		bmp = BitmapFactory.decodeFile(imagePath, bmpFactoryOptions);

		// After a real decode, outWidth and outHeight hold the subsampled size, not the file's
		// size.
		int outW = bmpFactoryOptions.outWidth;
		int outH = bmpFactoryOptions.outHeight;
		if (degree != 0) {
			Log.i("BJMEngine", "getScaleBitmapFromFile, image rotated "
					+ degree + " decoded w, h" + outW + "," + outH);
			// 旋转图片 动作
			Matrix rotBM = new Matrix();
			rotBM.postRotate(degree);
			Bitmap rotBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
					bmp.getHeight(), rotBM, true);

			bitmapRecycle(bmp);
			bmp = rotBitmap;
			// A quarter turn swaps the sides: 2000x1500 decoded with 90 degrees becomes 1500x2000
			// for the size query.
			if (degree == 90 || degree == 270) {
				// swap w,h
				outW = bmpFactoryOptions.outHeight;
				outH = bmpFactoryOptions.outWidth;
			}
		}

		// Native code chooses the final size from the upright dimensions; this call blocks until
		// the GL thread answers.
		int[] retSize = runGLThreadForSize(outW, outH);

		// Scaling happens only for a two-element array with positive sides; otherwise the bitmap
		// keeps its decoded size.
		if (retSize != null && retSize.length == 2 && retSize[0] > 0
				&& retSize[1] > 0) {
			Bitmap scBitmap = Bitmap.createScaledBitmap(bmp, retSize[0],
					retSize[1], true);
			// createScaledBitmap can return the same object when the size is unchanged, so only a
			// distinct source is recycled.
			if (!scBitmap.equals(bmp)) {
				bitmapRecycle(bmp);
			}
			bmp = scBitmap;
		}

		return bmp;
	}

	/**
	 * Returns the longer side divided by 1024, rounded down; images under 1024 pixels give 0,
	 * which the decoder treats as 1.
	 */
	public static final int scaleBitmapSize(int n32Width, int n32Heigth) {
		if (n32Width > n32Heigth) {
			return n32Width / 1024;
		}
		return n32Heigth / 1024;
	}

	/**
	 * Returns true only when this call actually recycled the bitmap; null or already recycled
	 * gives false.
	 */
	public static final boolean bitmapRecycle(Bitmap bmp) {
		boolean bRet = false;
		if (null != bmp) {
			if (false == bmp.isRecycled()) {
				bmp.recycle();
				bRet = true;
			}
		}
		return bRet;
	}

	/**
	 * Runs nativeImageSelected on the GL thread through runOnGLThread, invoked by reflection on
	 * the held activity, which therefore must be an instance of that class.
	 */
	private static void postImageSelectResult(final boolean success) {
		try {
			Log.i("BJMEngine", "postImageSelectResult on gl thread");
			Method m = invokeRunOnGLThreadMethod();
			m.invoke(sActivity.get(), new Runnable() {
				@Override
				public void run() {
					nativeImageSelected(success);
				}
			});
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the size query to the GL thread and blocks the caller on a monitor until the runnable
	 * stores _retSize and notifies. The null check runs under the same lock, so a reply that lands
	 * before wait is not missed. Must not be called on the GL thread itself, which would then wait
	 * on its own pending runnable.
	 */
	private static int[] runGLThreadForSize(int outWidth, int outHeight) {

		_retSize = null;
		try {
			final Object block = new Object();
			final int _outWidth = outWidth;
			final int _outHeight = outHeight;
			Method m = invokeRunOnGLThreadMethod();
			m.invoke(sActivity.get(), new Runnable() {
				@Override
				public void run() {
					synchronized (block) {
						_retSize = nativeQueryImageScaleSize(_outWidth,
								_outHeight);
						block.notify();
					}
				}
			});
			synchronized (block) {
				if (_retSize == null) {
					block.wait();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _retSize;
	}

	/**
	 * Looks up Cocos2dxActivity.runOnGLThread(Runnable) by name and returns null if the lookup
	 * fails.
	 */
	private static Method invokeRunOnGLThreadMethod() {
		try {
			String ClassName = "org.cocos2dx.lib.Cocos2dxActivity";
			Class<?> clazz = Class.forName(ClassName);
			String methodName = "runOnGLThread";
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

	/**
	 * Receives the final outcome of each request on the GL thread.
	 */
	private static native void nativeImageSelected(boolean success);

	/*
	 * return size must be array with lenght of 2, the first is width and the
	 * second is height
	 */
	private static native int[] nativeQueryImageScaleSize(int outWidth,
			int outHeight);

	/**
	 * Entry point for native code. It rejects the request while isOperating is set, and sets the
	 * flag synchronously before posting, so a second call made before the Handler runs is rejected
	 * too.
	 */
	public static void InvokeOpenImageSelectorMessage(int nWidth, int nHeight,
			String CompressFormat, int nQuality, String Path, int nCamera) {
		if (isOperating) {
			BJMFoundationDefine
					.LogD("System Image Selector: is running. Skip request!");
			return;
		}
		isOperating = true;
		Message message = new Message();
		message.what = MSG_OPEN_IMAGE_SELECTOR_ACTIVITY;
		Bundle params = new Bundle();
		params.putInt(PARAM_OUTPUT_WIDTH, nWidth);
		params.putInt(PARAM_OUTPUT_HEIGHT, nHeight);
		params.putString(PARAM_COMPRESS_FORMAT, CompressFormat);
		params.putString(PARAM_OUTPUT_PATH, Path);
		params.putInt(PARAM_QUALITY, nQuality);
		// Any nonzero nCamera selects the camera; 0 selects the gallery picker.
		params.putBoolean(PARAM_USE_CAMERA, nCamera == 0 ? false : true);
		message.setData(params);
		sSystemHandler.sendMessage(message);
	}
}
