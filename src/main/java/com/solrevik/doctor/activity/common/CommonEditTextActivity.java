/*
 * Screen that edits one block of text and returns it to its caller. initView reads the theme's
 * activity-close animations, chooses the toolbar title from intent extras, caps input with a
 * length filter taken from "common_model" (default 1000), and keeps a "current/max" counter
 * updated as text changes. Any text in "common_editext_content" is pre-filled with the cursor at
 * its end. The debounced save button writes the text back under that same extra, sets RESULT_OK
 * and finishes with the close animations.
 */
package com.solrevik.doctor.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;

import rx.functions.Action1;

/***机构简人与机构交通共用页面
 *
 */
public class CommonEditTextActivity extends BaseActivity implements Action1<View> {


    @BindView(R.id.content_view)
    EditText mContentEv;
    @BindView(R.id.count_view)
    TextView mCountTv;
    @BindView(R.id.bottom_layout)
    View mBottomLayout;
    /**
     * Close-animation resource ids from the theme; each is 0 when the theme does not set it.
     */
    int enterAnim, exitAnim;
    int manageStatus;
    /**
     * Default limit, replaced by the "common_model" extra when present.
     */
    int maxLength = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_edittext;
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void initView() {
        setBackIvStyle(false);
        // Two-step lookup: first the theme's window animation style, then the close animations
        // inside that style; each TypedArray is recycled after use.
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        final int windowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();
        a = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        enterAnim = a.getResourceId(0, 0);
        exitAnim = a.getResourceId(1, 0);
        a.recycle();
        mBottomLayout.setVisibility(View.GONE);

        // A "common_editext_title" extra names the screen. Otherwise status 1, also the default when
        // the extra is absent, gives the intro title, and any other value the traffic title.
        manageStatus = getIntent().getIntExtra("user_manage_status", 1);
        if (getIntent().hasExtra("common_editext_title")) {
            setToolbarTitle(getIntent().getStringExtra("common_editext_title"));
        } else if (manageStatus == 1) {
            setToolbarTitle("机构简介");
        } else {
            setToolbarTitle("机构交通");
        }
        String content = getIntent().getStringExtra("common_editext_content");
        // For example, an extra of 200 caps the filter at 200 characters and starts the counter at
        // "0/200".
        maxLength = getIntent().getIntExtra("common_model", maxLength);
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        mContentEv.setFilters(filters);
        mCountTv.setText("0/" + maxLength);
        // The listener is added before the pre-fill at 226, so that setText updates the counter;
        // 12 pre-filled characters show "12/200".
        mContentEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the full current text, not just the changed range.
                mCountTv.setText(mContentEv.getText().toString().length() + "/" + maxLength);
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCountTv = (TextView) findViewById(R.id.count_view);
        if (!TextUtils.isEmpty(content)) {
            mContentEv.setText(content);
            mContentEv.setSelection(mContentEv.getText().length());
        }
        mRightButton.setText("保存");
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        mRightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAction() {
        // Debounced clicks on the save button go to call(View).
        ClickHelper.bindDebouncedClicks(this, mRightButton);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, including the one from call, so each exit uses the animations
        // read in initView.
        overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void call(View view) {
        // Reuses the launching intent, so its other extras go back to the caller with the edited
        // text.
        Intent intent = getIntent();
        intent.putExtra("common_editext_content", mContentEv.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
