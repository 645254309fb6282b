/*
 * Fetches the user's QR code details and shows a name, hospital, position, department, the code
 * image and an avatar. It also offers refresh, saving the code image to a gallery folder, and
 * sharing through WeChatShare in two modes. loadQrcode stores the reply in barCodes, and the save
 * and share paths both read it. Sharing downloads an image once through Glide in
 * QrcodeDownloadTask and caches it in qrcodeFile. Saving runs FileDownloadTask on a plain thread
 * and posts the outcome to saveHandler, which requests storage permission before copying the file.
 */
package com.solrevik.doctor.activity.doctor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.solrevik.common.config.AppPathConfig;
import com.solrevik.common.frame.retrofit.api.FragmentMeApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.WeChatShare;
import com.solrevik.common.util.file.FileUtils;
import com.solrevik.common.util.image.DownloadCallback;
import com.solrevik.common.util.image.FileDownloadTask;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.callback.PositionListener;
import com.solrevik.doctor.data.doctor.DoctorTwoBarCodesVo;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.LoadingDialog;

import java.io.File;
import java.lang.ref.WeakReference;

import rx.functions.Action0;
import rx.functions.Action1;

// 医护二维码
public class MyQrcodeActivity extends BaseRequestActivity implements View.OnClickListener, Action1<View> {

    @BindView(R.id.pengyou)
    TextView mPengyou;

    @BindView(R.id.weixin)
    TextView mWeixin;

    @BindView(R.id.download)
    TextView mDownload;

    /**
     * showBarCodes fills the views: textView gets the name, textView1 the position, textView2 the
     * department type, textView3 the hospital name, imageView the code image and circleImageView
     * the avatar.
     */
    @BindView(R.id.fdsfsdfds)
    CircleImageView circleImageView;

    @BindView(R.id.fdsfsdfsd)
    TextView textView;

    @BindView(R.id.fdsfsdaffee)
    TextView textView1;

    @BindView(R.id.eewrerwqe)
    TextView textView2;

    @BindView(R.id.ewfegewgew)
    TextView textView3;

    @BindView(R.id.fdsafewfeafew)
    ImageView imageView;

    FragmentMeApi meApi;
    /**
     * Holds the last loadQrcode reply. It is null before the first reply and after a null reply,
     * so every save and share path checks it first.
     */
    DoctorTwoBarCodesVo barCodes;

    @Override
    public int getLayoutId() {
        return R.layout.my_qcode_manager_layout;
    }

    @Override
    public void initView() {
        setToolbarTitle("医护二维码");
        setBackIvStyle(false);
        meApi = (FragmentMeApi) api;
        loadingDialog = new LoadingDialog(this);
        mRightButton.setText("刷新");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));

        // Must exist before downloadQrcode can run, because the download callbacks post to it.
        saveHandler = new QrcodeMessageHandler(this);
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
        mDownload.setOnClickListener(this);
        loadQrcode();
        // pengyou and weixin are wired through ClickHelper with this as the Action1<View>, so
        // their taps arrive in call(View), not in onClick.
        ClickHelper.bindDebouncedClicks(this, mPengyou, mWeixin);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The save_button id triggers a fresh fetch of the QR details.
            case R.id.save_button:
                loadQrcode();
                break;
            case R.id.download:
                // 下载到相册
                if (barCodes != null && !TextUtils.isEmpty(barCodes.getTwoBarCodesURL())) {
                    downloadQrcode(this, barCodes.getTwoBarCodesURL());
                } else {
                    Toast.makeText(this, "保存二维码信息失败，请刷新重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void loadQrcode() {
        // The Action0 passed as the third argument shows loadingDialog when the request starts.
        subscribeData(meApi.getDoctorTwoBarCodes(MapFactory.getUserMap(this)), new SubscribeBefore(this, new SubscriberOnNextListener<DoctorTwoBarCodesVo>() {
            @Override
            public void onNext(DoctorTwoBarCodesVo doctorTwoBarCodesVo) {
                showBarCodes(doctorTwoBarCodesVo);
            }

            public void showBarCodes(DoctorTwoBarCodesVo result) {
                // The reply is stored even when it is null, so a failed refresh also disables save
                // and share.
                barCodes = result;
                if (barCodes == null) {
                    Toast.makeText(MyQrcodeActivity.this, "二维码信息获取失败", Toast.LENGTH_SHORT).show();
                } else {
                    textView.setText(barCodes.getName());
                    textView3.setText(barCodes.getHospitalName());
                    textView1.setText(barCodes.getPosition());
                    textView2.setText(barCodes.getDepartmentType());
                    GlideUtils.getInstance().loadQrCode(MyQrcodeActivity.this, barCodes.getTwoBarCodesURL(), imageView);
                    GlideUtils.getInstance().loadAvatar(MyQrcodeActivity.this, result.getHeadPictureURL(), circleImageView);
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
    public void call(View view) {
        switch (view.getId()) {
            case R.id.pengyou:
                if (barCodes == null) {
                    return;
                }
                // The first share tap downloads an image into qrcodeFile. Later taps, in either
                // mode, share the cached file straight away.
                if (qrcodeFile == null) {
                    loadingDialog.show();
                    // The avatar URL is used when it is non-empty; otherwise the code URL is.
                    new QrcodeDownloadTask(this, true).execute(TextUtils.isEmpty(barCodes.getHeadPictureURL()) ? barCodes.getTwoBarCodesURL() : barCodes.getHeadPictureURL());
                } else {
                    WeChatShare.shareInvitationToWeChat(this, true, qrcodeFile, barCodes.getName(), UserSession.getCurrentUser(this));
                }
                break;
            case R.id.weixin:
                if (barCodes == null) {
                    return;
                }
                if (qrcodeFile == null) {
                    loadingDialog.show();
                    new QrcodeDownloadTask(this, false).execute(TextUtils.isEmpty(barCodes.getHeadPictureURL()) ? barCodes.getTwoBarCodesURL() : barCodes.getHeadPictureURL());
                } else {
                    WeChatShare.shareInvitationToWeChat(this, false, qrcodeFile, barCodes.getName(), UserSession.getCurrentUser(this));
                }
                break;
        }

    }

    @Override
    public Class<?> getApiClass() {
        return FragmentMeApi.class;
    }

    File qrcodeFile;

    /**
     * Downloads one image off the main thread, then shares it in the mode given by shareToFriends.
     */
    public class QrcodeDownloadTask extends AsyncTask<String, Integer, File> {

        private final Context context;
        boolean shareToFriends;

        public QrcodeDownloadTask(Context context, boolean shareToFriends) {
            this.context = context;
            this.shareToFriends = shareToFriends;
        }

        @Override
        protected File doInBackground(String... urls) {
            // Only the first URL is used.
            final String url = urls[0];

            File file = null;
            try {
                // get() blocks until Glide finishes and returns the cached file at its original
                // size. That is why it runs in doInBackground.
                file = Glide
                        .with(context)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
            } catch (Exception ex) {
                // On any failure, file stays null, and onImageDownloaded then shows the failure
                // toast.
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return file;
        }

        @Override
        protected void onPostExecute(File image) {
            onImageDownloaded(image);
        }

        /**
         * Runs from onPostExecute. A non-null image is cached in qrcodeFile before sharing, so
         * repeat taps skip the download.
         */
        protected void onImageDownloaded(final File image) {
            if (image != null) {
                loadingDialog.dismiss();
                qrcodeFile = image;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WeChatShare.shareInvitationToWeChat(MyQrcodeActivity.this, shareToFriends, qrcodeFile, barCodes.getName(), UserSession.getCurrentUser(MyQrcodeActivity.this));
                    }
                });
            } else {
                loadingDialog.dismiss();
                Toast.makeText(MyQrcodeActivity.this, "图片下载失败,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The callbacks may fire on the worker thread. Their results go to saveHandler as a Message:
     * what 1 carries the file path in obj, and what 2 means failure.
     */
    private void downloadQrcode(Context context, final String url) {
        FileDownloadTask task = new FileDownloadTask(context, url, new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                Message message = new Message();
                message.what = 1;
                message.obj = file.getAbsolutePath();
                saveHandler.sendMessage(message);
            }

            @Override
            public void onFailure() {
                Message message = new Message();
                message.what = 2;
                saveHandler.sendMessage(message);
            }
        });
        new Thread(task).start();
    }

    private QrcodeMessageHandler saveHandler;

    private class QrcodeMessageHandler extends Handler {
        /**
         * Messages that arrive after the referenced activity is gone are ignored.
         */
        private WeakReference<MyQrcodeActivity> activityRef;

        public QrcodeMessageHandler(MyQrcodeActivity activity) {
            // Bound to the main looper, so the toasts and the copy below run on the main thread.
            super(Looper.getMainLooper());
            activityRef = new WeakReference<MyQrcodeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyQrcodeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // 下载成功，复制到相册目录
                    final String filePath = (String) msg.obj;
                    // Request code 99. The copy runs inside the listener passed to
                    // requestPermission.
                    MyQrcodeActivity.this.requestPermission("请求读写文件权限", 99, new PositionListener() {
                        @Override
                        public void onPositionChanged(int position) {
                            File file = new File(AppPathConfig.getSavePath());
                            // The save folder may not exist yet, so it is created before the copy.
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // The file name is the save path plus the name from barCodes plus
                            // ".jpg", so saving again under the same name targets the same file.
                            String fileName = AppPathConfig.getSavePath() + barCodes.getName() + ".jpg";
                            FileUtils.copy(filePath, fileName, true);
                            // The scan broadcast lets the gallery list the new file.
                            MyQrcodeActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileName))));
                            Toast.makeText(MyQrcodeActivity.this, "二维码已保存到相册", Toast.LENGTH_SHORT).show();
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    break;
                case 2:
                    Toast.makeText(MyQrcodeActivity.this, "图片保存失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    }

}
