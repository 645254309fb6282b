package com.solrevik.doctor.activity.organization.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MessageApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.data.organization.BulletinEntity;
import com.solrevik.doctor.view.LoadingDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class ClinicBulletinAddActivity extends BaseRequestActivity implements Action1<View> {

    @BindView(R.id.type)
    TextView mTypeTv;

    @BindView(R.id.title)
    TextView mTitleTv;

    @BindView(R.id.content)
    TextView mContentTv;

    @BindView(R.id.link)
    TextView mLinkTv;

    @BindView(R.id.sortNumber)
    TextView mNumberTv;

    @BindView(R.id.cancel)
    Button mCancel;

    @BindView(R.id.btnSubmit)
    Button mSubmit;

    Dialog tipDialog;

    /**
     * Defaults to 1. It comes from the "user_manage_status" extra, or from the passed bulletin's
     * orderno when there is one.
     */
    int orderNo;
    /**
     * Set before the link check starts and cleared in onUrlChecked, so repeated submit taps don't
     * start a second check. Submits without a link are not held back by it.
     */
    boolean submitting;
    /**
     * Non-null means edit mode. It selects the edit request and the "modified" success text.
     */
    BulletinEntity.Bulletin bulletin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_bulletin_add;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        setToolbarTitle("新增公告");
        setBackIvStyle(false);
        orderNo = getIntent().getIntExtra("user_manage_status", 1);
        bulletin = (BulletinEntity.Bulletin) getIntent().getParcelableExtra("common_model");

        if (bulletin != null) {
            mSubmit.setText("修改");
            mContentTv.setText(bulletin.getContent());
            mTitleTv.setText(bulletin.getTitle());
            mLinkTv.setText(bulletin.getUrl());
            orderNo = Integer.valueOf(bulletin.getOrderno());
            // Only type "7" maps to the notification label here; any other type keeps the layout's
            // text.
            if ("7".equals(bulletin.getType())) {
                mTypeTv.setText("通知类");
            }
            mNumberTv.setText(bulletin.getOrderno());
        }
        mNumberTv.setText(orderNo + "");
    }

    @Override
    public void initAction() {
        ClickHelper.bindDebouncedClicks(this, mTypeTv, mCancel, mSubmit);

    }

    @Override
    public void call(View v) {
        // The type view opens the type picker and cancel closes the screen. Any other bound view
        // is the submit button, which is ignored while a link check is running.
        if (v == mTypeTv) {
            DialogUtils.showBottomSelectDialog(this, "公告类型", 1, new DialogUtils.SelectListener() {
                @Override
                public void onSelected(Dialog dialog, String str) {
                    mTypeTv.setText(str);
                    dialog.dismiss();
                }
            });
        } else if (v == mCancel) {
            finish();
        } else if (!submitting) {
            if (!TextUtils.isEmpty(mLinkTv.getText().toString())) {
                String url = mLinkTv.getText().toString();
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                submitting = true;
                new UrlCheckTask(true).execute(url);
            }  else {
                getTask();
            }
        }
    }

    @Override
    public void getTask() {
        // Title is checked before content. The first empty one gets a toast and a shake, and no
        // request is sent.
        if (TextUtils.isEmpty(mTitleTv.getText().toString())) {
            ToastUtils.showShort(this, "请填写公告标题");
            mTitleTv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.edittext_shake));
            return;
        }

        if (TextUtils.isEmpty(mContentTv.getText().toString())) {
            ToastUtils.showShort(this, "请填写公告内容");
            mContentTv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.edittext_shake));
            return;
        }

        ArrayMap<String, Object> paramMap = MapFactory.getUserMap(this);
        paramMap.put("title", mTitleTv.getText().toString());
        paramMap.put("content", mContentTv.getText().toString());
        // The notification label sends "1"; anything else sends "2".
        paramMap.put("type", mTypeTv.getText().toString().equals("通知类") ?"1": "2");
        paramMap.put("orderno", orderNo);
        paramMap.put("url", mLinkTv.getText().toString());
        MessageApi messageApi = (MessageApi) api;
        Observable observable;
        if (bulletin == null) {
            observable = messageApi.addOrgNotice(paramMap);
        } else {
            observable = messageApi.editOrgNotice(paramMap);
            paramMap.put("id", bulletin.getId());
        }
        subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                setResult(Activity.RESULT_OK);
                // Creating the dialog only while tipDialog is null means a second onNext shows no
                // second dialog.
                if (tipDialog == null) {
                    ClinicBulletinAddActivity.this.tipDialog = DialogUtils.showTipsDialog(getBaseActivity(), "提示",
                            bulletin == null ? "添加机构公告成功" : "修改机构公告成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }, 0);
                }
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    @Override
    public Class<?> getApiClass() {
        return MessageApi.class;
    }

    /**
     * Runs on the task's worker thread. Only 200 and 302 count as reachable; other codes, such as
     * 301 or 404, return false. An IOException, including a malformed URL, is printed and also
     * gives false.
     */
    public synchronized boolean isUrlReachable(String url) {
        try {
            final URL url1 = new URL(url);
            final HttpURLConnection urlc = (HttpURLConnection) url1.openConnection();
            int code = urlc.getResponseCode();
            if (code == 200 || code == 302) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * doInBackground runs the network check off the main thread. onPostExecute hands the result
     * back on the main thread.
     */
    public class UrlCheckTask extends AsyncTask<String, Void, Boolean> {
        boolean validateOnly;

        public UrlCheckTask(boolean validateOnly) {
            this.validateOnly = validateOnly;
        }

        @Override
        protected Boolean doInBackground(String[] strings) {
            return checkUrl(strings);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onUrlChecked(aBoolean);
        }

        protected Boolean checkUrl(String[] strings) {
            return isUrlReachable(strings[0]);
        }

        /**
         * An unreachable link dismisses the loading dialog, shakes the link field and shows a tip.
         * A reachable one continues to getTask. submitting is cleared either way so the user can
         * submit again.
         */
        protected void onUrlChecked(Boolean reachable) {
            if (!reachable) {
                loadingDialog.dismiss();
                mLinkTv.startAnimation(AnimationUtils.loadAnimation(ClinicBulletinAddActivity.this, R.anim.edittext_shake));
                DialogUtils.showTipsDialog(ClinicBulletinAddActivity.this, "无效的链接地址", "请填写正确的链接地址", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                getTask();
            }
            submitting = false;
        }
    }
}
