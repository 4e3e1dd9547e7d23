/*
 * Stands in for the uni-app host so that one @JSMethod of TiktokPlug can be run from the command
 * line. It builds a Robolectric page, sets up the module and a fake Douyin as the system
 * properties say, calls the named method, then lets Douyin answer and prints every callback,
 * return value and received request. It ends with destroy, as when the page closes.
 */
package com.quanovex.uni_tiktok;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ss.android.ugc.aweme.DouyinApp;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Method;
import java.nio.file.Paths;

//示例: 代替 uni-app 宿主加载模块, 按 -Dmethod 调用 @JSMethod, 打印每个回调
//mvn -B test -Dtest=UniAppHost -Dmethod=auth -Dargs='{"scope":"user_info","state":"s1"}' [-Ddouyin=12.6.0|none] [-Danswer=0] [-Dstay=true]
@RunWith(RobolectricTestRunner.class)
public class UniAppHost {

    @Test
    public void run() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        //同设备一样, /sdcard 即外部存储
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        TiktokPlug plug = new TiktokPlug();
        plug.mWXSDKInstance = new WXSDKInstance(page);
        // The default is 12.6.0, and "none" leaves Douyin uninstalled so the plug's not-installed
        // answer can be seen.
        String douyin = System.getProperty("douyin", "12.6.0");
        if (!"none".equals(douyin)) {
            DouyinApp.install(page, douyin);
        }
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println("callback: " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
        // getMethods lists public methods, including inherited ones, so every @JSMethod with the
        // given name runs, overloads included.
        for (Method method : TiktokPlug.class.getMethods()) {
            if (method.isAnnotationPresent(JSMethod.class) && method.getName().equals(System.getProperty("method"))) {
                // Methods without parameters are called bare and all others get (args JSON,
                // callback); any other signature makes invoke throw IllegalArgumentException.
                Object result = method.getParameterCount() == 0 ? method.invoke(plug)
                        : method.invoke(plug, JSON.parseObject(System.getProperty("args", "{}")), callback);
                if (result != null) {
                    System.out.println("returned: " + result);
                }
            }
        }
        // Answers with the code from -Danswer (default 0); received is null when the method sent
        // nothing to Douyin.
        Intent received = DouyinApp.answer(page, Integer.getInteger("answer", 0));
        if (received != null) {
            System.out.println("douyin received: " + received.getExtras());
            // Boolean.getBoolean reads the system property named "stay" and is true only for
            // "true", ignoring case.
            if (Boolean.getBoolean("stay")) {
                DouyinApp.stay(page);
            }
        }
        plug.destroy();
    }
}
