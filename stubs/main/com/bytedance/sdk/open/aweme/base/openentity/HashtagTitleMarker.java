// Stand-in for the Douyin Open SDK: a hashtag set in a share's title at a position.
package com.bytedance.sdk.open.aweme.base.openentity;

public class HashtagTitleMarker {
    public String name;
    public int start;
}
