package com.jalvivel.foundation.event;

/**
 * The path of a file picked by the player.
 */
public class FileRevEvent {
    private String path;

    /**
     * Kept as given; nothing checks that the file exists.
     */
    public FileRevEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
