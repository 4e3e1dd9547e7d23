// Stand-in for the Douyin Open SDK: the title and stickers of a share.
package com.bytedance.sdk.open.aweme.base;

public class ShareParam {
    public TitleObject titleObject;
    public StickersObject stickersObject;
}
