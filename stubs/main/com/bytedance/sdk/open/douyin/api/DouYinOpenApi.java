// Stand-in for the Douyin Open SDK: finds the Douyin app, tells what its version supports, carries each request to it in an Intent and reads its answer back.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

public class DouYinOpenApi {
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    // Intent 里的键: 请求或回答的种类 (auth, share, contacts, record), 调用方包名, 请求与回答的 JSON
    public static final String EXTRA_KIND = "douyin.kind";
    public static final String EXTRA_CALLER = "douyin.caller";
    public static final String EXTRA_REQUEST = "douyin.request";
    public static final String EXTRA_RESPONSE = "douyin.response";
    // 分享文件 URI、图文混合、发布、分享到联系人、拍摄页所需的最低抖音版本
    private static final int[] SUPPORTED_VERSION = {12, 6, 0};

    private final Activity activity;

    public DouYinOpenApi(Activity activity) {
        this.activity = activity;
    }

    public boolean isAppInstalled() {
        return getVersionName() != null;
    }

    public boolean isShareSupportFileProvider() {
        return isVersionSupported();
    }

    public boolean isAppSupportMixShare() {
        return isVersionSupported();
    }

    public boolean isAppSupportShareToPublish() {
        return isVersionSupported();
    }

    public boolean isAppSupportShareToContacts() {
        return isVersionSupported();
    }

    public boolean isSupportOpenRecordPage() {
        return isVersionSupported();
    }

    public boolean authorize(Authorization.Request request) {
        return send("auth", request, null);
    }

    public boolean share(Share.Request request) {
        return send("share", request, request.extras);
    }

    public boolean shareToContacts(ShareToContact.Request request) {
        return send("contacts", request, null);
    }

    public boolean openRecordPage(OpenRecord.Request request) {
        return send("record", request, null);
    }

    // 读出抖音放进回调 Intent 的回答
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        String kind = intent == null ? null : intent.getStringExtra(EXTRA_KIND);
        String response = intent == null ? null : intent.getStringExtra(EXTRA_RESPONSE);
        if (kind == null || response == null) {
            return false;
        }
        Class<? extends BaseResp> type = "auth".equals(kind) ? Authorization.Response.class
                : "record".equals(kind) ? OpenRecord.Response.class : Share.Response.class;
        handler.onResp(JSON.parseObject(response, type));
        return true;
    }

    /**
     * Unlike the real SDK, which returns false when Douyin is missing or a request fails its
     * checks, this stub always starts the activity and returns true.
     */
    private boolean send(String kind, BaseReq request, Bundle extras) {
        Intent intent = new Intent().setPackage(DOUYIN_PACKAGE);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_CALLER, activity.getPackageName());
        intent.putExtra(EXTRA_REQUEST, JSON.toJSONString(request));
        activity.startActivity(intent);
        return true;
    }

    private String getVersionName() {
        try {
            return activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * In this stub all five capability checks share one comparison with 12.6.0, reading missing
     * parts as 0 ("13.0" passes, "12.5.9" fails), whereas the real SDK checks each feature
     * separately.
     */
    private boolean isVersionSupported() {
        String versionName = getVersionName();
        if (versionName == null) {
            return false;
        }
        String[] parts = versionName.split("\\.");
        for (int i = 0; i < SUPPORTED_VERSION.length; i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            if (part != SUPPORTED_VERSION[i]) {
                return part > SUPPORTED_VERSION[i];
            }
        }
        return true;
    }
}
