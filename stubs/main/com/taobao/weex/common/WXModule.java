// Stand-in for uni-app's Weex module base class: the host sets mWXSDKInstance and calls onActivityDestroy().
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityDestroy() {
    }
}
