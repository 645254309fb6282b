/*
 * Lists doctor QR codes fetched page by page from the work API and saves a chosen code's image
 * into the device album. initAction and onRefresh set page to 1 and onLoadMore advances it;
 * loadData's callback reads that shared field to end the right loading state and to decide how to
 * treat an empty reply. A save runs FileDownloadTask on a new thread. Its callback posts a Message
 * to MessageHandler on the main looper, which requests storage permission, copies the file into
 * the album folder and asks the media scanner to index it.
 */
package com.solrevik.doctor.activity.organization.qcode;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.solrevik.common.config.AppPathConfig;
import com.solrevik.common.frame.retrofit.api.FragmentWorkApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.file.FileUtils;
import com.solrevik.common.util.image.DownloadCallback;
import com.solrevik.common.util.image.FileDownloadTask;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.organization.QcodeListViewAdapter;
import com.solrevik.doctor.callback.ItemActionListener;
import com.solrevik.doctor.callback.PositionListener;
import com.solrevik.doctor.data.organization.DocQRCodeVo;
import com.solrevik.doctor.dialog.InfoDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;

public class QrcodeManagerActivity extends BaseRequestActivity implements RecyclerAdapter.OnItemClickListener, ItemActionListener
        , XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    private QcodeListViewAdapter adapter;

    /**
     * Receives download outcomes posted from the background download thread. initView creates it
     * before the list can emit any item action, so it exists before a save starts.
     */
    private MessageHandler messageHandler;

    FragmentWorkApi workApi;
    /**
     * One-based page index shared between the load triggers and loadData's callback. The callback
     * compares it with 1 to decide whether a response finishes a refresh or a load-more.
     */
    int page = 1;
    /**
     * Created during field initialisation on the activity's thread, so runnables posted to it run
     * on that thread. It is only used to reset the no-more state.
     */
    Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.qcode_manager_layout;
    }

    @Override
    public void initView() {
        setToolbarTitle("");
        setBackIvStyle(false);
        workApi = (FragmentWorkApi) api;

        messageHandler = new MessageHandler(this);

        recyclerView = (XRecyclerView) findViewById(R.id.erweima_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .setSize(1)
                .build());
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        recyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        recyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        recyclerView.setLoadingListener(this);

        adapter = new QcodeListViewAdapter(R.layout.qcode_item_layout);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Item actions from the adapter arrive in onItemDelete and onItemEdit, and both of them
        // start a QR image save.
        adapter.setOnOnshowActionlistener(this);
    }

    @Override
    public void initAction() {
        page = 1;
        loadData(page, 10);
    }

    @Override
    public void onRefresh() {
        // The list is emptied before page 1 is fetched again, so the response replaces what was
        // shown rather than being appended to it.
        adapter.clearAll();
        adapter.notifyDataSetChanged();

        page = 1;
        loadData(page, 10);
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request is made, and nothing in the callback rolls it
        // back. After an empty page, the next load-more asks for the following page number.
        page++;
        loadData(page, 10);
    }

    private void loadData(int page, int rows) {
        Observable<HttpRequestResult<List<DocQRCodeVo>>> observable = workApi.getOrgDoctorTwoDimensionCodes(MapFactory.getPageMap(this, page, rows));
        subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener<List<DocQRCodeVo>>() {
            @Override
            public void onNext(List<DocQRCodeVo> docQRCodeVos) {
                handleData(docQRCodeVos);
            }

            public void handleData(List<DocQRCodeVo> datas) {
                // The method parameter named page shadows the field, so the field is read
                // explicitly. A value of 1 means this response answers initAction or onRefresh.
                if (QrcodeManagerActivity.this.page == 1) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                showEmptyView();
                recyclerView.setVisibility(View.VISIBLE);
                if (datas != null && datas.size() > 0) {
                    adapter.addItems(datas);
                } else {
                    if (QrcodeManagerActivity.this.page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        hideEmptyView();
                    } else {
                        // For an empty later page, such as page 3 returning nothing, the list is
                        // marked as having no more items. 200 ms later stopLoadMoreRunnable clears
                        // that mark, so load-more can fire again.
                        recyclerView.setNoMore(true);
                        handler.postDelayed(stopLoadMoreRunnable, 200);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void onItemDelete(final int position) {
        // Builds an InfoDialog from the item at this position. Its button downloads and saves the
        // same item's QR image and then dismisses the dialog. The null check covers whatever
        // builder.create returns.
        Dialog dialog = createQrcodeDialog(this, adapter.getItem(position), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveQrcodeImage(QrcodeManagerActivity.this, position, adapter.getItem(position).getTwoBarCodesURL());
                dialog.dismiss();
            }
        });
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onItemEdit(int position) {
        saveQrcodeImage(this, position, adapter.getItem(position).getTwoBarCodesURL());
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Class<?> getApiClass() {
        return FragmentWorkApi.class;
    }


    /**
     * Bound to the main looper, so results posted from the download thread are handled on the UI
     * thread. The weak reference lets it drop messages once the activity has been collected.
     */
    private class MessageHandler extends Handler {

        private WeakReference<QrcodeManagerActivity> activityRef;

        public MessageHandler(QrcodeManagerActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<QrcodeManagerActivity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            final QrcodeManagerActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // what 1 carries the list position in arg1 and the downloaded file's absolute path in
            // obj. what 2 signals a failed download.
            switch (msg.what) {
                case 1:
                    final int position = msg.arg1;
                    final String filePath = (String) msg.obj;
                    requestPermission("请求读写文件权限", 99, new PositionListener() {
                        @Override
                        public void onPositionChanged(int code) {
                            File file = new File(AppPathConfig.getAlbumPath());
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // The item is looked up by position when the permission callback runs,
                            // so the copy is named after whatever item sits at that position at
                            // that moment, with a .jpg suffix.
                            String desFilePath = AppPathConfig.getAlbumPath() + adapter.getItem(position).getName() + ".jpg";
                            FileUtils.copy(filePath, desFilePath, true);
                            // The media scanner broadcast makes the copied file appear in gallery
                            // apps without waiting for a rescan.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(desFilePath))));
                            Toast.makeText(QrcodeManagerActivity.this, "二维码已保存到相册", Toast.LENGTH_SHORT).show();
                        }

                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    break;
                case 2:
                    Toast.makeText(QrcodeManagerActivity.this, "", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * FileDownloadTask is a Runnable started on a new plain thread. Its callbacks do no UI work
     * themselves and only hand Messages to messageHandler.
     */
    private void saveQrcodeImage(final Context context, final int position, String url) {
        FileDownloadTask task = new FileDownloadTask(context, url, new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = position;
                msg.obj = file.getAbsolutePath();
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onFailure() {
                Message msg = new Message();
                msg.what = 2;
                messageHandler.sendMessage(msg);
            }
        });
        Thread thread = new Thread(task);
        thread.start();
    }

    private Dialog createQrcodeDialog(Context context, DocQRCodeVo docQRCodeVo, DialogInterface.OnClickListener onClickListener) {
        InfoDialog.Builder builder = new InfoDialog.Builder(context);
        builder.setName(docQRCodeVo.getName())
                .setImageUrl(docQRCodeVo.getTwoBarCodesURL())
                .setDepartment(docQRCodeVo.getDepartmentType())
                .setPhone(docQRCodeVo.getDoctorPhone())
                .setPosition(docQRCodeVo.getPosition())
                .setAvatarUrl(docQRCodeVo.getHeadPictureURL())
                .setListener(onClickListener);
        return builder.create();
    }

    /**
     * Clears the no-more flag that loadData sets after an empty later page. It is posted through
     * handler with a 200 ms delay.
     */
    Runnable stopLoadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            recyclerView.setNoMore(false);
        }
    };
}
