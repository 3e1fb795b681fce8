/*
 * Passes a URL that failed a domain check to the inherited doEventOnMain as event 1; the class is
 * static-only.
 */
package sdk.roundtable.command;

import sdk.roundtable.function.BaseFunction;

/**
 * <p>网络模块
 */
public class NetworkCommand extends BaseFunction {
    private NetworkCommand(){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /*
        接口数据检查域名异常
     */
    public static void checkDomain(final String url){
        doEventOnMain(1,url);
    }
}
