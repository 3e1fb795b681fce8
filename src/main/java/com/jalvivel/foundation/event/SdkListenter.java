package com.jalvivel.foundation.event;

/**
 * The game's listener of SDK events.
 */
public interface SdkListenter {
    /**
     * eventId and value correspond to the BJMGFSdkEvent's eventId and eventNum.
     */
    void onBJMGFEvent(int eventId, String value);
}
