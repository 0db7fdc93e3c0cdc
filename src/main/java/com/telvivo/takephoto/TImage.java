package com.telvivo.takephoto;

/** One taken or picked image: its file, and the compressed file once compression ran. */
public class TImage {

    private final String originalPath;

    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** The compressed file; the original itself when it was small enough; null without compression. */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
