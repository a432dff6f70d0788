// Stand-in for the TakePhoto library's result (library not served by any registry).
package org.devio.takephoto.model;

import java.util.ArrayList;

public class TResult {

    private final ArrayList<TImage> mImages = new ArrayList<>();

    public ArrayList<TImage> getImages() {
        return mImages;
    }
}
