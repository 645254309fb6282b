/*
 * Builds the app's dialogs. Some methods wrap builder classes from the dialog package. Others
 * inflate a layout into a Dialog with a style, size its window from ScreenUtils, and wire buttons
 * by view id. showConfirmDialog, showSelectDialog, showTwoButtonDialog and createLoadingDialog do
 * not call show() themselves, while every other method shows the dialog before returning it. Where
 * a caller's listener receives the Dialog, the shown code does not dismiss it first; only the
 * cancel buttons and a few fixed actions close it. SelectListener passes the chosen or typed text
 * back together with the dialog.
 */
package com.solrevik.common.util.density;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.system.IntentHelper;
import com.solrevik.common.util.system.InstallationId;
import com.solrevik.doctor.R;
import com.solrevik.doctor.dialog.CallPhoneDialog;
import com.solrevik.doctor.dialog.ConfirmDialogs;
import com.solrevik.doctor.dialog.SelectDialogs;
import com.solrevik.doctor.dialog.TitleDialogs;
import com.solrevik.doctor.view.recyclerview.SimpleViewSwitcher;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

public final class DialogUtils {

    /**
     * The message goes into the builder's title, clickListenerYes goes to button 1 and
     * clickListenerNo to the other button.
     */
    public static Dialog showConfirmDialog(Context context, String message, DialogInterface.OnClickListener clickListenerYes,
                                           DialogInterface.OnClickListener clickListenerNo) {
        ConfirmDialogs.ConfirmDialogBuilder builder = new ConfirmDialogs.ConfirmDialogBuilder(context);
        builder.setTitle(message).setButton1Listener(clickListenerYes).setButtonListener(clickListenerNo);
        Dialog dialog = builder.create();
        return dialog;
    }

    /**
     * 选择对话框
     * @param context
     * @param title
     * @param message
     * @param index
     * @param clickListener
     * @return
     */
    public static Dialog showSelectDialog(Context context, String title, String message,int index,
                                          DialogInterface.OnClickListener clickListener) {
        SelectDialogs.SelectDialogBuilder builder = new SelectDialogs.SelectDialogBuilder(context);
        // index is passed unchanged to setGravity.
        builder.setTitle(title).setMessage(message).setGravity(index).setButtonListener(clickListener);
        Dialog dialog = builder.create();

        return dialog;
    }

    /**
     * 电话确认框
     * @param context
     * @param title
     * @param phoneNum
     * @param clickListener
     * @return
     */
    public static Dialog showCallConfirmDialog(Context context, String title, String phoneNum,
                                               DialogInterface.OnClickListener clickListener) {
        CallPhoneDialog.Builder builder = new CallPhoneDialog.Builder(context);
        // The phone number is placed inside a fixed "Are you sure you want to call ...?" message.
        // The negative button only dismisses; closing the dialog after the positive button is up
        // to clickListener.
        builder.setTitle(title).setMessage("您确定拨打电话："+phoneNum+"吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", clickListener);
        Dialog d=builder.create();
        d.show();
        return d;
    }

    /**
     * 两个按钮的Dialog
     *
     * @param context
     * @param title
     * @param message
     * @param clickListener
     * @return
     */
    public static Dialog showTwoButtonDialog(Context context, String title, String message,
                                             DialogInterface.OnClickListener clickListener) {
        TitleDialogs.TitleDialogBuilder builder = new TitleDialogs.TitleDialogBuilder(context);
        // message goes to setPatientNumber and clickListener to the close listener. No other
        // listener is wired here.
        builder.setTitle(title).setPatientNumber(message).setCloseListener(clickListener);
        Dialog dialog = builder.create();
        return dialog;
    }

    /**
     * 加载中对话框
     *
     * @param context
     * @param message
     * @param cancelable
     * @return
     */
    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, because setContentView below attaches it to the dialog's own
        // window.
        View v = inflater.inflate(R.layout.dialog_loading, null);
        TextView msgText = (TextView) v.findViewById(R.id.id_dialog_loading_msg);
        SimpleViewSwitcher simpleViewSwitcher = (SimpleViewSwitcher) v.findViewById(R.id.progressBar);
        // The spinner is created in code as a white line-spin-fade indicator and placed into the
        // SimpleViewSwitcher slot of the layout.
        AVLoadingIndicatorView avi=new AVLoadingIndicatorView(context);
        avi.setIndicatorColor(Color.WHITE);
        avi.setIndicatorId(AVLoadingIndicatorView.LINE_SPIN_FADE_LOADER);
        simpleViewSwitcher.setView(avi);
        // A null or empty message hides the text view, so only the spinner shows.
        if (TextUtils.isEmpty(message)) {
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setText(message);
        }
        Dialog loadingDialog = new Dialog(context, R.style.progress_dialog);
        // cancelable only controls cancelling by a touch outside; the back key keeps the Dialog
        // default.
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.setContentView(v);
        return loadingDialog;
    }

    /**
     * 带标题的系统弹窗
     * @param context Context
     * @param title Title
     * @param tipString tipString
     *
     */
    public static Dialog
    showCustomTipsDialog(final Context context, final String title, final String tipString) {
        // Uses the custom_tishi_dialog layout with a title and a message and no buttons wired, so
        // the user closes it by touching outside or by back.
        LayoutInflater dImage = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(context,R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(true);

        View layout = dImage.inflate(R.layout.custom_tishi_dialog, null);
        // The layout is added first so that the window exists before its attributes are read and
        // resized below.
        dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams lp1 = dialog.getWindow().getAttributes();
        // The window width is 80% of the device width. For example, a 1080 px wide screen gives
        // 864 px.
        lp1.width = (int) (ScreenUtils.getDeviceWidth(context) * 0.8);
        dialog.getWindow().setAttributes(lp1);


        TextView detail_title = (TextView) layout.findViewById(R.id.title);
        detail_title.setText(title);

        TextView messageText = (TextView) layout.findViewById(R.id.message);
        messageText.setText(tipString);

        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 带标题和提示框的系统弹窗
     */
    public static Dialog
    showTipsDialog(final Context context, final String title, final String tips, DialogInterface.OnClickListener clickListener,int... isNotClick) {
        // Shows the custom_tips_dialog layout with a title and tip text, plus confirm and cancel
        // buttons.
        LayoutInflater dImage = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(context,R.style.CustomDialog);
        // Touching outside does nothing here, so confirm, cancel, back or the caller must close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        View layout = dImage.inflate(R.layout.custom_tips_dialog, null);
        dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams lp1 = dialog.getWindow().getAttributes();
        lp1.width = (int) (ScreenUtils.getDeviceWidth(context) * 0.8);
        dialog.getWindow().setAttributes(lp1);


        TextView detail_title = (TextView) layout.findViewById(R.id.title);
        detail_title.setText(title);

        TextView tipsText = (TextView) layout.findViewById(R.id.tips);
        tipsText.setText(tips);

        layout.findViewById(R.id.conform).setOnClickListener(new View.OnClickListener()
                                                             {
                                                                 @Override
                                                                 public void onClick(View view)
                                                                 {
                                                                     // Confirm forwards BUTTON_POSITIVE with this dialog
                                                                     // and does not dismiss it; clickListener decides
                                                                     // whether to.
                                                                     clickListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
                                                                 }
                                                             }
        );
        // Cancel only dismisses; clickListener is not told.
        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
                                                            {
                                                                @Override
                                                                public void onClick(View view)
                                                                {
                                                                    dialog.dismiss();
                                                                }
                                                            }
        );

        // Any value passed in the varargs, whatever it is, hides the cancel row and leaves only
        // confirm. For example, showTipsDialog(c, t, m, l, 1) has no cancel button.
        if(isNotClick!=null && isNotClick.length>0){
            layout.findViewById(R.id.cancel_layout).setVisibility(View.GONE);
        }

        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 带标题和提示框的系统弹窗，提示文字按 gravity 对齐
     */
    public static Dialog showTipsDialog(Context context, String title, String tips, int gravity, DialogInterface.OnClickListener clickListener) {
        // Calls the varargs overload with none, so the cancel row stays. The gravity is applied to
        // the tips text after the dialog is already showing.
        Dialog dialog = showTipsDialog(context, title, tips, clickListener);
        ((TextView) dialog.findViewById(R.id.tips)).setGravity(gravity);
        return dialog;
    }

    /**
     *  医生工作界面弹出咨询方式（拨打电话、在线咨询、中断排队）
     * @param context
     * @param Ptel
     * @return
     */
    public static Dialog
    showInterruptDialog(final Context context,final String Ptel) {
        // A bottom-anchored action sheet for the number Ptel, with four buttons: cancel, kkkkk,
        // fdsfdsfdsfds and callphoe.
        LayoutInflater dImage = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(context,R.style.DialogStyleBottom);
        dialog.setCanceledOnTouchOutside(false);
        View layout = dImage.inflate(R.layout.dialog_interrupt, null);

        dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity= Gravity.BOTTOM;
        // Width comes from ScreenUtils.getScreenWidth, which returns the device height when
        // isTablet reports true.
        params.width=ScreenUtils.getScreenWidth(context);
        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
                                                            {
                                                                @Override
                                                                public void onClick(View view)
                                                                {
                                                                    dialog.dismiss();
                                                                }
                                                            }
        );
        // kkkkk only toasts that the feature is not open yet, then closes the dialog.
        layout.findViewById(R.id.kkkkk).setOnClickListener(new View.OnClickListener()//中断排队
          {
            @Override
            public void onClick(View v)
            {
                ToastUtils.showShort(context,"该功能暂未开放");
                dialog.dismiss();
            }
        });
        // fdsfdsfdsfds opens a conversation for Ptel with a false flag and leaves the dialog open.
        layout.findViewById(R.id.fdsfdsfdsfds).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View streetView)
            {
                //点击在线咨询
                IntentHelper.openConversation(context, false, Ptel);
            }
        });
        // callphoe dials Ptel through InstallationId.callPhone and then closes the dialog.
        layout.findViewById(R.id.callphoe).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //点击电话咨询
                InstallationId.callPhone(context, Ptel);
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 用户输入对话框
     */
    public static Dialog
    showInputDialog(final Context context, final String title, final String hint, final SelectListener listener) {
        // Reuses the custom_tips_dialog layout as a one-field input form. The edit field is made
        // visible, the tips text is hidden and confirm is relabelled as save.
        LayoutInflater dImage = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(context,R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(false);

        View layout = dImage.inflate(R.layout.custom_tips_dialog, null);
        dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams lp1 = dialog.getWindow().getAttributes();
        lp1.width = (int) (ScreenUtils.getDeviceWidth(context) * 0.8);
        dialog.getWindow().setAttributes(lp1);

        EditText temp=(EditText)layout.findViewById(R.id.edit);
        temp.setHint(hint);
        temp.setVisibility(View.VISIBLE);

        // A final reference so the anonymous click listener can capture the field.
        final EditText inputText = temp;

        TextView detail_title = (TextView) layout.findViewById(R.id.title);
        detail_title.setText(title);

        layout.findViewById(R.id.tips).setVisibility(View.GONE);

        Button but = (Button) layout.findViewById(R.id.conform);
        but.setText("保存");
        layout.findViewById(R.id.conform).setOnClickListener(new View.OnClickListener()
                                                             {
                                                                 @Override
                                                                 public void onClick(View view)
                                                                 {
                                                                     // Passes the current text, which may be empty, and
                                                                     // leaves dismissing to the listener. Unlike
                                                                     // showBottomSelectDialog, this listener is called
                                                                     // without a null check, so it must not be null.
                                                                     listener.onSelected(dialog,inputText.getText().toString());
                                                                 }
                                                             }
        );
        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
                                                            {
                                                                @Override
                                                                public void onClick(View view)
                                                                {
                                                                    dialog.dismiss();
                                                                }
                                                            }
        );


        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 底部选择框
     * @param context
     * @param tips
     * @param type
     * @param listener
     * @return
     */
    public static Dialog
    showBottomSelectDialog(final Context context, final String tips, int type, final SelectListener listener) {
        // A bottom-styled list of up to three text items whose labels depend on type; touching
        // outside does not close it.
        LayoutInflater dImage = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(context,R.style.DialogStyleBottom);
        dialog.setCanceledOnTouchOutside(false);
        View layout = dImage.inflate(R.layout.dialog_bottom_select, null);

        dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window spans the device width and the device height minus 20 dp. For example, 1920
        // px tall at density 3 gives 1920 - 60 = 1860 px.
        params.width=ScreenUtils.getDeviceWidth(context);
        params.height=ScreenUtils.getDeviceHeight(context)-ScreenUtils.dpToPx(20);
        dialog.getWindow().setAttributes(params);
        ((TextView)layout.findViewById(R.id.tips)).setText(tips);

        // The divider line shows only for type 0.
        layout.findViewById(R.id.line).setVisibility(type==0?View.VISIBLE:View.GONE);

        final TextView item1=(TextView)layout.findViewById(R.id.item1);
        // Each item reports its own label at the time of the click, so the listener receives the
        // type-specific labels set below. A null listener makes the items do nothing.
        item1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(listener!=null){
                    listener.onSelected(dialog,item1.getText().toString());
                }
            }
        });
        final TextView item2=(TextView)layout.findViewById(R.id.item2);
        item2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(listener!=null){
                    listener.onSelected(dialog,item2.getText().toString());
                }
            }
        });
        final TextView item3=(TextView)layout.findViewById(R.id.item3);
        item3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(listener!=null){
                    listener.onSelected(dialog,item3.getText().toString());
                }
            }
        });

        // Type 0 relabels all three items. Type 1 keeps the inflated labels and hides item 2. Type
        // 2 labels items 1 and 3 as yes and no and hides item 2. Any other type leaves all three
        // items as inflated.
        if(type==0){
            item1.setText("全部（微信+APP）");
            item2.setText("APP站內消息");
            item3.setText("微信消息");
        }
        else if(type==1){
            item2.setVisibility(View.GONE);
        }
        else if(type==2){
            item1.setText("是");
            item3.setText("否");
            item2.setVisibility(View.GONE);
        }

        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
                                                            {
                                                                @Override
                                                                public void onClick(View view)
                                                                {
                                                                    dialog.dismiss();
                                                                }
                                                            }
        );


        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * Callback for dialogs that return a text choice. It receives the dialog so the implementer
     * can dismiss it.
     */
    public interface SelectListener{
          public void onSelected(Dialog dialog, String text);
    }

}
