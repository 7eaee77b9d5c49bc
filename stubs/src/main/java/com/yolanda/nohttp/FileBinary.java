package com.yolanda.nohttp;

import java.io.File;

/**
 * Replacement for NoHttp's file part: a file sent as one part of a multipart request.
 */
public class FileBinary {

    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    public long getBinaryLength() {
        return file.length();
    }

    public File getFile() {
        return file;
    }
}
