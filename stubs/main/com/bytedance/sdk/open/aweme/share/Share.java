// Stand-in for the Douyin Open SDK: the share (publish) request and answer.
package com.bytedance.sdk.open.aweme.share;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import java.util.ArrayList;

public class Share {

    public static class Request extends BaseReq {
        public MediaContent mMediaContent;
        public MicroAppInfo mMicroAppInfo;
        public ShareParam shareParam;
        public ArrayList<String> mHashTagList;
        public String mState;
        public boolean newShare;
        public boolean shareToPublish;
        // 随 Intent 的 extras 传给抖音
        public transient Bundle extras = new Bundle();
    }

    public static class Response extends BaseResp {
        public String state;
    }
}
