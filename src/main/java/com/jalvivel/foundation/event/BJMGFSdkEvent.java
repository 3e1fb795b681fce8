package com.jalvivel.foundation.event;

/**
 * An SDK event on the bus: its number and an optional value; the SDK hands it to the game's
 * SdkListenter.
 */
public class BJMGFSdkEvent {
    private int eventId;
    private String eventNum;

    public BJMGFSdkEvent(int eventId) {
        // The one-argument form stores an empty value rather than null.
        this(eventId, "");
    }

    public BJMGFSdkEvent(int eventId, String eventNum) {
        this.eventId = eventId;
        this.eventNum = eventNum;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventNum() {
        return eventNum;
    }
}
