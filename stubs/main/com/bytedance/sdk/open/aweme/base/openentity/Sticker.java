// Stand-in for the Douyin Open SDK: what both sticker kinds share.
package com.bytedance.sdk.open.aweme.base.openentity;

public abstract class Sticker {
    public float offsetX;
    public float offsetY;
}
