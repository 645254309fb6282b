/*
 * Shares an image file by sending an ACTION_SEND intent straight to one of WeChat's share screens:
 * the timeline screen or the chat screen. Both public methods lead into shareImage. It wraps the
 * file in a FileProvider content URI, grants read access to that URI, and shows a toast instead
 * when nothing can handle the intent.
 */
package com.solrevik.common.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.system.IntentHelper;

import java.io.File;

/**
 * 通过微信的分享界面把图片分享给微信好友或朋友圈
 */
public class WeChatShare {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * @param timeline true 分享到朋友圈，false 分享给好友
     */
    public static void shareWebpageToWeChat(Activity activity, boolean timeline, String imagePath) {
        shareImage(activity, timeline, new File(imagePath), null);
    }

    /**
     * 分享二维码名片，name 作为分享的文字
     */
    public static void shareInvitationToWeChat(Activity activity, boolean timeline, File imageFile, String name,
                                               String userId) {
        shareImage(activity, timeline, imageFile, name);
    }

    private static void shareImage(Activity activity, boolean timeline, File imageFile, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The explicit component targets one fixed WeChat activity, so the system chooser is
        // skipped.
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, timeline
                ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, "com.solrevik.doctor.fileprovider", imageFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Checked before starting, because startActivity with an unresolvable intent throws
        // ActivityNotFoundException.
        if (IntentHelper.canResolveIntent(intent, activity)) {
            activity.startActivity(intent);
        } else {
            ToastUtils.showShort(activity, "请先安装微信");
        }
    }
}
