// Stand-in for the Douyin Open SDK: a hashtag sticker.
package com.bytedance.sdk.open.aweme.base.openentity;

public class HashtagSticker extends Sticker {
    public String name;
}
