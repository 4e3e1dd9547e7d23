// Stand-in for the Douyin Open SDK: a sticker made from an image file.
package com.bytedance.sdk.open.aweme.base.openentity;

public class CustomSticker extends Sticker {
    public String path;
    public int startTime;
    public int endTime;
    public float normalizedSizeX;
    public float normalizedSizeY;
    public float scale;
    public float rotate;
}
