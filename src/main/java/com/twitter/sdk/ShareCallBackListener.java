/*
 * One of these is called for each share-result broadcast that TwitterShareResultReceiver
 * recognises.
 */
package com.twitter.sdk;

/**
 * Result of TwitterLoginUtil.share.
 */
public interface ShareCallBackListener {

    void shareSuccess();

    void shareError();

    void shareCancel();
}
