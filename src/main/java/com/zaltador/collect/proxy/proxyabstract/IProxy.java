/*
 * Declares one collect method per kind of record, each taking the record object to report. Most
 * record kinds have two overloads, one taking an Activity and one a Context. The game start,
 * download, behaviour and domain-check methods exist only in the Context form. The behaviour
 * method takes a plain string map instead of a record class.
 */
package com.zaltador.collect.proxy.proxyabstract;

import android.app.Activity;
import android.content.Context;

import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.CheckDomainResultInfo;
import com.zaltador.collect.info.impl.CreateInfo;
import com.zaltador.collect.info.impl.EventInfo;
import com.zaltador.collect.info.impl.GameDownloadInfo;
import com.zaltador.collect.info.impl.GameLoginInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.zaltador.collect.info.impl.NetWorkConsumeInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.SDKLoginInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.zaltador.collect.info.impl.UserDefinedInfo;

import java.util.Map;

/**
 * What a collector does with each kind of record.
 */
public interface IProxy {
    /**
     * An Activity is also a Context, so the overload is picked at compile time: an argument whose
     * static type is Activity binds to this one, and one typed as Context binds to the next.
     */
    void collectActivate(Activity activity, ActivateInfo info);

    void collectActivate(Context context, ActivateInfo info);

    void collectStart(Activity activity, StartInfo info);

    void collectStart(Context context, StartInfo info);

    void collectCreateRole(Activity activity, CreateInfo info);

    void collectCreateRole(Context context, CreateInfo info);

    void collectUserDefined(Activity activity, UserDefinedInfo info);

    void collectUserDefined(Context context, UserDefinedInfo info);

    void collectGameLogin(Activity activity, GameLoginInfo info);

    void collectGameLogin(Context context, GameLoginInfo info);

    void collectSDKLogin(Activity activity, SDKLoginInfo info);

    void collectSDKLogin(Context context, SDKLoginInfo info);

    void collectNetWorkError(Activity activity, NetWorkErrorInfo info);

    void collectNetWorkError(Context context, NetWorkErrorInfo info);

    void collectNetWorkConsumeTime(Activity activity, NetWorkConsumeInfo info);

    void collectNetWorkConsumeTime(Context context, NetWorkConsumeInfo info);

    void collectEvent(Activity activity, EventInfo info);

    void collectEvent(Context context, EventInfo info);

    void collectGameStart(Context context, GameStartInfo info);

    void collectGameDownload(Context context, GameDownloadInfo info);

    /**
     * The behaviour arrives as key-value pairs, so the keys reported are whatever the caller puts
     * in the map rather than fields of a record class.
     */
    void collectGameBehaviour(Context context, Map<String, String> params);

    /**
     * Receives the result of one domain check: the address, the ping delay and the trace hops held
     * in CheckDomainResultInfo.
     */
    void collectCheckDomain(Context context, CheckDomainResultInfo info);
}
