/*
 * Drives TiktokPlug through its JavaScript methods inside Robolectric, with a callback that
 * records every answer. DouyinApp installs a fake Douyin of a chosen version and answers the
 * request the plug sent, so each test checks both the request JSON Douyin received and the answers
 * the plug gave. A test first calls the plug, then lets Douyin answer with douyinAnswers, and only
 * then reads answer(), because the plug's answer arrives through the entry activity's broadcast
 * while Douyin answers.
 */
package com.quanovex.uni_tiktok;

import static com.bytedance.sdk.open.douyin.api.DouYinOpenApi.EXTRA_REQUEST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ss.android.ugc.aweme.DouyinApp;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TiktokPlugTest {
    /**
     * Callback payloads in arrival order; answer() takes the oldest, so a test must read answers
     * in the order the plug sent them.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    /**
     * invokeAndKeepAlive is recorded exactly like invoke, so these tests cannot tell the two
     * apart.
     */
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    };
    private Activity page;
    private TiktokPlug plug;
    private String sd;

    @Before
    public void setUp() {
        // A fully started activity serves both as the page's Context and as the caller whose
        // started Intents DouyinApp reads.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        plug = new TiktokPlug();
        // Sets the page instance on the module before any call, as the uni-app host would.
        plug.mWXSDKInstance = new WXSDKInstance(page);
        // 外部存储固定在一处, FileProvider 缓存它的根
        sd = new File("target/sdcard").getAbsolutePath();
        // mkdirs lets ImageIO write the sticker file into this folder later.
        new File(sd).mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(sd));
    }

    // JavaScript 传来的 /sdcard 路径, 在外部存储里
    private JSONObject args(String json) {
        return JSON.parseObject(json.replace("/sdcard", sd));
    }

    private JSONObject answer() {
        // remove(0) throws IndexOutOfBoundsException when the plug has not answered, which fails
        // the test.
        return answers.remove(0);
    }

    // 抖音回答后, 返回它收到的请求
    private JSONObject douyinAnswers(int code) throws Exception {
        // answer returns null when nothing was sent to Douyin, and the next line then throws
        // NullPointerException.
        Intent received = DouyinApp.answer(page, code);
        return JSON.parseObject(received.getStringExtra(EXTRA_REQUEST));
    }

    @Test
    public void auth() throws Exception {
        DouyinApp.install(page, "12.6.0");
        // The input key mOptionalScope1 must reach the request as optionalScope1, as the expected
        // "user_info,s1,a,b" shows.
        plug.auth(JSON.parseObject("{scope:'user_info',state:'s1',optionalScope0:'a',mOptionalScope1:'b'}"), callback);
        JSONObject request = douyinAnswers(0);
        assertEquals("user_info,s1,a,b", request.getString("scope") + "," + request.getString("state") + ","
                + request.getString("optionalScope0") + "," + request.getString("optionalScope1"));
        JSONObject done = answer();
        assertEquals(0, done.getIntValue("code"));
        assertNotNull(done.getString("authCode"));
        assertEquals("s1", done.getString("state"));
        // The answer's scope equals the granted permissions, which the fake Douyin copies from the
        // requested scope.
        assertEquals("user_info", done.getString("scope"));

        plug.auth(JSON.parseObject("{scope:'user_info',state:'s1'}"), callback);
        douyinAnswers(-2);
        // A cancelled authorization answers with only msg and code, with no state or authCode.
        assertEquals("{\"msg\":\"取消授权\",\"code\":-2}", answer().toJSONString());

        // A missing scope gives -6 and a missing state gives -7, answered at once without waiting
        // for Douyin.
        plug.auth(JSON.parseObject("{state:'s1'}"), callback);
        assertEquals(-6, answer().getIntValue("code"));
        plug.auth(JSON.parseObject("{scope:'user_info'}"), callback);
        assertEquals(-7, answer().getIntValue("code"));
    }

    @Test
    public void shareToPublish() throws Exception {
        DouyinApp.install(page, "12.6.0");
        File png = new File(sd, "sticker.png");
        // The sticker's 64x47 pixel size together with maxWidth 100 must give normalizedSizeX 0.2
        // and normalizedSizeY 0.1 below.
        ImageIO.write(new BufferedImage(64, 47, BufferedImage.TYPE_INT_ARGB), "png", png);
        plug.share(args("{images:['/sdcard/a.png','file:///sdcard/b.png'],state:'s2',title:'hi #dy',"
                + "hashtagTitleMarker:[{name:'dy',start:3}],hashtags:['dy'],customSticker:[{path:'/sdcard/sticker.png',maxWidth:100},{path:'file:///sdcard/sticker.png',maxWidth:100}]}"), callback);
        JSONObject request = douyinAnswers(0);
        String uri = "content://com.quanovex.uni_tiktok.tiktokfileprovider/root";
        assertEquals("[\"" + uri + "/a.png\",\"" + uri + "/b.png\"]",
                request.getJSONObject("mMediaContent").getJSONObject("mMediaObject").getString("mImagePaths"));
        JSONObject title = request.getJSONObject("shareParam").getJSONObject("titleObject");
        assertEquals("hi #dy [{\"name\":\"dy\",\"start\":3}]", title.getString("title") + " " + title.getString("markers"));
        assertEquals("[\"dy\"]", request.getString("mHashTagList"));
        for (int i = 0; i < 2; i++) {
            JSONObject sticker = request.getJSONObject("shareParam").getJSONObject("stickersObject").getJSONArray("stickers").getJSONObject(i);
            assertEquals(uri + "/sticker.png", sticker.getString("path"));
            assertEquals(0.2f, sticker.getFloatValue("normalizedSizeX"), 1e-6);
            assertEquals(0.1f, sticker.getFloatValue("normalizedSizeY"), 1e-6);
        }
        // A successful share answers with exactly code and state, in that key order.
        assertEquals("{\"code\":0,\"state\":\"s2\"}", answer().toJSONString());
        // The stay broadcast gives a second answer, with code 1, after the share answer, so the
        // plug is still listening at this point.
        DouyinApp.stay(page);
        assertEquals(1, answer().getIntValue("code"));

        // Images together with videos make a mixed share, and mMediaPaths must list the videos
        // before the images even though the args give images first.
        plug.share(args("{images:['/sdcard/a.png'],videos:['/sdcard/v.mp4']}"), callback);
        assertEquals("[\"" + uri + "/v.mp4\",\"" + uri + "/a.png\"]",
                douyinAnswers(0).getJSONObject("mMediaContent").getJSONObject("mMediaObject").getString("mMediaPaths"));
    }

    @Test
    public void shareChecks() {
        // With no Douyin installed, share answers -5 before it checks any argument.
        plug.share(JSON.parseObject("{images:['/sdcard/a.png']}"), callback);
        assertEquals(-5, answer().getIntValue("code"));
        DouyinApp.install(page, "12.6.0");
        plug.share(JSON.parseObject("{}"), callback);
        assertEquals("-7", answer().getString("code"));
        plug.share(JSON.parseObject("{images:[]}"), callback);
        assertEquals("-9", answer().getString("code"));
        plug.share(JSON.parseObject("{videos:[]}"), callback);
        assertEquals("-10", answer().getString("code"));
        // A file in the app's private files folder, outside external storage, makes share throw
        // instead of answering through the callback.
        assertThrows(IllegalArgumentException.class, () -> plug.share(JSON.parseObject("{images:['" + page.getFilesDir() + "/a b.png']}"), callback));
        // 12.5.9 is below 12.6.0, so a mixed share gives -12.
        DouyinApp.install(page, "12.5.9");
        plug.share(JSON.parseObject("{images:['/sdcard/a.png'],videos:['/sdcard/v.mp4']}"), callback);
        assertEquals("-12", answer().getString("code"));
    }

    @Test
    public void shareToContacts() throws Exception {
        DouyinApp.install(page, "12.6.0");
        // With iscontact true, the share goes to contacts, and the html url reaches Douyin as
        // htmlObject.html.
        plug.share(args("{iscontact:true,images:['/sdcard/a.png'],state:'s4',html:{url:'https://example.com',title:'T'}}"), callback);
        assertEquals("https://example.com", douyinAnswers(0).getJSONObject("htmlObject").getString("html"));
        assertEquals("{\"code\":0,\"state\":\"s4\"}", answer().toJSONString());
        // shareContentTM also shares to contacts, and coverUrl becomes htmlObject.thumbUrl.
        plug.shareContentTM(JSON.parseObject("{url:'https://example.com/2',title:'T',coverUrl:'https://example.com/c.png'}"), callback);
        assertEquals("https://example.com/c.png", douyinAnswers(0).getJSONObject("htmlObject").getString("thumbUrl"));
        assertEquals(0, answer().getIntValue("code"));

        DouyinApp.install(page, "12.5.9");
        // Below 12.6.0, shareContentTM answers -11 and sends nothing, so DouyinApp.answer finds no
        // request and returns null.
        plug.shareContentTM(JSON.parseObject("{url:'https://example.com'}"), callback);
        assertEquals("-11", answer().getString("code"));
        assertNull(DouyinApp.answer(page, 0));
    }

    @Test
    public void openRecord() throws Exception {
        // openRecord answers -6 without Douyin and -5 for an old version, which differs from
        // share's codes.
        plug.openRecord(JSON.parseObject("{hashtags:['dy']}"), callback);
        assertEquals(-6, answer().getIntValue("code"));
        DouyinApp.install(page, "12.0.0");
        plug.openRecord(JSON.parseObject("{hashtags:['dy']}"), callback);
        assertEquals(-5, answer().getIntValue("code"));
        // "13.0" has no third part, and 13 above 12 is enough for the version check to pass.
        DouyinApp.install(page, "13.0");
        plug.openRecord(JSON.parseObject("{hashtags:['dy'],state:'s5'}"), callback);
        assertEquals("[\"dy\"]", douyinAnswers(0).getString("mHashTagList"));
        assertEquals("{\"code\":0,\"state\":\"s5\"}", answer().toJSONString());
    }

    @Test
    public void destroy() {
        DouyinApp.install(page, "12.6.0");
        // The record request is left unanswered; after destroy, neither a hand-sent record answer
        // nor the stay broadcast may reach the callback.
        plug.openRecord(JSON.parseObject("{state:'s5'}"), callback);
        plug.destroy();
        page.sendBroadcast(new Intent("tiktokshare").putExtra("type", "openRecord"));
        DouyinApp.stay(page);
        assertTrue(answers.isEmpty());
    }
}
