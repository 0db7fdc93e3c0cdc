package com.telvivo.takephoto;

/** How far images are compressed: longest side at most maxPixel, file at most maxSize bytes. */
public class CompressConfig {

    private int maxPixel = 1200;

    private int maxSize = 100 * 1024;

    private CompressConfig() {
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {

        private final CompressConfig config = new CompressConfig();

        public CompressConfig create() {
            return config;
        }
    }
}
