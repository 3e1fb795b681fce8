/*
 * Stores a page and an integer sign through attach. start hands the sign back to that page's
 * onResult on the calling thread, and does nothing before attach.
 */
package com.jalvivel.foundation.ui.page;

/**
 * 线程类
 */
public class PageThread implements Runnable {
    private BaseActivityPage mPage = null;
    private int mSign = -1;

    public void attach(BaseActivityPage page, int sign) {
        mPage = page;
        mSign = sign;
    }

    @Override
    public void run(){
    }

    public void start(){
        //把标识回传给页面
        if (mPage != null){
            mPage.onResult(mSign);
        }
    }

    public void destroy(){

    }
}
