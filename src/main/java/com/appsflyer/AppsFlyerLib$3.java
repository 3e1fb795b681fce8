/*
 * Callback that merges a map of results into held attribution data and stores it as JSON under the
 * key deeplinkAttribution. On success, ˋ copies every entry into the held map, stores it, then
 * passes it to AppsFlyerLib.access$4600. On failure, ˊ stores the unchanged map and reports the
 * message through onAttributionFailure on AppsFlyerLib.ˏॱ, but only when ˏॱ is set.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$3
  implements t.d
{
    private AppsFlyerLib appsFlyerLib;
    private Map attributionData;
    private WeakReference contextRef;

    AppsFlyerLib$3(AppsFlyerLib paramAppsFlyerLib, Map paramMap, WeakReference paramWeakReference)
    {
        this.appsFlyerLib = paramAppsFlyerLib;
        this.attributionData = paramMap;
        this.contextRef = paramWeakReference;
    }

    @Override
    public final void ˋ(Map<String, String> paramMap)
    {
        // An incoming key that is already present overwrites the held value.
        Iterator localIterator = paramMap.keySet().iterator();
        while (localIterator.hasNext()) 
        {
            String str = (String)localIterator.next();
            this.attributionData.put(str, paramMap.get(str));
        }
        saveDeeplinkAttribution(this.attributionData);
        AppsFlyerLib.access$4600(this.attributionData);
    }

    @Override
    public final void ˊ(String paramString)
    {
        if (AppsFlyerLib.ˏॱ != null)
        {
            saveDeeplinkAttribution(this.attributionData);
            AppsFlyerLib.ˏॱ.onAttributionFailure(paramString);
        }
    }

    // Stores the attribution data as JSON while the context is still alive
    private void saveDeeplinkAttribution(Map<String, String> paramMap)
    {
        // The context is held weakly; once it has been collected nothing is stored and no error is
        // raised.
        if (this.contextRef.get() != null)
        {
            String str = new JSONObject(paramMap).toString();
            AppsFlyerLib.access$5900((Context)this.contextRef.get(), "deeplinkAttribution", str);
        }
    }
}
