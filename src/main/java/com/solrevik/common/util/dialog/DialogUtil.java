/*
 * Gathers the dialogs used by older screens. The loading and network prompts are delegated to
 * DialogUtils, while the success and signing tips are plain AlertDialogs built by tip.
 */
package com.solrevik.common.util.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.doctor.R;

/**
 * 旧版页面用到的对话框，由 DialogUtils 创建
 */
public class DialogUtil {

    public static Dialog createLoadingDialog(Context context, String message) {
        return DialogUtils.createLoadingDialog(context, message, false);
    }

    /**
     * 没有网络时的提示：确定去设置网络，取消退出
     */
    public static Dialog createNetworkDialog(Context context, DialogInterface.OnClickListener positiveListener,
                                             DialogInterface.OnClickListener negativeListener) {
        // The message comes from the not_network string resource, and both listeners are passed
        // through unchanged.
        return DialogUtils.showConfirmDialog(context, context.getString(R.string.not_network), positiveListener, negativeListener);
    }

    /**
     * 操作成功的提示
     */
    public static Dialog createSuccessDialog(Context context) {
        return tip(context, R.string.operation_success);
    }

    /**
     * 同意签约的提示
     */
    public static Dialog createAgreeDialog(Context context) {
        return tip(context, R.string.sign_agree_tip);
    }

    /**
     * 拒绝签约的提示
     */
    public static Dialog createNotAgreeDialog(Context context) {
        return tip(context, R.string.sign_not_agree_tip);
    }

    /**
     * Builds the dialog but does not show it, so callers must call show themselves. The single
     * confirm button has a null listener, so tapping it only dismisses the dialog.
     */
    private static Dialog tip(Context context, int message) {
        return new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.button_text_confirm, null).create();
    }
}
