/*
 * Connects native code to one reusable Android text edit box that sits over the parent
 * FrameLayout. The static entry points (showEditTextBox, setEditBoxText, setEditTextSize,
 * setEditTextPosition, closeEditTextBox) post their work to the handler, where they attach, update
 * or close the shared BJMSystemEditBox under the sycObject lock. The instance registers itself as
 * the box's listener. Its callbacks encode text as UTF-8 and pass it back to native code by
 * calling runOnGLThread on the activity through reflection. The constructor must run before any
 * static method, because it is the only place the static fields are set.
 */
package org.zaltador.gui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.zaltador.foundation.BJMFoundationDefine;

public class BJMSystemEditBoxHelper implements BJMSystemEditBox.EditBoxListener {
    /**
     * A single box view is created in the constructor and reused. Each show attaches it to sParent
     * and each dismissal detaches it, rather than building a new view.
     */
    private static BJMSystemEditBox sSystemEditBox;
    private static WeakReference<FrameLayout> sParent;
    private static WeakReference<Context> sContext;
    private static WeakReference<Activity> sActivity;
    /**
     * The no-argument Handler binds to the looper of the thread that loads this class, so every
     * posted runnable runs on that thread.
     */
    private static Handler handler = new Handler();
    /**
     * Lock held around every change to the box's attachment or contents, both in the posted static
     * requests and in dissmiss.
     */
    private static Object sycObject = new Object();
    // 标记编辑框已存在
    private static boolean isExist = false;

    /**
     * These native receivers are called only from runnables handed to runOnGLThread, never
     * directly from the Java caller's thread.
     */
    private native static void nativeSetEditBoxResult(byte[] text, int lines);

    private native static void nativeNotifyEditBoxChanged(byte[] text, int lines);

    private native static void nativeDismissEditBox();

    /**
     * notifySoftkeyboardHeight passes the keyboard height as the first argument and always passes
     * 0 as the second.
     */
    private native static void nativeNotifyKeyboardMoved(int i, float f);

    /**
     * Encodes the final text as UTF-8 and queues nativeSetEditBoxResult with the line count on the
     * GL thread. If the runOnGLThread method cannot be found, the result is not delivered.
     */
    private void setEditBoxResult(final String text, final int lines) {
        try {
            // Encoding happens before queuing, so the GL-thread runnable captures only the byte
            // array and the line count.
            final byte[] bytesUTF8 = text.getBytes("UTF8");
            BJMFoundationDefine.LogD("==>>setEditTextDialogResult = " + text);
            // Run OpenGL Thread
            final Method method = invokeRunOnGLThreadMethod();
            if (method != null) {
                // The activity is read from the weak reference at call time. Method.invoke uses it
                // as the receiver, so it must be an instance of the looked-up class.
                final Object activity = sActivity.get();
                Runnable runnable = new Runnable() {
                    public void run() {
                        nativeSetEditBoxResult(bytesUTF8, lines);
                    }
                };
                method.invoke(activity, runnable);
            }
        } catch (UnsupportedEncodingException e) {
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends intermediate text changes to native code. It uses the same UTF-8 encoding and
     * runOnGLThread hand-off as setEditBoxResult.
     */
    public void notifyEditBoxChanged(final String text, final int lines) {
        try {
            final byte[] bytesUTF8 = text.getBytes("UTF8");
            BJMFoundationDefine.LogD("==>>notifyEditBoxChanged = " + text);
            // Run OpenGL Thread
            final Method method = invokeRunOnGLThreadMethod();
            if (method != null) {
                final Object activity = sActivity.get();
                Runnable runnable = new Runnable() {
                    public void run() {
                        nativeNotifyEditBoxChanged(bytesUTF8, lines);
                    }
                };
                method.invoke(activity, runnable);
            }
        } catch (UnsupportedEncodingException e) {
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the native dismissal notice. dissmiss calls it only after the view has been removed
     * and isExist cleared.
     */
    private void dismissEditBoxNotify() {
        try {
            BJMFoundationDefine.LogD("==>>dismissEditBoxNotify");
            // Run OpenGL Thread
            final Method method = invokeRunOnGLThreadMethod();
            if (method != null) {
                final Object activity = sActivity.get();
                Runnable runnable = new Runnable() {
                    public void run() {
                        nativeDismissEditBox();
                    }
                };
                method.invoke(activity, runnable);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves runOnGLThread(Runnable) by name on every call instead of caching it.
     * getDeclaredMethod finds it only if it is declared on that exact class, not inherited.
     * Returns null when the class or method is missing, and each caller then skips delivery.
     */
    private Method invokeRunOnGLThreadMethod() {
        try {
            final Class<?> clazz = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
            final Method method = clazz.getDeclaredMethod("runOnGLThread", Runnable.class);
            return method;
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
     * Overwrites every static field, so constructing a second helper replaces the box, parent and
     * activity that all static methods use. The context is cast to Activity, so it must be one.
     */
    public BJMSystemEditBoxHelper(Context context, FrameLayout parentLayout) {
        sContext = new WeakReference<Context>(context);
        sParent = new WeakReference<FrameLayout>(parentLayout);
        sSystemEditBox = new BJMSystemEditBox(context);
        sActivity = new WeakReference<Activity>((Activity) context);
        sSystemEditBox.setListener(this);
        // ADJUST_PAN makes the window pan to keep the focused field visible instead of resizing
        // its content when the keyboard opens.
        sActivity.get().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Two checks apply. checkEditBoxExist on the caller's thread drops the call when no box is
     * active. containsEditBox inside the runnable drops it if the box was detached before the
     * runnable ran.
     */
    public static void setEditBoxText(final String text) {
        // 是否有编辑框显示
        boolean isExist = checkEditBoxExist();
        if (!isExist) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 不在父控件内忽略
                if (!containsEditBox()) {
                    return;
                }
                synchronized (sycObject) {
                    sSystemEditBox.setEditBoxText(text);
                }
            }
        });
    }

    /**
     * Only asks the box to close. Detaching the view from sParent and clearing isExist happen in
     * dissmiss, not here.
     */
    public static void closeEditTextBox() {
        // 是否有编辑框显示
        boolean isExist = checkEditBoxExist();
        if (!isExist) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 不在父控件内忽略
                if (!containsEditBox()) {
                    return;
                }
                synchronized (sycObject) {
                    sSystemEditBox.closeEditTextBox();
                }
            }
        });
    }

    /**
     * Resizes the open box, using the same two-stage existence check as setEditBoxText.
     */
    public static void setEditTextSize(final int width, final int height) {
        // 是否有编辑框显示
        boolean isExist = checkEditBoxExist();
        if (!isExist) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 不在父控件内忽略
                if (!containsEditBox()) {
                    return;
                }
                synchronized (sycObject) {
                    sSystemEditBox.setEditBoxSize(width, height);
                }
            }
        });
    }

    /**
     * Moves the open box, using the same two-stage existence check as setEditBoxText.
     */
    public static void setEditTextPosition(final int x, final int y) {
        //是否有编辑框显示
        boolean isExist = checkEditBoxExist();
        if (!isExist) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                //不在父控件内忽略
                if (!containsEditBox()) {
                    return;
                }
                synchronized (sycObject) {
                    sSystemEditBox.setEditBoxPosition(x, y);
                }
            }
        });
    }

    /**
     * Returns 1 when a show request was queued and 0 when a box is already marked open or the
     * keyboard is up. A 1 does not guarantee display, because the runnable still returns early if
     * the box is already attached.
     */
    public static int showEditTextBox(final byte[] btitle, final byte[] bcontent, final int inputMode,
                                      final int inputFlag, final int returnType, final int maxLength, final int x,
                                      final int y, final int width, final int height, final int isMultiline, final int isAuto,
                                      final int fontSize, final int hintFontSize, final int fontColor, final int hintFontColor, final int isReadOnly) {
        BJMFoundationDefine.LogD("showEditTextBox");
        //避免同一时间创建多个编辑框
        boolean isExist = checkEditBoxExist();
        if (isExist) {
            BJMFoundationDefine.LogD("EditTextBox has existed you need close softkeyboard first");
            return 0;
        }
        handler.post(new Runnable() {
            public void run() {
                //避免同一时间创建多个编辑框
                if (containsEditBox()) {
                    return;
                }
                synchronized (sycObject) {
                    String title = "";
                    String content = "";
                    // Null or empty byte arrays become empty strings. Other arrays are decoded
                    // with the platform default charset.
                    if (btitle != null && btitle.length != 0) {
                        title = new String(btitle);
                    }
                    if (bcontent != null && bcontent.length != 0) {
                        content = new String(bcontent);
                    }
                    sSystemEditBox.showEditBox(title, content, inputMode,
                            inputFlag, returnType, maxLength, x, y, width,
                            height, isMultiline, isAuto, fontSize, hintFontSize, fontColor, hintFontColor, isReadOnly);
                    // The box is added filling the whole parent, after showEditBox has configured
                    // it.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    sParent.get().addView(sSystemEditBox, params);
                    sSystemEditBox.setSystemEditBox();
                    // Set while the lock is held. From here until dissmiss clears it,
                    // checkEditBoxExist reports true without asking the box.
                    BJMSystemEditBoxHelper.isExist = true;
                    BJMFoundationDefine.LogD("EditTextBox create");
                }
            }
        });
        return 1;
    }

    /**
     * 关闭输入法
     */
    public void dismissEditBox(final String text, final int lines) {
        // A null text is reported as an empty string. The result is queued to native code before
        // dissmiss detaches the box and queues the dismissal notice.
        BJMFoundationDefine.LogD("dismissEditBox");
        // 延时200毫秒再回调
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setEditBoxResult(text == null ? "" : text, lines);
                dissmiss();
            }
        }, 200);
    }

    @Override
    public void editBoxReturnText(final String text, final int lines) {
        // Same delayed result-then-detach sequence as dismissEditBox, reached when the box returns
        // its text.
        BJMFoundationDefine.LogD("editBoxReturnText = " + text);
        // 延时200毫秒再回调
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setEditBoxResult(text == null ? "" : text, lines);
                dissmiss();
            }
        }, 200);
    }

    /**
     * 状态栏高度，全屏时为0
     */
    public static int getStatusBarHeight() {
        // Returns 0 when FLAG_FULLSCREEN is set. For example, flags = FLAG_FULLSCREEN |
        // FLAG_KEEP_SCREEN_ON masks down to FLAG_FULLSCREEN, so the result is 0. Otherwise it
        // reads the status_bar_height id from the platform's internal R.dimen class and converts
        // it to pixels. If any step throws, it stays 0.
        WindowManager.LayoutParams windowParams = sActivity.get().getWindow().getAttributes();
        int flag = windowParams.flags;
        if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return 0;
        }
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // The instance only serves as the receiver for field.get. R.dimen fields are static,
            // so its state does not matter.
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(obj);
            statusBarHeight = sActivity.get().getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    public void notifySoftkeyboardHeight(final int softHeight) {
        // Passes the keyboard height to native code on the GL thread. Unlike the text callbacks,
        // it needs no encoding step.
        try {
            BJMFoundationDefine.LogD("notifySoftkeyboardHeight = " + softHeight);
            // Run OpenGL Thread
            final Method method = invokeRunOnGLThreadMethod();
            if (method != null) {
                final Object activity = sActivity.get();
                Runnable runnable = new Runnable() {
                    public void run() {
                        nativeNotifyKeyboardMoved(softHeight, 0);
                    }
                };
                method.invoke(activity, runnable);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while the box is still a child of sParent, so a second call removes nothing and
     * sends no second dismissal notice. The box is cleaned up before it is detached, and native
     * code is notified last.
     */
    private void dissmiss() {
        if (containsEditBox()) {
            synchronized (sycObject) {
                sSystemEditBox.removeEditBox();
                sParent.get().removeView(sSystemEditBox);
                BJMFoundationDefine.LogD("Softkeyboard has closed.");
                isExist = false;
                dismissEditBoxNotify();
            }
        }
    }

    /**
     * 是否有编辑框存在
     */
    private static boolean checkEditBoxExist() {
        // True while isExist is set. Otherwise it asks the box whether the soft keyboard is open,
        // so an open keyboard also blocks showEditTextBox.
        return isExist ? true : sSystemEditBox.isSoftkeyboardOpened();
    }

    /**
     * 是否编辑框显示在父控件中
     */
    private static boolean containsEditBox() {
        // indexOfChild returns -1 when the box is not a direct child of the parent.
        return sParent.get().indexOfChild(sSystemEditBox) >= 0 ? true : false;
    }
}
