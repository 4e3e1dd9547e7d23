// Stand-in for the Douyin Open SDK: images to share as an album.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageAlbumObject implements IMediaObject {
    public ArrayList<String> mImagePaths;
    public boolean isImageAlbum;

    public ImageAlbumObject(ArrayList<String> imagePaths, boolean isImageAlbum) {
        mImagePaths = imagePaths;
        this.isImageAlbum = isImageAlbum;
    }
}
