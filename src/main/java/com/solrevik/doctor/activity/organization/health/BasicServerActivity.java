/*
 * Lets the user compose basic service content as a mix of text and images in a rich text editor,
 * and returns it to the caller as an ordered list. Existing content arrives in the "common_model"
 * extra and is loaded in initView. The save button converts the editor items back into
 * ArticalDetailSortInfo entries and puts them on the same intent for setResult. The select row
 * opens SelectPicActivity with request code 101; the chosen file is uploaded with
 * UpYunUploadManager and, on success, inserted into the editor with both its local path and its
 * remote address, which photoPath and uploadUrl carry from the upload start to its completion
 * callback.
 */
package com.solrevik.doctor.activity.organization.health;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.solrevik.common.frame.upyun.UpYunUploadManager;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.common.SelectPicActivity;
import com.solrevik.doctor.data.common.artical.ArticalDetailSortInfo;
import com.solrevik.doctor.view.richeditor.RichTextEditor;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class BasicServerActivity extends BaseActivity implements UpCompleteListener,Action1<View> {

    @BindView(R.id.rl_select)
    View rlSelect;

    @BindView(R.id.ev_content)
    RichTextEditor mRichTextEditor;

    /**
     * Starts as the incoming list, then is replaced by a rebuilt list each time save finds editor
     * items.
     */
    ArrayList<ArticalDetailSortInfo>  sortInfos = null;
    /**
     * Local file of the picture being uploaded; set to null when an upload fails.
     */
    private String photoPath;
    /**
     * Upload path returned by formUpload, turned into a full address in onComplete.
     */
    private String uploadUrl;
    private List<RichTextEditor.RichTextItem> contentItems;

    @Override
    public int getLayoutId() {

        return R.layout.activity_basic_server;
    }

    @Override
    public void initView() {

        // Null when the caller passes no content, in which case the editor is left as laid out.
        sortInfos = getIntent().getParcelableArrayListExtra("common_model");
        if(sortInfos!=null){
            mRichTextEditor.setContent(sortInfos);
        }

        setBackIvStyle(false);
        setToolbarTitle("基本服务");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText("保存");
        mRightButton.setTextColor(ContextCompat.getColor(this, R.color.left_button_color));

    }

    @Override
    public void initAction() {
        // The save button and the select row both go through the debounced click helper with this
        // activity as the action.
        ClickHelper.bindDebouncedClicks(this, mRightButton, rlSelect);
        EditText firstEditText = mRichTextEditor.getFirstEditText();
        // With no text field present, a blank one is added with the hint so there is somewhere to
        // type.
        if (firstEditText == null) {
            mRichTextEditor.addEditText("", "请输入基础服务内容");
        } else {
            // A first field that holds only whitespace is emptied before it takes focus.
            if (StringUtils.isBlankIgnoreWhitespace(firstEditText.getText().toString())) {
                firstEditText.setText("");
            }

            firstEditText.setFocusable(true);
            firstEditText.requestFocus();
        }

       if(getIntent()==null){

       }
    }

    @Override
    public void call(View view) {

        // Any other clicked view is treated as the select row and starts picture selection.
        if(view == mRightButton){ //保存
            Intent intent = getIntent();
            contentItems = mRichTextEditor.getEditData();
            if (contentItems != null && contentItems.size() > 0) {
                sortInfos = new ArrayList<>();
                for (int i = 0; i < contentItems.size(); i++) {
                    RichTextEditor.RichTextItem item = contentItems.get(i);
                    ArticalDetailSortInfo sortInfo = new ArticalDetailSortInfo();
                    // sort takes the editor index i, so skipped items leave gaps: items text,
                    // blank, image give sort values 0 and 2.
                    sortInfo.setSort(i);
                    boolean skip = false;

                    // An image path wins over text: such an item becomes type 1 carrying
                    // getImagePath().
                    if (!TextUtils.isEmpty(item.getImagePath())) {
                        sortInfo.setContentType(1);
                        sortInfo.setContentValue(item.getImagePath());
                    } else if (!TextUtils.isEmpty(item.getText())) {
                        // Text made only of whitespace is dropped; any other text becomes type 3.
                        if (StringUtils.isBlankIgnoreWhitespace(item.getText())) {
                            skip = true;
                        } else {
                            sortInfo.setContentType(3);
                            sortInfo.setContentValue(item.getText());
                        }
                    } else {
                        // An item with neither image nor text is skipped, so the type 2 values set
                        // here never reach the list.
                        skip = true;
                        sortInfo.setContentType(2);
                        sortInfo.setContentValue("");
                    }
                    if (skip) {
                        continue;
                    }
                    sortInfos.add(sortInfo);
                }

            }


            // Only a non-empty list is returned; otherwise the activity stays open and shows the
            // prompt.
            if(sortInfos != null && sortInfos.size()>0) {
                intent.putParcelableArrayListExtra("common_model", sortInfos);
                setResult(RESULT_OK, intent);
                finish();
            }else{
                ToastUtils.showShort(this,"请输入基础服务内容");
            }
        }else { //添加图片
            Intent intent = new Intent(this, SelectPicActivity.class);
            intent.putExtra("select_pic_model",2);
            // Request code 101 is the one onActivityResult checks before starting an upload.
            startActivityForResult(intent,101);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (101 == requestCode && data!=null){
            photoPath  = data.getStringExtra("photo_path");
            final String localPath = photoPath;
            // A one-element array lets the listener, which is created before formUpload returns,
            // read the path assigned to it afterwards.
            final String[] pendingUrl = new String[1];
            File file = new File(photoPath);
            // The returned path is kept so onComplete can prefix the base address. onComplete also
            // needs photoPath for the local preview; each upload restores its own values first.
            pendingUrl[0] = UpYunUploadManager.getInstance().formUpload(file, new UpCompleteListener() {
                @Override
                public void onComplete(boolean isSuccess, String result) {
                    photoPath = localPath;
                    uploadUrl = pendingUrl[0];
                    BasicServerActivity.this.onComplete(isSuccess, result);
                }
            }, null);
            // Also set here, so the field holds this upload's path even before any callback has
            // run.
            uploadUrl = pendingUrl[0];
        }
    }

    @Override
    public void onComplete(boolean isSuccess, String result) {
        // On failure the local path is cleared and nothing is inserted.
        if (!isSuccess) {
            photoPath =null;
            ToastUtils.showShort(this,"上传失败");
        } else {
            // The returned path is prefixed with UP_YUN_BASE_ADDRESS; a result of /a.jpg becomes
            // that base followed by /a.jpg.
            uploadUrl = UpYunUploadManager.UP_YUN_BASE_ADDRESS + uploadUrl;
            // The editor receives both the local file path and the full remote address.
            mRichTextEditor.insertImage(photoPath, uploadUrl);

        }
    }
}
