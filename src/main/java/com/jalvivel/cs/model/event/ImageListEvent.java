package com.jalvivel.cs.model.event;

import android.net.Uri;

import java.util.List;

/**
 * The images picked for a question, posted on the event bus.
 */
public class ImageListEvent {
    private final List<Uri> uris;

    public ImageListEvent(List<Uri> uris) {
        // The list is kept as given, so later changes to it show here.
        this.uris = uris;
    }

    public List<Uri> getUris() {
        return uris;
    }
}
