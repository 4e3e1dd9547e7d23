// Stand-in for the Douyin Open SDK: what every answer from Douyin carries.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;
}
