package com.obbedex.http.config;

import java.io.File;

/**
 * One file of a multipart upload: the form field, the file name sent and the file.
 */
public class FileInput {
    public String key;
    /**
     * filename is the name the server sees, which may differ from the file's own name.
     */
    public String filename;
    public File file;

    public FileInput(String key, String filename, File file) {
        this.key = key;
        this.filename = filename;
        this.file = file;
    }
}
