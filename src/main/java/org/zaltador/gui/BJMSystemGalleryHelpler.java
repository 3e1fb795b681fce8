/*
 * Shows a full-screen image pager over the view with id 100000. The pager is inflated from the
 * bjm_gallery layout and filled from either URLs or file paths. OpenGallery does this on the
 * calling thread, while InvokeOpenGalleryMessage packs the list and start index into a Message so
 * the handler made in the constructor opens it on its own thread. The static isOperating flag
 * ignores new open requests until CloseGallery clears it and notifies native code. A broadcast
 * receiver closes the gallery on a back-key message and unregisters itself on a destroy message.
 */
package org.zaltador.gui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.zaltador.foundation.BJMFoundationDefine;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.FilePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class BJMSystemGalleryHelpler {

    /**
     * Created in the constructor, so InvokeOpenGalleryMessage needs an instance to exist first.
     */
    static private Handler sSystemHandler = null;
    static private WeakReference<Activity> sActivity = null;

    private static final int Cocos2dx_Layout_Id = 100000;

    /**
     * Set on the inflated root so CloseGallery can find and remove it inside the container.
     */
    private static final int Gallery_Layout_Id = 10002;

    /**
     * True from the start of OpenGallery until CloseGallery. While set, new OpenGallery calls are
     * ignored and the back-key message closes the gallery.
     */
    private static boolean isOperating = false;
    /**
     * When true, the OK/cancel top bar is shown and page taps do not close the gallery. Closing by
     * back key or cancel also calls BJMSystemImageSelectorHelpler.Close(false).
     */
    private static boolean isFromImageSelector = false;

    public static final int MSG_OPEN_GALLERY_ACTIVITY = 0;

    private static final String PARAM_GALLERY_FILES = "gallery_files";
    private static final String PARAM_GALLERY_INDEX = "gallery_index";

    private static ArrayList<String> aryFiles;

    private final String ACTION = "BjmProxyMediator";
    private OnMediatorReceiver mediatorRecevier = new OnMediatorReceiver();

    public class OnMediatorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION)) {
                String param = intent.getExtras().getString("param");
                // A back-key message does nothing unless a gallery is open.
                if (param.equalsIgnoreCase("onBackKey")) {
                    if (isOperating) {
                        if (isFromImageSelector) {
                            BJMSystemImageSelectorHelpler.Close(false);
                        }
                        CloseGallery();
                    }
                } else if (param.equalsIgnoreCase("onDestroy")) {
                    Log.i("BJMEngine", "BJMSystemGalleryHelpler unregister mediatorRecevier");
                    sActivity.get().unregisterReceiver(mediatorRecevier);
                }
            }
        }
    }

    /**
     * Also creates the static message handler and registers the receiver for the ACTION broadcast.
     * A later instance replaces the handler.
     */
    public BJMSystemGalleryHelpler(Activity activity) {
        sActivity = new WeakReference<Activity>(activity);

        InitHandler();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        sActivity.get().registerReceiver(mediatorRecevier, filter);
        Log.i("BJMEngine", "BJMSystemGalleryHelpler register mediatorRecevier");
    }

    private static void InitHandler() {
        sSystemHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                synchronized (this) {
                    switch (msg.what) {
                        case MSG_OPEN_GALLERY_ACTIVITY:
                            // Galleries opened by message always pass false for
                            // bFromImageSelector, so their top bar stays hidden and a page tap
                            // closes them.
                            OpenGallery(msg.getData().getStringArrayList(PARAM_GALLERY_FILES), msg.getData().getInt(PARAM_GALLERY_INDEX), false);
                            break;
                    }
                }
            }
        };
    }

    private static int GetResID(String ResName, String Type) {
        return sActivity.get().getResources().getIdentifier(ResName, Type, sActivity.get().getPackageName());
    }

    /**
     * Builds and attaches views on the calling thread, and does nothing while a gallery is already
     * open.
     */
    public static void OpenGallery(final ArrayList<String> aryFiles, int nIndex, boolean bFromImageSelector) {
        if (isOperating) {
            BJMFoundationDefine.LogD("System Gallery: is running. Skip request!");
            return;
        }

        isOperating = true;

        isFromImageSelector = bFromImageSelector;

        LinearLayout ly = (LinearLayout) View.inflate(sActivity.get(), GetResID("bjm_gallery", "layout"), null);
        ly.setBackgroundColor(Color.BLACK);
        ly.setId(Gallery_Layout_Id);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // Consuming every touch on the root keeps input from reaching the view underneath while
        // the gallery is shown.
        ly.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        ViewGroup cocos2dViewGroup = (ViewGroup) sActivity.get().findViewById(
                Cocos2dx_Layout_Id);
        if (cocos2dViewGroup != null) {
            cocos2dViewGroup.addView(ly, params);

            TextView tv = (TextView) sActivity.get().findViewById(BJMSystemGalleryHelpler.GetResID("bjm_gallery_text", "id"));
            // The counter starts as "1/N", for example "1/5" for five files. The item-change
            // listener below updates it afterward.
            tv.setText("1/" + aryFiles.size());
            final View layoutTop = (View) sActivity.get().findViewById(GetResID("bjm_gallery_top", "id"));

            // 操作按钮
            final Button buttonOK = (Button) sActivity.get().findViewById(GetResID("bjm_gallery_ok", "id"));
            buttonOK.setBackgroundColor(Color.TRANSPARENT);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK always passes the first path in the list to the image selector, whatever
                    // page is showing.
                    BJMSystemImageSelectorHelpler.DealFilePath(aryFiles.get(0));
                    CloseGallery();
                }
            });

            final Button buttonCancel = (Button) sActivity.get().findViewById(GetResID("bjm_gallery_cancel", "id"));
            buttonCancel.setBackgroundColor(Color.TRANSPARENT);
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFromImageSelector) {
                        BJMSystemImageSelectorHelpler.Close(false);
                    }

                    CloseGallery();
                }
            });

            // The bar is made visible and then hidden again unless the gallery was opened from the
            // image selector, so it ends up visible only in that case.
            if (layoutTop != null) {
                layoutTop.setVisibility(View.VISIBLE);
            }

            if (!isFromImageSelector) {
                if (layoutTop != null) {
                    layoutTop.setVisibility(View.GONE);
                }
            }

            BasePagerAdapter adapter;
            if (aryFiles.size() > 0 && (aryFiles.get(0).contains("http://") || aryFiles.get(0).contains("https://"))) {
                adapter = new UrlPagerAdapter(sActivity.get(), aryFiles, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isFromImageSelector) {
                            CloseGallery();
                        }
                    }
                });
            } else {
                adapter = new FilePagerAdapter(sActivity.get(), aryFiles, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isFromImageSelector) {
                            CloseGallery();
                        }
                    }
                });
            }

            GalleryViewPager mViewPager = (GalleryViewPager) sActivity.get().findViewById(BJMSystemGalleryHelpler.GetResID("viewer", "id"));

            if (mViewPager != null) {
                adapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
                    @Override
                    public void onItemChange(int currentPosition) {
                        TextView tv = (TextView) sActivity.get().findViewById(BJMSystemGalleryHelpler.GetResID("bjm_gallery_text", "id"));
                        // Positions are zero-based, so position 2 of five files shows "3/5".
                        tv.setText((currentPosition + 1) + "/" + aryFiles.size());
                    }
                });

                mViewPager.setOffscreenPageLimit(3);
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(nIndex);
            } else {
                BJMFoundationDefine.LogD("fail to find GalleryViewPager...");
            }
        }
    }

    /**
     * Routes the open request through the handler instead of opening it on the caller's thread.
     */
    public static void InvokeOpenGalleryMessage(ArrayList<String> aryFiles, int index) {
        final Message msg = new Message();
        msg.what = MSG_OPEN_GALLERY_ACTIVITY;

        final Bundle params = new Bundle();
        params.putStringArrayList(PARAM_GALLERY_FILES, aryFiles);
        params.putInt(PARAM_GALLERY_INDEX, index);

        msg.setData(params);
        sSystemHandler.sendMessage(msg);
    }

    /**
     * Clears isOperating first, so the flag resets even when the container is missing. nativeClose
     * is called only when the container exists.
     */
    public static void CloseGallery() {
        isOperating = false;
        ViewGroup cocos2dViewGroup = (ViewGroup) sActivity.get().findViewById(
                Cocos2dx_Layout_Id);
        if (cocos2dViewGroup != null) {
            View curViewPagerView = (View) cocos2dViewGroup
                    .findViewById(Gallery_Layout_Id);
            cocos2dViewGroup.removeView(curViewPagerView);

            nativeClose();
        }
    }

    public boolean isOperate() {
        return isOperating;
    }

    private static native void nativeClose();
}
