// Stand-in for the Douyin Open SDK: receives Douyin's answer from DouYinOpenApi.handleIntent.
package com.bytedance.sdk.open.aweme.common.handler;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public interface IApiEventHandler {
    void onResp(BaseResp resp);
}
