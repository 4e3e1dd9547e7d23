/*
 * Bridges Weex JavaScript calls to the Douyin open SDK for authorization, media and link sharing,
 * sharing to contacts and opening the record page. Each JS method recreates the DouYinOpenApi from
 * the page's Activity, checks the app is installed and validates its input, reporting failures at
 * once through the callback with a negative code. On success it builds an SDK request, registers
 * the broadcast receivers and hands the request to the SDK. Results arrive later as broadcasts
 * that the inner receiver turns into JSON for the most recently stored callback. The receivers
 * stay registered until destroy or onActivityDestroy removes them.
 */
package com.quanovex.uni_tiktok;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.ImageAlbumObject;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.base.MixObject;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.base.StickersObject;
import com.bytedance.sdk.open.aweme.base.TitleObject;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.base.openentity.CustomSticker;
import com.bytedance.sdk.open.aweme.base.openentity.HashtagSticker;
import com.bytedance.sdk.open.aweme.base.openentity.HashtagTitleMarker;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.util.ArrayList;

public class TiktokPlug extends WXSDKEngine.DestroyableModule {
    /**
     * Log tag used only by the inner receiver when it logs each broadcast it gets.
     */
    private String TAG = "TiktokPlug";

    /**
     * Holds the callback of the latest JS call; every JS method overwrites it, and the receivers
     * report to whatever it holds when a broadcast arrives, so a result from an earlier call goes
     * to the newest callback.
     */
    private JSCallback _jsCallback;
    /**
     * Rebuilt from the current Activity at the start of each JS method, so a value from a previous
     * call is never reused.
     */
    DouYinOpenApi douYinOpenApi;
    /**
     * Listener for the in-app result action; its null state is what setReceiver uses to decide
     * whether both listeners still need registering.
     */
    private BroadcastReceiver receiver;
    /**
     * Listener for the stay-in-app action; registered and released together with receiver.
     */
    private BroadcastReceiver stayReceiver;


    //授权
    @JSMethod(uiThread = true)
    public void auth(JSONObject heardJS, JSCallback jsCallback) {
        Log.e("auth", "=====");
        _jsCallback = jsCallback;
        JSONObject jsonObject = new JSONObject();
        // Keys are read as given; a missing key yields null, which the isEmpty checks below treat
        // the same as an empty string.
        String scope = heardJS.getString("scope");
        String state = heardJS.getString("state");
        String optionalScope0 = heardJS.getString("optionalScope0");
        String optionalScope1 = heardJS.getString("mOptionalScope1");
        // Casts the Weex instance context to Activity, so this module only works when hosted in an
        // Activity, otherwise a ClassCastException is thrown.
        douYinOpenApi = DouYinOpenApiFactory.create((Activity) mWXSDKInstance.getContext());
        // The install check runs before input validation, so a missing app reports -5 even when
        // scope or state is also empty.
        if (!douYinOpenApi.isAppInstalled()) {
            jsonObject.put("code", -5);
            jsonObject.put("msg", "未安装抖音");
            _jsCallback.invoke(jsonObject);
            return;
        }
        if (TextUtils.isEmpty(scope)) {
            jsonObject.put("code", -6);
            jsonObject.put("msg", "授权域 scope 不能为空");
            jsCallback.invoke(jsonObject);
            return;
        }
        if (TextUtils.isEmpty(state)) {
            jsonObject.put("code", -7);
            jsonObject.put("msg", "授权请求 state 不能为空");
            jsCallback.invoke(jsonObject);
            return;
        }
        Authorization.Request request = new Authorization.Request();
        request.scope = scope; //不能为空, 否则将无法正常拉起授权
        // Optional scopes are copied only when non-empty, so the request keeps its defaults for
        // absent values.
        if (!TextUtils.isEmpty(optionalScope0)) {
            request.optionalScope0 = optionalScope0;
        }
        if (!TextUtils.isEmpty(optionalScope1)) {
            request.optionalScope1 = optionalScope1;
        }
        request.state = state;
        // When the entry activity class can be loaded, its name is set as callerLocalEntry on the
        // request.
        if (isDouYinEntryExist()) {
            request.callerLocalEntry = "com.bytedance.sdk.share.demo.douyinapi.DouYinEntryActivity";
        }
        // Registration comes before authorize so the listener is in place before any result
        // broadcast can be sent.
        setReceiver();
        douYinOpenApi.authorize(request);
    }

    /**
     * Probes with Class.forName whether the entry activity class is on the classpath; any
     * exception, including ClassNotFoundException, makes it return false.
     */
    public static boolean isDouYinEntryExist() {
        boolean ifExist = true;
        try {
            Class.forName("com.bytedance.sdk.share.demo.douyinapi.DouYinEntryActivity");
        } catch (Exception e) {
            ifExist = false;
        }
        return ifExist;
    }

    //单纯分享
    @JSMethod(uiThread = true)
    public void share(JSONObject heardJS, JSCallback jsCallback) {
        _jsCallback = jsCallback;

        // Same pattern as auth: recreate the API, then stop with code -5 if the app is absent.
        douYinOpenApi = DouYinOpenApiFactory.create((Activity) mWXSDKInstance.getContext());
        JSONObject jsonObject = new JSONObject();
        if (!douYinOpenApi.isAppInstalled()) {
            jsonObject.put("code", -5);
            jsonObject.put("msg", "未安装抖音");
            _jsCallback.invoke(jsonObject);
            return;
        }
        ShareToContact.Request contactRequest = new ShareToContact.Request();
        Share.Request shareRequest = new Share.Request();

        //构建item 同步数组
        ArrayList<String> list = new ArrayList<>();
        // images and videos select the media mode: images only, videos only, or both for a mixed
        // share; null means the key was absent, while an empty array is caught by the checks
        // further down.
        JSONArray images = heardJS.getJSONArray("images");
        JSONArray hashtags = heardJS.getJSONArray("hashtags");
        JSONArray videos = heardJS.getJSONArray("videos");
        String state = heardJS.getString("state");
        boolean iscontact = heardJS.getBooleanValue("iscontact");
        if (images != null && videos == null) {
            if (douYinOpenApi.isShareSupportFileProvider() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                for (int i = 0; i < images.size(); i++) {
                    list.add(getFileUri(images.getString(i).replace("file://", "")));
                }
            }
            else{
                for (int i = 0; i < images.size(); i++) {
                    list.add(images.getString(i).replace("file://", ""));

                }
            }
            // getBooleanValue gives false for a missing key, so plain image sharing is the
            // default.
            boolean isImageAlbum = heardJS.getBooleanValue("isImageAlbum");//分享是否已图集方式
            if (!isImageAlbum) {
                //分享图片到通讯录
                ImageObject imageObject = new ImageObject();
                imageObject.mImagePaths = list;
                MediaContent mediaContent = new MediaContent();
                mediaContent.mMediaObject = imageObject;
                shareRequest.mMediaContent = mediaContent;
                // The same MediaContent is given to both requests so either the normal share or
                // the contact share can send these images.
                contactRequest.mMediaContent = mediaContent;
            } else {

                //分享图集模式通讯录
                ImageAlbumObject imageAlbumObject = new ImageAlbumObject(list,isImageAlbum);
                MediaContent mediaContent = new MediaContent();
                mediaContent.mMediaObject = imageAlbumObject;
                shareRequest.mMediaContent = mediaContent;
                shareRequest.newShare =true;
            }
        }
        if (videos != null && images == null) {
            if (douYinOpenApi.isShareSupportFileProvider() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                for (int i = 0; i < videos.size(); i++) {
                    list.add(getFileUri(videos.getString(i).replace("file://", "")));
                }
            }
            else {
                for (int i = 0; i < videos.size(); i++) {
                    list.add(videos.getString(i).replace("file://", ""));
                }
            }
            VideoObject videoObject = new VideoObject();
            videoObject.mVideoPaths = list;
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = videoObject;
            shareRequest.mMediaContent = mediaContent;
            // Videos go on both requests, like plain images.
            contactRequest.mMediaContent = mediaContent;
        }
        //微应用分享
        JSONObject microApp = heardJS.getJSONObject("microAppInfo");
        if (microApp != null) {
            MicroAppInfo microAppInfo = new MicroAppInfo();
            microAppInfo.setAppTitle(microApp.getString("title"));
            microAppInfo.setDescription(microApp.getString("description"));
            microAppInfo.setAppId(microApp.getString("appid"));
            microAppInfo.setAppUrl(microApp.getString("url"));
            shareRequest.mMicroAppInfo = microAppInfo;
            String microAppTaskId = microApp.getString("micro_app_task_id");
            String agentClientKey = microApp.getString("agent_client_key");
            if (!TextUtils.isEmpty(microAppTaskId)) {
                // Long.parseLong throws NumberFormatException if micro_app_task_id is not a whole
                // number, which ends the call with no callback.
                shareRequest.extras.putLong("micro_app_task_id", Long.parseLong(microAppTaskId));
            }
            if (!TextUtils.isEmpty(agentClientKey)) {
                shareRequest.extras.putString("agent_client_key", agentClientKey);
            }
        }
        boolean newShare = heardJS.getBooleanValue("newShare");
        String title =heardJS.getString("title");
        shareRequest.newShare = newShare;
        //支持标题文字样式定义
        ShareParam shareParam= new ShareParam();
        TitleObject titleObject =new TitleObject();
        if(!TextUtils.isEmpty(title)){
            titleObject.title = title;
        }
        JSONArray hashtagTitleMarkers = heardJS.getJSONArray("hashtagTitleMarker");
        // Markers are only added when a title exists; start defaults to 0 through getIntValue when
        // absent.
        if (hashtagTitleMarkers != null && !TextUtils.isEmpty(title)) {
            for (int i = 0; i < hashtagTitleMarkers.size(); i++) {
                JSONObject item = hashtagTitleMarkers.getJSONObject(i);
                HashtagTitleMarker marker = new HashtagTitleMarker();
                marker.name = item.getString("name");
                marker.start = item.getIntValue("start");
                titleObject.addMarker(marker);
            }
        }
        shareParam.titleObject=titleObject;
        //支持热点贴纸定义
        JSONArray hashtagStickers = heardJS.getJSONArray("hashtagSticker");
        StickersObject stickersObject = new StickersObject();
        // Hashtag stickers take a name and an offset; missing offsets become 0 through
        // getFloatValue.
        if (hashtagStickers != null) {
            for (int i = 0; i < hashtagStickers.size(); i++) {
                JSONObject item = hashtagStickers.getJSONObject(i);
                HashtagSticker hashtagSticker = new HashtagSticker();
                hashtagSticker.name = item.getString("name");
                hashtagSticker.offsetX = item.getFloatValue("offsetX");
                hashtagSticker.offsetY = item.getFloatValue("offsetY");
                stickersObject.addSticker(hashtagSticker);
            }
        }
        //支持定制贴纸定义
        JSONArray customStickers = heardJS.getJSONArray("customSticker");
        if (customStickers != null) {
            for (int i = 0; i < customStickers.size(); i++) {
                JSONObject item = customStickers.getJSONObject(i);
                //android 标准uri 分享适配
                String filePath = item.getString("path");

                // The bitmap is decoded from the plain file path before it may be converted to a
                // content URI, because decodeFile needs a filesystem path; it returns null for
                // unreadable files, leaving both sizes at 0.
                Bitmap originBitmap = BitmapFactory.decodeFile(filePath.replace("file://", ""));
                if (douYinOpenApi.isShareSupportFileProvider() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    filePath = getFileUri(filePath.replace("file://", ""));
                }
                else{
                    filePath = filePath.replace("file://", "");
                }
                // maxWidth is a percentage and defaults to 200 when missing or 0.
                int normalizedSizeX = item.getIntValue("maxWidth") == 0 ? 200 : item.getIntValue("maxWidth");
                float normalizedSizeXScale = 0;
                float normalizedSizeYScale = 0;
                if (originBitmap !=null){
                    float originSizeX = originBitmap.getWidth();
                    float originSizeY = originBitmap.getHeight();
                    //取得贴纸占全屏宽高百分比
                    Display display = ((Activity)mWXSDKInstance.getContext()).getWindowManager().getDefaultDisplay();
                    float deviceWidth = display.getWidth();
                    float deviceHeight= display.getHeight();
                    // Size relative to the screen, times maxWidth/100. Example: a 300x150 bitmap
                    // on a 1080x1920 display with default 200 gives X = 300/1080*2 ≈ 0.556 and Y =
                    // 150/1920*2 = 0.156; the width percentage scales both axes.
                    normalizedSizeXScale = (originSizeX / deviceWidth)*(normalizedSizeX / 100f);
                    normalizedSizeYScale = (originSizeY / deviceHeight)*(normalizedSizeX / 100f);
                }
                CustomSticker customSticker = new CustomSticker();
                customSticker.path = filePath;
                customSticker.startTime = item.getIntValue("startTime");
                customSticker.endTime = item.getIntValue("endTime");
                customSticker.normalizedSizeX = normalizedSizeXScale;
                customSticker.normalizedSizeY = normalizedSizeYScale;
                customSticker.scale = item.getFloatValue("scale");
                customSticker.rotate = item.getFloatValue("rotate");
                customSticker.offsetX = item.getFloatValue("offsetX");
                customSticker.offsetY = item.getFloatValue("offsetY");
                stickersObject.addSticker(customSticker);
            }
        }
        shareParam.stickersObject = stickersObject;
        shareRequest.shareParam = shareParam;

        // This check runs only after the title and stickers are built, so with no media those
        // objects are simply discarded.
        if (videos==null&&images==null){
            jsonObject.put("code","-7");
            jsonObject.put("msg", "图片或视频至少要选择一项分享");
            _jsCallback.invoke(jsonObject);
            return ;
        }
        // mixObject 图片和视频混合分享
        if (videos!=null&&images!=null){
            if (douYinOpenApi.isShareSupportFileProvider() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                for (int i = 0; i < videos.size(); i++) {
                    list.add(getFileUri(videos.getString(i).replace("file://", "")));
                }
                for (int i = 0; i < images.size(); i++) {
                    list.add(getFileUri(images.getString(i).replace("file://", "")));
                }
            }
            else{

                for (int i = 0; i < videos.size(); i++) {
                    list.add(videos.getString(i).replace("file://", ""));
                }
                for (int i = 0; i < images.size(); i++) {
                    list.add(images.getString(i).replace("file://", ""));
                }
            }
            // Without mixed-share support, a normal share stops with -12, while a contact share
            // continues; the contact request carries no media from this branch.
            if(douYinOpenApi.isAppSupportMixShare()){
                MixObject mixObject = new MixObject();
                mixObject.mMediaPaths = list;
                MediaContent mediaContent = new MediaContent();
                mediaContent.mMediaObject = mixObject;
                shareRequest.mMediaContent = mediaContent;
            } else if (!iscontact) {
                jsonObject.put("code", "-12");
                jsonObject.put("msg", "当前版本不支持，图片和视频混合分享");
                _jsCallback.invoke(jsonObject);
                return ;
            }
        }
        //只传了图片或只传了视频且数组为空时, 提示错误
        if (videos==null || images==null){
            if (videos==null&&images.size()==0){
                jsonObject.put("code","-9");
                jsonObject.put("msg", "参数 images 数组不能为空");
                _jsCallback.invoke(jsonObject);
                return ;
            }
            if (images==null&&videos.size()==0){
                jsonObject.put("code","-10");
                jsonObject.put("msg", "参数 videos 数组不能为空");
                _jsCallback.invoke(jsonObject);
                return ;

            }
        }

        // A missing or empty state is normalized to an empty string on both requests.
        if (!TextUtils.isEmpty(state)) {
            contactRequest.mState = state;
            shareRequest.mState = state;
        } else {
            shareRequest.mState = "";
            contactRequest.mState = "";
        }
        if (hashtags != null) {
            //设置话题的集合
            ArrayList<String> hash = new ArrayList<>();
            for (int i = 0; i < hashtags.size(); i++) {
                hash.add(hashtags.getString(i));
            }
            shareRequest.mHashTagList = hash;
        }

        //单纯使用html 对接分享
        JSONObject html = heardJS.getJSONObject("html");
        if (html != null) {
            String imageUri = html.getString("imageUri");
            ContactHtmlObject htmlObject = new ContactHtmlObject();
            htmlObject.setHtml(html.getString("url"));
            htmlObject.setDiscription(html.getString("description"));
            htmlObject.setTitle(html.getString("title"));
            if (!TextUtils.isEmpty(imageUri)) {
                htmlObject.setThumbUrl(imageUri);
            }
            contactRequest.htmlObject = htmlObject;
        }
        // shareToPublish is copied only when the installed app supports it; otherwise the request
        // keeps its default.
        if (douYinOpenApi.isAppSupportShareToPublish()) {
            boolean shareToPublish = heardJS.getBooleanValue("shareToPublish");
            shareRequest.shareToPublish = shareToPublish;
        }
        if (isDouYinEntryExist()) {
            shareRequest.callerLocalEntry = "com.bytedance.sdk.share.demo.douyinapi.DouYinEntryActivity";
            contactRequest.callerLocalEntry = "com.bytedance.sdk.share.demo.douyinapi.DouYinEntryActivity";
        }
        // Registered before either share call so the result broadcast can be caught.
        setReceiver();
        // iscontact picks the target: contacts need app support and report -11 without it,
        // otherwise the normal share request is sent.
        if (iscontact) {
            if (douYinOpenApi.isAppSupportShareToContacts()) {
                douYinOpenApi.shareToContacts(contactRequest);
            } else {
                jsonObject.put("code", "-11");
                jsonObject.put("msg", "当前版本不支持，分享到联系人");
                _jsCallback.invoke(jsonObject);
            }
        } else {

            douYinOpenApi.share(shareRequest);
        }

    }

    /**
     * Wraps a local path in a content URI under the authority packageName + ".tiktokfileprovider"
     * and grants read access on it to the package named in grantUriPermission. getUriForFile
     * throws IllegalArgumentException when no provider with that authority covers the file.
     */
    public String getFileUri(String imageUrl) {
        File file = new File(imageUrl);
        Uri fileUri = FileProvider.getUriForFile(mWXSDKInstance.getContext(), mWXSDKInstance.getContext().getPackageName() + ".tiktokfileprovider", file);
        mWXSDKInstance.getContext().grantUriPermission("com.ss.android.ugc.aweme",fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return fileUri.toString();
    }


    /**
     * Runs off the UI thread, unlike the other share entry points; it builds only a contact share
     * request, with a link card, an image, or both.
     */
    @JSMethod(uiThread = false)
    public void shareContentTM(JSONObject headJs, JSCallback jsCallback) {
        _jsCallback = jsCallback;
        douYinOpenApi = DouYinOpenApiFactory.create((Activity) mWXSDKInstance.getContext());
        JSONObject jsonObject = new JSONObject();

        if (!douYinOpenApi.isAppInstalled()) {
            // This method reports a missing app as -6, where auth and share use -5.
            jsonObject.put("code", -6);
            jsonObject.put("msg", "未安装抖音");
            _jsCallback.invoke(jsonObject);
            return;
        }

        ShareToContact.Request request = new ShareToContact.Request();
        //单纯使用html 对接分享
        JSONObject html = headJs.getJSONObject("html");
        if (html != null) {
            String imageUri = html.getString("imageUri");
            ContactHtmlObject htmlObject = new ContactHtmlObject();
            htmlObject.setHtml(html.getString("url"));
            htmlObject.setDiscription(html.getString("description"));
            htmlObject.setTitle(html.getString("title"));
            if (!TextUtils.isEmpty(imageUri)) {
                htmlObject.setThumbUrl(imageUri);
            }
            request.htmlObject = htmlObject;
        }
        // A top-level url replaces any card built from the html object above, so the flat keys
        // take precedence when both are given.
        if (!TextUtils.isEmpty(headJs.getString("url"))) {
            String imageUri = headJs.getString("coverUrl");
            ContactHtmlObject htmlObject = new ContactHtmlObject();
            htmlObject.setHtml(headJs.getString("url"));
            htmlObject.setDiscription(headJs.getString("description"));
            htmlObject.setTitle(headJs.getString("title"));
            if (!TextUtils.isEmpty(imageUri)) {
                htmlObject.setThumbUrl(imageUri);
            }
            request.htmlObject = htmlObject;
        }
        //同时支持分享图片到通讯录
        String imageUrl = headJs.getString("imageUrl");
        // Only one image path is accepted here, converted the same way as in share.
        if (!TextUtils.isEmpty(imageUrl)) {
            ArrayList<String> list = new ArrayList<>();

            if (douYinOpenApi.isShareSupportFileProvider() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                list.add(getFileUri(imageUrl.replace("file://", "")));
            }
            else{
                list.add(imageUrl.replace("file://", ""));
            }
            ImageObject imageObject = new ImageObject();
            imageObject.mImagePaths = list;
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = imageObject;
            request.mMediaContent = mediaContent;
        }
        if (isDouYinEntryExist()) {
            request.callerLocalEntry = "com.bytedance.sdk.share.demo.douyinapi.DouYinEntryActivity";
        }
        setReceiver();
        // Unsupported contact sharing reports -11 after the receivers have already been
        // registered.
        if (douYinOpenApi.isAppSupportShareToContacts()) {
            douYinOpenApi.shareToContacts(request);
        } else {
            jsonObject.put("code", "-11");
            jsonObject.put("msg", "当前版本不支持，分享到联系人");
            _jsCallback.invoke(jsonObject);
        }
    }

    @JSMethod(uiThread = true)
    public void openRecord(JSONObject heardJS, JSCallback jsCallback) {
        // hashtags is read before the callback is stored and the install check runs.
        JSONArray hashtags = heardJS.getJSONArray("hashtags");
        _jsCallback = jsCallback;

        douYinOpenApi = DouYinOpenApiFactory.create((Activity) mWXSDKInstance.getContext());
        JSONObject jsonObject = new JSONObject();
        if (!douYinOpenApi.isAppInstalled()) {
            // As in shareContentTM, a missing app is -6 here; -5 is kept for an app too old for
            // the record page.
            jsonObject.put("code", -6);
            jsonObject.put("msg", "未安装抖音");
            _jsCallback.invoke(jsonObject);
            return;
        }
        OpenRecord.Request request = new OpenRecord.Request();
        if (hashtags != null) {
            //设置话题的集合
            ArrayList<String> hash = new ArrayList<>();
            for (int i = 0; i < hashtags.size(); i++) {
                hash.add(hashtags.getString(i));
            }
            request.mHashTagList = hash;
        }
        JSONObject microApp = heardJS.getJSONObject("microAppInfo");
        if (microApp != null) {
            MicroAppInfo microAppInfo = new MicroAppInfo();
            microAppInfo.setAppTitle(microApp.getString("title"));
            microAppInfo.setDescription(microApp.getString("description"));
            microAppInfo.setAppId(microApp.getString("appid"));
            microAppInfo.setAppUrl(microApp.getString("url"));
            request.mMicroAppInfo = microAppInfo;

        }

        // A null state leaves the request default in place; an empty string is still copied.
        if (heardJS.getString("state") != null) {
            request.mState = heardJS.getString("state");
        }
        // The capability check runs after the request is fully built, so an unsupported app
        // discards it and reports -5.
        if (douYinOpenApi == null || !douYinOpenApi.isSupportOpenRecordPage()) {
            jsonObject.put("code", -5);
            jsonObject.put("msg", "该版本抖音不支持该功能, 需要抖音版本为12.6.0及其以上支持打开抖音拍摄页");
            _jsCallback.invoke(jsonObject);
            return;
        }
        if (isDouYinEntryExist()) {
            request.callerLocalEntry = "com.bytedance.sdk.share.demo.douyinapi.DouYinEntryActivity";
        }
        setReceiver();
        douYinOpenApi.openRecordPage(request);
    }

    //监听抖音分享的回调消息
    private void setReceiver() {
        // Registers both listeners only once; later calls reuse them until destroy or
        // onActivityDestroy sets receiver back to null.
        if (receiver == null) {
            receiver = new TiktokReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("tiktokshare");
            // RECEIVER_NOT_EXPORTED restricts the result listener to broadcasts from within this
            // app.
            ContextCompat.registerReceiver(mWXSDKInstance.getContext(), receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            //支持监听用户分享后是否留在抖音
            stayReceiver = new TiktokReceiver();
            IntentFilter stayFilter = new IntentFilter();
            stayFilter.addAction(ACTION_STAY_IN_TT);
            // RECEIVER_EXPORTED lets broadcasts sent from another app reach the stay listener.
            ContextCompat.registerReceiver(mWXSDKInstance.getContext(), stayReceiver, stayFilter, ContextCompat.RECEIVER_EXPORTED);

        }
    }

    @Override
    public void destroy() {
        // Each listener is nulled after unregistering so a second teardown call skips it instead
        // of unregistering twice, which would throw IllegalArgumentException.
        if (receiver != null) {
            mWXSDKInstance.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
        if (stayReceiver != null) {
            mWXSDKInstance.getContext().unregisterReceiver(stayReceiver);
            stayReceiver = null;
        }
    }

    @Override
    public void onActivityDestroy() {
        // Same teardown as destroy; whichever of the two runs first does the work, and it also
        // lets setReceiver register again afterwards.
        if (receiver != null) {
            mWXSDKInstance.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
        if (stayReceiver != null) {
            mWXSDKInstance.getContext().unregisterReceiver(stayReceiver);
            stayReceiver = null;
        }
    }


    /**
     * Shared by both registrations; it tells the two actions apart by the intent action and
     * reports each as JSON through the module's current callback.
     */
    public class TiktokReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "接收成功" + intent.getAction());
            JSONObject jsonObject = new JSONObject();
            if ("tiktokshare".equals(intent.getAction())) {
                String type = intent.getStringExtra("type");
                // A missing code extra reads as -1 and is reported like any other failure code.
                int code = intent.getIntExtra("code", -1);
                // type must be present on the result action; for auth, 0 returns the authCode,
                // state and granted scopes, -2 means the user cancelled, and any other code is
                // passed through with the broadcast's msg.
                if (type.equals("auth")) {
                    if (code == 0) {
                        jsonObject.put("code", 0);
                        jsonObject.put("authCode", intent.getStringExtra("authCode"));
                        jsonObject.put("state", intent.getStringExtra("state"));
                        jsonObject.put("scope", intent.getStringExtra("grantedPermissions"));

                    } else if (code == -2) {
                        jsonObject.put("code", -2);
                        jsonObject.put("msg", "取消授权");
                    } else {
                        jsonObject.put("code", code);
                        jsonObject.put("msg", intent.getStringExtra("msg"));
                    }
                } else if (type.equals("share")) {
                    jsonObject.put("code", code);
                    if (code == 0) {
                        jsonObject.put("state", intent.getStringExtra("state"));
                    }
                    jsonObject.put("msg", intent.getStringExtra("msg"));
                } else if (type.equals("openRecord")) {
                    jsonObject.put("code", code);
                    if (code == 0) {
                        jsonObject.put("state", intent.getStringExtra("state"));
                    }
                    jsonObject.put("msg", intent.getStringExtra("msg"));
                }

                // invokeAndKeepAlive keeps the callback usable, so a result can be followed by a
                // later event such as the stay-in-app notice on the same callback; an unrecognized
                // type still sends an empty object.
                _jsCallback.invokeAndKeepAlive(jsonObject);
            } else if (ACTION_STAY_IN_TT.equals(intent.getAction())) {
                // The stay action carries no extras and is always reported as code 1.
                jsonObject.put("code", 1);
                jsonObject.put("msg", "分享成功用户留在抖音应用内");
                _jsCallback.invokeAndKeepAlive(jsonObject);
            }
        }
    }

    //用户分享后留在抖音内时的广播 action
    final public static String ACTION_STAY_IN_TT = "com.aweme.opensdk.action.stay.in.dy";

    /**
     * Returns the fixed plugin version string synchronously to JS, without touching the SDK or any
     * shared state.
     */
    @JSMethod(uiThread = false)
    public String currentVersion() {
        return "0.1.9.6";
    }

}
