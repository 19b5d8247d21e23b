package com.mitavia.baselibrary.util.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Sharing through the WeChat SDK.
 */
public class SocialShareUtils {

    /** WeChat limits a share's thumbnail to 32 KB; 120 px squares stay well below. */
    private static final int THUMB_SIZE = 120;

    public enum ShareType {
        /** to a contact */
        WE_CHAT_CONTACTS,
        /** to the moments */
        WE_CHAT_CIRCLE
    }

    /**
     * Shares a web page link; returns whether WeChat took the request.
     */
    public static boolean shareUrlToWeChat(Activity activity, ShareType type, String appId, String url,
                                           String title, String description, int thumbRes) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), thumbRes);
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true).compress(Bitmap.CompressFormat.JPEG, 85, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = type == ShareType.WE_CHAT_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
