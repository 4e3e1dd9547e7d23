// Stand-in for the Douyin Open SDK: what every request carries.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
    // 抖音处理完后拉起的本地回调 Activity
    public String callerLocalEntry;
}
