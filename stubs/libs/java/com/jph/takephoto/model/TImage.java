/*
 * Stand-in for the TakePhoto library (com.jph.takephoto), written for this project from its
 * callers. It is not the real library: it starts the system album and camera and hands back the
 * image file they return, without cropping or compressing it.
 */
package com.jph.takephoto.model;

/** An image handed back: where it came from and the file to use. */
public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
