/*
 * Stand-in for the TakePhoto library (com.jph.takephoto), written for this project from its
 * callers. It is not the real library: it starts the system album and camera and hands back the
 * image file they return, without cropping or compressing it.
 */
package com.jph.takephoto.model;

/** The outcome of a pick or capture: its image, or null when it failed. */
public class TResult {

    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
