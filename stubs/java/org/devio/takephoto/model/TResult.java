// Stand-in for TakePhoto (org.devio.takephoto:takephoto_library 4.x, not on Maven Central): the outcome of a pick.
package org.devio.takephoto.model;

public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
