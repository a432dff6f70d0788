// Stand-in for the TakePhoto library's image (library not served by any registry).
package org.devio.takephoto.model;

public class TImage {

    private final String mOriginalPath;

    public TImage(String originalPath) {
        mOriginalPath = originalPath;
    }

    public String getOriginalPath() {
        return mOriginalPath;
    }
}
