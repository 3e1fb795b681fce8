/*
 * Runs the dialog page shown while the SDK initialises. setView checks the network and creates the
 * presenter, passing this page to it as its view. onEventMainThread then picks the next step:
 * finish, run the update check, or show a retry screen. The outcome is reported by posting a
 * BJMGFSdkEvent code on eventBus and then calling quit(). Code 15 means continue, 2 means close
 * the app, and 6 comes from the check-network button. mUpdateBean is shared between openUpdateView
 * and the two update buttons.
 */
package com.obbedex.ft_sdk_tw.ui.view.init.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvivel.foundation.bean.UpdateBean;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.event.BaseReceiveEvent;
import com.jalvivel.foundation.ui.page.BaseDialogPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.utils.Utility;
import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.init.IInitPresenter;
import com.obbedex.ft_sdk_tw.presenter.init.impl.InitSDKPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.init.IInitView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.skin.manager.loader.SkinManager;

/**
 * 初始化view
 */
public class InitView extends BaseDialogPage implements IInitView {

    private final String TAG = InitView
            .class.getSimpleName();
    /**
     * 初始化专用dialog
     */
    private BJMGFDialog mInitDialog;

    /**
     * 加载文字
     */
    private TextView mTextView;
    private ProgressBar mProgressBar;
    /**
     * 重试按钮
     */
    private Button mButtonRetry;

    private LinearLayout mUpdateLinearLayout;

    private Button mUpdateButton;

    private Button mNotUpdateButton;

    /**
     * Assigned only in openUpdateView; both update-button listeners read it, so they depend on
     * openUpdateView having run first.
     */
    private UpdateBean mUpdateBean;
    /**
     * 初始化逻辑
     */
    private IInitPresenter iInitPresenter;
    private Handler handler = new Handler();


    public InitView(Context context, PageManager pageManager,
                    BJMGFDialog dialog) {
        // The layout is looked up by its resource name through ReflectResourceId, not through a
        // generated R constant.
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_init_page"),
                context, pageManager, dialog);
        mInitDialog = dialog;
    }

    @Override
    public void onCreateView(View view) {
        mTextView = (TextView) view
                .findViewById(ReflectResourceId.getViewId(context,
                        "bjmgf_sdk_init_dialog_textView"));
        mProgressBar = (ProgressBar) view
                .findViewById(ReflectResourceId.getViewId(context,
                        "bjmgf_sdk_init_dialog_progressBar"));
        mButtonRetry = (Button) view
                .findViewById(ReflectResourceId.getViewId(context,
                        "bjmgf_sdk_init_dialog_BtnByone"));
        mUpdateLinearLayout = (LinearLayout) view
                .findViewById(ReflectResourceId.getViewId(context,
                        "bjmgf_sdk_init_dialog_updateLinearLayout"));
        mUpdateButton = (Button) view
                .findViewById(ReflectResourceId.getViewId(context,
                        "bjmgf_sdk_init_dialog_updateBtn"));
        mNotUpdateButton = (Button) view
                .findViewById(ReflectResourceId.getViewId(context,
                        "bjmgf_sdk_init_dialog_notUpdateBtn"));

        // The retry button has two roles, chosen by its current label.
        mButtonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the label is the check-network text set by setInitView, the click posts event
                // 6 and closes the page. Any other label, such as the retry text from
                // showNetExceptionView, restarts initialisation.
                if (mButtonRetry.getText().toString()
                        .equalsIgnoreCase(SkinManager.getInstance().getText("bjmgf_sdk_init_dialog_checknet_btnStr"))) {
                    eventBus.post(new BJMGFSdkEvent(6));
                    quit();
                } else {
                    mButtonRetry.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mTextView.setText(SkinManager.getInstance().getText("bjmgf_sdk_init_dialog_initStr"));
                    // iInitPresenter is created in setView, so this branch needs setView to have
                    // run before the click.
                    iInitPresenter.appCollocation(context);
                }
            }
        });

        mUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 仅在有更新地址时下载
                if (mUpdateBean.getForceUpdateUrl() != null) {
                    downloadApk();
                }
            }
        });

        mNotUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close view is hidden so the page cannot be dismissed while the choice is
                // being handled.
                closeDialogView.setVisibility(View.GONE);
                LogProxy.i(TAG, "mNotUpdateButton click : getIsForcedUpdate = " + mUpdateBean.getIsForceUpdate());
                // When the update is forced (value 1), declining closes the app through closeApp,
                // which posts event 2. Otherwise event 15 is posted, the same code showSuccess
                // uses, so initialisation carries on without updating.
                if (mUpdateBean.getIsForceUpdate() == 1) {
                    closeApp();
                } else {
                    eventBus.post(new BJMGFSdkEvent(15));
                    quit();
                }
            }
        });
        // The base-class hook runs only after all three listeners are attached.
        super.onCreateView(view);
    }

    private void setInitView() {
        // The offline screen is shown only when the device has no connection and the SDK is in
        // online mode; if either check fails, the page stays on its loading layout.
        if (!Utility.isConnected(context) && BJMGFSDKTools.getInstance().isOnline()) {
            mTextView.setText(SkinManager.getInstance().getText("bjmgf_sdk_netWorkErrorStr"));
            mButtonRetry.setText(SkinManager.getInstance().getText("bjmgf_sdk_init_dialog_checknet_btnStr"));
            openOneButtonView();
        }
    }

    @Override
    public void setView() {
        setInitView();
        hideBack();
        // The presenter is built after setInitView, which does not use it.
        iInitPresenter = new InitSDKPresenterImpl(this.context, this);

    }

    public void onEventMainThread(BaseReceiveEvent revEvent) {
        // Flag 1 moves on to the update stage; any other flag value shows the network-error view
        // with a retry button.
        if (revEvent.getFlag() == 1) {
            // 检测版本更新
            if (!BJMGFSDKTools.getInstance().isOpenAppCheckUpdate) {
                // With the update check turned off, this posts the success code 15 directly
                // instead of asking the presenter.
                eventBus.post(new BJMGFSdkEvent(15));
                quit();
            } else {
                mTextView.setText(SkinManager.getInstance().getText("bjmgf_sdk_init_dialog_updateVersionStr"));
                iInitPresenter.appCheck(context);
            }
        } else {
            // 提示网络异常
            showNetExceptionView();

        }
    }

    @Override
    public void closeApp() {
        // Event 2 tells the host to close the app, and then this page is dismissed.
        eventBus.post(new BJMGFSdkEvent(2));
        quit();
    }

    @Override
    public void downloadApk() {
        LogProxy.i(TAG, "downloadApk : url = " + mUpdateBean.getForceUpdateUrl());
        Uri uri = Uri.parse(mUpdateBean.getForceUpdateUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // A chooser lets the user pick which app opens the download URL. closeApp then posts event
        // 2, so the app exits after handing off to the browser.
        context.startActivity(Intent.createChooser(intent, SkinManager.getInstance().getText("bjmgf_sdk_open_browser")));
        closeApp();
    }

    @Override
    public void openUpdateView(UpdateBean updateBean) {

        this.mUpdateBean = updateBean;

        mProgressBar.setVisibility(View.GONE);
        mButtonRetry.setVisibility(View.GONE);

        // For a forced update the decline button is relabelled as close, which matches its click
        // path to closeApp.
        if (mUpdateBean.getIsForceUpdate() == 1) {
            mNotUpdateButton.setText(SkinManager.getInstance().getText("bjmgf_sdk_checkupdate_button_close"));
        }

        String msg = SkinManager.getInstance().getText("bjmgf_sdk_checkupdate_text_update_version");
        // The displayed text is the localized prefix with the version appended, e.g. a prefix
        // followed by "1.2.0".
        mTextView.setText(msg + updateBean.getVersion());

        mUpdateLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // The progress dialog is dismissed before the toast, so the error is not hidden behind a
        // spinner.
        dismissProgressDialog();
        ToastUtil.showMessage(context, message, true);

    }

    @Override
    public void showSuccess() {
        // 回调初始化成功
        eventBus.post(new BJMGFSdkEvent(15));
        quit();
    }

    /**
     * Shared layout for the error states: the progress bar and update row are hidden, and the
     * retry button and close view are shown.
     */
    private void openOneButtonView() {

        mProgressBar.setVisibility(View.GONE);
        mButtonRetry.setVisibility(View.VISIBLE);
        mUpdateLinearLayout.setVisibility(View.GONE);
        closeDialogView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetExceptionView() {
        mTextView.setText(SkinManager.getInstance().getText("bjmgf_sdk_init_dialog_connect_customer_serverStr"));
        // The retry label makes the next click take the appCollocation branch rather than posting
        // event 6.
        mButtonRetry.setText(SkinManager.getInstance().getText("bjmgf_sdk_ClickRetryStr"));
        openOneButtonView();
    }
}
