package com.solrevik.doctor.widget;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MainActivity;
import com.solrevik.doctor.manager.AppManager;
import com.solrevik.doctor.manager.JPushManager;

/**
 * Shows a centered modal popup for one push message and dims MainActivity while it is open.
 */
public class JpushPopupWindow {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancle;
    private TextView tv_enter;
    private Context mContext;

    public JpushPopupWindow(Context context) {
        mContext = context;
    }

    /**
     * The badge is refreshed before showing. Only the enter button marks notifactionId as read;
     * cancel leaves it unread.
     */
    public void showPopupWindow(final int notifactionId, String title, String Content) {
        Log.i("num", JPushManager.getInstance().getUnReadMsgCount() + "");
        getMainActivity().setBadgeViewNum(JPushManager.getInstance().getUnReadMsgCount());
        View popView = LayoutInflater.from(mContext)
                .inflate(R.layout.jpush_msg_popup, null);
        tv_title = (TextView) popView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_content = (TextView) popView.findViewById(R.id.tv_content);
        tv_content.setText(Content);
        tv_cancle = (TextView) popView.findViewById(R.id.tv_cancle);
        tv_enter = (TextView) popView.findViewById(R.id.tv_enter);
        final PopupWindow popupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_enter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                // The message is marked read first, so the recount below excludes it.
                JPushManager.getInstance().updateMsgStatusByNoid(notifactionId);
                if (getMainActivity() != null) {
                    getMainActivity().setBadgeViewNum(JPushManager.getInstance().getUnReadMsgCount());
                }
            }
        });
        popupWindow.setTouchable(true);
        // Half alpha dims MainActivity. onDismiss restores full alpha, so every way of closing
        // undoes the dimming.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes touches on to the popup unchanged.
                return false;
            }
        });
        // A background drawable lets older Android versions dismiss the popup on back or outside
        // touch.
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.popupwindow_white));

        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
    }

    /**
     * 获得MainActivity
     *
     * @return MainActivity
     */
    public MainActivity getMainActivity() {
        MainActivity mainActivity = (MainActivity) AppManager.getAppManager().getActivity(MainActivity.class);
        // Null when AppManager holds no MainActivity; the ternary leaves the value unchanged.
        return mainActivity != null ? mainActivity : null;
    }

    /**
     * 设置窗口背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // This changes MainActivity's window, not mContext's, and looks the activity up afresh on
        // each call.
        WindowManager.LayoutParams lp = getMainActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getMainActivity().getWindow().setAttributes(lp);
    }
}
