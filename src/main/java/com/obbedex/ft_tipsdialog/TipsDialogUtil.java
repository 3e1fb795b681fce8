/*
 * Shows at most one tips dialog at a time through a shared singleton, routes its button clicks to
 * one registered ChoiceButton listener, and can report show and click events for behaviour
 * statistics. The isShow flag is set when a dialog opens and is cleared only inside a button click
 * handler. pageID is shared state: the six-argument showBaseDialog sets it,
 * openSdkBehaviourCollect reports only while it is non-empty, and every click handler of
 * showBaseDialog resets it to empty.
 */
package com.obbedex.ft_tipsdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.zaltador.collect.ZaltadorCollect;
import com.jalvivel.foundation.collection.FoundationCollection;

import java.util.HashMap;
import java.util.Map;

public class TipsDialogUtil {

    public static final int MOBILE_FIND_SUCCESS = 1;// 1找回手机成功
    public static final int EMAIL_FIND_SUCCESS = 2;// 2找回邮箱成功
    /**
     * Recovery result codes; none of them is read inside this class.
     */
    public static final int MOBILEANDEMAIL_FIND_FAILED = 3;

    /**
     * Created lazily by getInstance, which uses double-checked locking on the class object.
     */
    private static TipsDialogUtil tipsDialogUtil;

    private TipsDialogUtil() {
    }

    public static TipsDialogUtil getInstance() {

        if (tipsDialogUtil == null) {
            synchronized (TipsDialogUtil.class) {
                if (tipsDialogUtil == null) {
                    tipsDialogUtil = new TipsDialogUtil();
                }
            }
        }
        return tipsDialogUtil;
    }

    /**
     * Only one listener is stored, and it is shared by every dialog this singleton shows, so
     * setting a new one also redirects clicks of a dialog that is already open.
     */
    public interface ChoiceButton {
        void negativeChoice();

        void postiveChoice();
    }

    /**
     * Both show methods share this flag, so while a dialog from either one is up, any further show
     * call does nothing.
     */
    private boolean isShow = false;

    /**
     * May be null; every click handler checks it before calling back.
     */
    ChoiceButton mChoiceButton = null;

    public void setChoiceButton(ChoiceButton choiceButton) {
        this.mChoiceButton = choiceButton;
    }

    /***
     * 仅供兼容使用,新版应使用showBaseDialog(Context context, String title, String message, String negativeMsg, String postiveMsg, String pageID)
     */
    @Deprecated
    public void showTipsDialog(final Context context, String title,
                               String message, String negativeMsg, String postiveMsg) {

        if (!isShow) {
            isShow = true;
            final TipsDialog dialog = new TipsDialog(context);
            dialog.setTitle(title);
            dialog.setMessageCenter(message);
            dialog.setNegativeButton(negativeMsg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The flag is cleared before the callback runs, so the listener can open
                    // another dialog right away.
                    isShow = false;
                    if (mChoiceButton != null) {
                        mChoiceButton.negativeChoice();
                    }
                }
            });

            // An empty positive text gives a dialog with only the negative button; equals is
            // called on the text, so it must not be null.
            if (!postiveMsg.equals("")) {
                dialog.setPositiveButton(postiveMsg,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                isShow = false;
                                if (mChoiceButton != null) {
                                    mChoiceButton.postiveChoice();
                                }
                            }
                        });

            }
            dialog.show();
        }

    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * One map is reused for every report and cleared before each fill, so collectGameBehaviour
     * always receives the same instance.
     */
    private Map<String, String> uiBehaviourParams = new HashMap<>();
    /**
     * When this is null or empty, reporting is turned off.
     */
    private String pageID;

    public void showBaseDialog(final Context context, String title, String message, String negativeMsg, String postiveMsg) {
        if (!isShow) {
            isShow = true;
            // Reports the show itself with an empty click id, which happens only if pageID was set
            // beforehand by the six-argument overload.
            openSdkBehaviourCollect(context, "");
            BaseDialog.Builder builder = new BaseDialog.Builder(context);
            if (postiveMsg.equals("")) {
                final BaseDialog baseDialog = builder.setTitle(title).setMessage(message)
                        .setNegativeButton(negativeMsg,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // In the one-button layout the negative button reports
                                        // "LEFT". The report is sent before pageID is cleared
                                        // because an empty pageID would drop it.
                                        openSdkBehaviourCollect(context, "LEFT");
                                        TipsDialogUtil.this.pageID = "";
                                        isShow = false;
                                        if (mChoiceButton != null) {
                                            mChoiceButton.negativeChoice();
                                        }
                                    }
                                }).create();
                baseDialog.show();
            } else {
                final BaseDialog baseDialog = builder.setTitle(title).setMessage(message)
                        .setNegativeButton(negativeMsg,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // In the two-button layout the negative button reports
                                        // "RIGHT" and the positive button reports "LEFT".
                                        openSdkBehaviourCollect(context, "RIGHT");
                                        TipsDialogUtil.this.pageID = "";
                                        isShow = false;
                                        if (mChoiceButton != null) {
                                            mChoiceButton.negativeChoice();
                                        }
                                    }
                                })
                        .setPositiveButton(postiveMsg,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        openSdkBehaviourCollect(context, "LEFT");
                                        TipsDialogUtil.this.pageID = "";
                                        isShow = false;
                                        if (mChoiceButton != null) {
                                            mChoiceButton.postiveChoice();
                                        }
                                    }
                                }).create();
                baseDialog.show();
            }

        }

    }

    /**
     * 设置 pageId 后显示对话框，用于点击行为统计
     */
    public void showBaseDialog(final Context context, String title, String message, String negativeMsg, String postiveMsg, String pageId) {
        // pageID must be set before delegating, because the show report runs inside the
        // five-argument method. It is assigned even when a dialog is already up and the call is
        // ignored.
        this.pageID = pageId;
        showBaseDialog(context, title, message, negativeMsg, postiveMsg);
    }

    /**
     * Builds an event with keys et, ep and eb. It sends the event only if pageID is non-empty and
     * the global view-click collection switch is on. Any exception is printed and swallowed, so a
     * failed report never interrupts the dialog flow.
     */
    public void openSdkBehaviourCollect(Context context, String clickId) {
        if (TextUtils.isEmpty(pageID)) {
            return;
        }
        try {
            if (FoundationCollection.getInstance().getIsOpenViewClickCollection()) {
                uiBehaviourParams.clear();
                uiBehaviourParams.put("et", "sdk01");
                uiBehaviourParams.put("ep", pageID);
                uiBehaviourParams.put("eb", clickId);
                ZaltadorCollect.getInstance().collectGameBehaviour(context, uiBehaviourParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
