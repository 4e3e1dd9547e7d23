/*
 * Receives Douyin's answer when Douyin starts this activity after handling a request, turns it
 * into one "tiktokshare" broadcast and closes itself. onCreate passes the launching Intent to the
 * Douyin API, which calls onResp with the parsed answer. onResp tags the broadcast with a type
 * (auth, openRecord or share) and copies that answer's fields into it.
 */
package com.bytedance.sdk.share.demo.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

//抖音处理完请求后拉起此页, 把回答广播给 TiktokPlug
public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DouYinOpenApiFactory.create(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent("tiktokshare");
        // setPackage limits the broadcast to receivers in this app's own package.
        intent.setPackage(getPackageName());
        if (resp instanceof Authorization.Response) {
            Authorization.Response response = (Authorization.Response) resp;
            intent.putExtra("type", "auth");
            intent.putExtra("state", response.state);
            intent.putExtra("authCode", response.authCode);
            intent.putExtra("grantedPermissions", response.grantedPermissions);
        } else if (resp instanceof OpenRecord.Response) {
            intent.putExtra("type", "openRecord");
            intent.putExtra("state", ((OpenRecord.Response) resp).state);
        } else {
            intent.putExtra("type", "share");
            intent.putExtra("state", ((Share.Response) resp).state);
        }
        // errorCode and errorMsg go out for every type; the tests read 0 as success and -2 as a
        // cancelled authorization.
        intent.putExtra("code", resp.errorCode);
        intent.putExtra("msg", resp.errorMsg);
        sendBroadcast(intent);
        // finish closes this page once the broadcast is sent, so it does not stay on screen
        // between the caller and Douyin.
        finish();
    }
}
