/*
 * Screen for adding a medical staff member by phone number. The next button is enabled only while
 * the input holds 11 characters that pass the phone check, and pressing it queries the server
 * about that number. A status of 1 slides the notice bar in. Any other status opens
 * MedicalIdentityActivity with the number, and a RESULT_OK return from there makes this screen
 * pass RESULT_OK on and finish. Touches on the input show its cursor and keyboard, and touches
 * that end elsewhere hide them.
 */
package com.solrevik.doctor.activity.organization.medicalmanage;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;
import rx.functions.Action1;

public class MedicalAddActivity extends BaseRequestActivity implements Action1<View> {
    /**
     * Notice bar for the phone error text; its current visibility decides whether slideNotify
     * runs.
     */
    private TextView notifyText;
    private EditText phoneInput;
    private Button nextButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_medical_add;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        setToolbarTitle("添加医护");
        setBackIvStyle(false);
        notifyText = (TextView) findViewById(R.id.notify_tv);
        phoneInput = (EditText) findViewById(R.id.phone);
        nextButton = (Button) findViewById(R.id.next);
        final View topView = findViewById(R.id.top);


        topView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once, so the margin is set only once, after the first
                // layout, when topView has a real height.
                topView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) notifyText.getLayoutParams();
                // For example, a top view 120 px tall moves the notice 120 px down, just under it;
                // the cast needs the notice's parent to be a FrameLayout.
                params.topMargin = topView.getHeight();
                notifyText.setLayoutParams(params);
            }
        });

        phoneInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the EditText's own touch handling does
                // not run; the cursor and keyboard are therefore shown here on press.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    phoneInput.setCursorVisible(true);// 再次点击显示光标
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(phoneInput, 0);// 显示软件盘了
                }
                return true;
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only exactly 11 characters are validated. With 10 or 12 characters the button is
                // just disabled and the notice is left as it is.
                if (s.length() == 11) {
                    if (!StringUtils.isValidPhone(phoneInput.getText().toString())) {
                        notifyText.setText("请输入正确的11位手机号码!");
                        ToastUtils.showShort(MedicalAddActivity.this, "请输入正确的11位手机号码!");
                        // The visibility check stops repeated invalid edits from replaying the
                        // slide-in animation.
                        if (notifyText.getVisibility() != View.VISIBLE) {
                            notifyText.setVisibility(View.VISIBLE);
                            slideNotify(true);
                        }
                        nextButton.setEnabled(false);
                    } else {
                        // slideNotify(false) sets GONE and the next line overwrites it with
                        // INVISIBLE, which is the state this check compares against on later
                        // edits.
                        if (notifyText.getVisibility() != View.INVISIBLE) {
                            slideNotify(false);
                            notifyText.setVisibility(View.INVISIBLE);
                        }
                        nextButton.setEnabled(true);
                    }
                } else {
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    @Override
    public void getTask() {
        final ArrayMap<String, Object> map = MapFactory.getUserMap(this);
        map.put("phone", phoneInput.getText().toString());

        subscribeData(((MedicalApi) api).queryByPhone(map), new SubscribeBefore<>(this, new SubscriberOnNextListener<Integer>() {
            @Override
            public void onNext(Integer status) {
                // Status 1 only slides the notice in, with whatever text it already holds. Any
                // other value moves on to the identity screen with request code 1.
                switch (status) {
                    case 1:
                        slideNotify(true);
                        break;
                    default:
                        Intent intent = new Intent(getBaseActivity(), MedicalIdentityActivity.class);
                        intent.putExtra("common_model", phoneInput.getText().toString());
                        startActivityForResult(intent, 1);
                }
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    /**
     * With a notice 40 px tall, sliding in moves it from y -40 to 0 over 300 ms and leaves it
     * VISIBLE; sliding out goes from 0 to -40 and sets GONE.
     */
    private void slideNotify(boolean slideIn) {
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                slideIn ? -notifyText.getHeight() : 0, slideIn ? 0 : -notifyText.getHeight());
        animation.setDuration(300);
        notifyText.startAnimation(animation);
        notifyText.setVisibility(slideIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The activity receives only touches that no view consumed, so lifting a finger outside
        // the input hides its cursor and the keyboard.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            phoneInput.setCursorVisible(false);// 隐藏光标
            InputMethodManager imm = (InputMethodManager) this.
                    getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);// 隐藏软件盘了
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void initAction() {
        // Clicks on the next button arrive at call(View), which runs getTask.
        ClickHelper.bindDebouncedClicks(this, nextButton);
    }

    @Override
    public void call(View view) {
        getTask();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so RESULT_OK from any request closes this screen with
        // RESULT_OK; other codes leave it open.
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
