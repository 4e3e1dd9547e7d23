// Stand-in for uni-app's Weex engine (com.taobao.weex.WXSDKEngine): only the module base class a plug-in extends.
package com.taobao.weex;

import com.taobao.weex.common.WXModule;

public class WXSDKEngine {

    public static abstract class DestroyableModule extends WXModule {
        public abstract void destroy();
    }
}
