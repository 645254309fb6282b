package com.solrevik.common.util.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.List;

public final class IntentHelper {

    public static void openConversation(Context context, boolean isFinisTop, String providerTargetId) {
        if ((context == null) || (TextUtils.isEmpty(providerTargetId))) {
            throw new IllegalArgumentException();
        }
        if (RongContext.getInstance() == null) {
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon().appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", providerTargetId).appendQueryParameter("title", providerTargetId).build();
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        if (isFinisTop) {
            // finish=true is added as an extra for the conversation screen to read.
            intent.putExtra("finish", true);
        }
        context.startActivity(intent);
    }

    public static void openConversationFromPush(Context context, boolean isFinisTop, String providerTargetId) {
        if ((context == null) || (TextUtils.isEmpty(providerTargetId))) {
            throw new IllegalArgumentException();
        }
        if (RongContext.getInstance() == null) {
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon().appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", providerTargetId).appendQueryParameter("title", providerTargetId).build();
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        //在新任务中打开，若已在栈顶则不重复创建
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        //标记是通过点击极光推送的广播进入
        intent.putExtra("from_jpush",true);
        if (isFinisTop) {
            intent.putExtra("finish", true);
        }
        context.startActivity(intent);
    }

    public static boolean canResolveIntent(Intent paramIntent, Context paramContext) {
        try {
            // An empty or null result gives false, and any exception from the query is also
            // treated as unresolvable.
            List<ResolveInfo> localList = paramContext.getPackageManager().queryIntentActivities(paramIntent, 65536);
            return (localList != null) && (!localList.isEmpty());
        } catch (Exception localException) {
        }
        return false;
    }

    public static void installApk(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath)) return;
        try {
            Intent i = new Intent();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                i.setAction(Intent.ACTION_INSTALL_PACKAGE);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setDataAndType(FileProvider.getUriForFile(context,"com.solrevik.doctor.fileprovider",new File(apkPath)), "application/vnd.android.package-archive");
            }else{
                i.setAction(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Older versions use the raw path. NEW_TASK is set only in this branch.
                i.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
            }
            // Nothing happens when no activity handles the install Intent, and any exception is
            // swallowed, so callers get no signal that the install did not start.
            if(IntentHelper.canResolveIntent(i, context)){
                context.startActivity(i);
            }
        } catch (Exception ex) {
            // we don't know how to open the apk
        }
    }
}
