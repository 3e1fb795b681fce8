/*
 * Wraps a click listener so that a click on a view with a resource id is reported before the
 * wrapped listener runs. The id's entry name is logged and passed to AcquisitionTools on every
 * such click. It is added to the shared parameter map and sent through ZaltadorCollect only when
 * FoundationCollection's switch is on.
 */
package com.jalvivel.foundation.ui.listener;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.collection.FoundationCollection;

import java.util.Map;

/**
 * Extend base module class, used to collection business of button click,
 * if this feature is on,we needs add @+id property for the click view ;
 */

public class ViewClickListenerWrapper implements View.OnClickListener {

    private static final String TAG = "ViewClick_TAG";

    private View.OnClickListener onClickListener;
    private Map<String, String> dataParams;
    private Context context;
    private String pageName;

    public ViewClickListenerWrapper(Context context, Map<String, String> dataParams, String pageName, View.OnClickListener callBack) {
        onClickListener = callBack;
        this.context = context;
        this.dataParams = dataParams;
        this.pageName = pageName;
    }

    @Override
    public void onClick(View v) {
        // With no wrapped listener, the click is neither collected nor forwarded. Otherwise
        // collection runs first, so the reported event comes before the listener's own work.
        if (onClickListener != null) {
            doCollection(v);
            onClickListener.onClick(v);
        }
    }

    private void doCollection(View v) {
        int id = v.getId();
        // Views without an assigned id report View.NO_ID and are skipped, because there is no
        // entry name to look up.
        if (id == View.NO_ID) {
            Log.i(TAG, "onClick: view id is 0xffffffff , this view do not have @+id property in xml");
        } else {
            try {
                // getResourceEntryName throws NotFoundException for ids that are not in the
                // resources, such as ids made at runtime. That case is caught below, and it skips
                // both collection calls.
                String buttonId = v.getResources().getResourceEntryName(v.getId());
                Log.i(TAG, "current click name is :" + buttonId);
                if (FoundationCollection.getInstance().getIsOpenViewClickCollection()) {
                    // Writes into the caller's map under the key "eb", so each click overwrites
                    // the previous button name. The map must be non-null and mutable whenever the
                    // switch is on.
                    dataParams.put("eb", buttonId);
                    ZaltadorCollect.getInstance().collectSdkBehaviour(context, dataParams);
                }

                // Runs on every click that resolved a name, whatever the switch says.
                AcquisitionTools.getInstance().collectSelfSdkViewEvent(context, pageName, buttonId, "");

            } catch (Resources.NotFoundException e) {
                Log.i(TAG, "Unable to find resource ID : " + id);
            }
        }
    }
}
