// Stand-in for the Douyin app (a host program): installs itself in Robolectric, takes the request the SDK sent and answers the caller's entry activity.
package com.ss.android.ugc.aweme;

import static com.bytedance.sdk.open.douyin.api.DouYinOpenApi.DOUYIN_PACKAGE;
import static com.bytedance.sdk.open.douyin.api.DouYinOpenApi.EXTRA_CALLER;
import static com.bytedance.sdk.open.douyin.api.DouYinOpenApi.EXTRA_KIND;
import static com.bytedance.sdk.open.douyin.api.DouYinOpenApi.EXTRA_REQUEST;
import static com.bytedance.sdk.open.douyin.api.DouYinOpenApi.EXTRA_RESPONSE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovex.uni_tiktok.TiktokPlug;

import org.robolectric.Robolectric;

import java.util.UUID;

public class DouyinApp {

    public static void install(Context context, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = DOUYIN_PACKAGE;
        info.versionName = versionName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    // 取出调用方发给抖音的下一个请求, 以用户选择的结果码回答; 没有请求时返回 null
    public static Intent answer(Activity caller, int code) throws ClassNotFoundException {
        Intent received = shadowOf(caller).getNextStartedActivity();
        if (received == null || !DOUYIN_PACKAGE.equals(received.getPackage())) {
            return null;
        }
        String kind = received.getStringExtra(EXTRA_KIND);
        JSONObject request = JSON.parseObject(received.getStringExtra(EXTRA_REQUEST));
        JSONObject response = new JSONObject();
        response.put("errorCode", code);
        if ("auth".equals(kind)) {
            response.put("state", request.getString("state"));
            response.put("grantedPermissions", request.getString("scope"));
            response.put("authCode", UUID.randomUUID().toString());
        } else {
            response.put("state", request.getString("mState"));
        }
        String entry = request.getString("callerLocalEntry");
        Intent answer = new Intent().setClassName(received.getStringExtra(EXTRA_CALLER), entry);
        answer.putExtra(EXTRA_KIND, kind);
        answer.putExtra(EXTRA_RESPONSE, response.toJSONString());
        // Unlike the real app, which waits for the user, this answers at once with the given code,
        // reports the requested scope as granted and makes a random auth code.
        Robolectric.buildActivity(Class.forName(entry).asSubclass(Activity.class), answer).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }

    // 用户分享后留在抖音内
    public static void stay(Context context) {
        context.sendBroadcast(new Intent(TiktokPlug.ACTION_STAY_IN_TT));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
