/*
 * Dialog with fixed page type 3 and no activity that fills the screen and holds one ProtocolPage
 * built from the string set by setService.
 */
package com.obbedex.ft_sdk_tw.ui.dialog;

import android.content.Context;

import com.jalvivel.foundation.widget.dialog.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.view.init.impl.ProtocolPage;

public class ProtocolDialog extends BJMGFDialog {

    private String mStr = "";
    public ProtocolDialog(Context context) {
        super(context, null, 3);
    }

    public ProtocolDialog(Context context, int theme) {
        super(context, theme, null, 3);
    }

    @Override
    protected void fitScreenMode() {
        fitScreen(true);
    }

    @Override
    protected void createPage() {

        ProtocolPage page = new ProtocolPage(getContext(), manager, this, mStr);
        manager.addPage(page);
    }
    
    /**
     * createPage reads mStr when it builds the page, so a later call doesn't change a page that
     * already exists; without any call the page gets "".
     */
    public void setService (String str) {
        mStr = str;
    }
}
