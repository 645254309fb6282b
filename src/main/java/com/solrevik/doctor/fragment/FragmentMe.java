/*
 * Shows the doctor's "me" screen. Each onResume requests the personal-center record through meApi,
 * and bindPersonalInfo fills the bound views with the name, title, department, experience,
 * balance, income, tag count, address and status texts. The last non-null record is kept in
 * doctorInfo. onClick reads doctorInfo to decide whether to open the tag, intro, QR-code, invite
 * or money screens, or to send the user to checkQualification first. checkQualification asks for
 * the qualification-apply status and then either opens MinePracticeActivity or shows a
 * pending-review toast. initView has to run before any request, because meApi is only assigned
 * there.
 */
package com.solrevik.doctor.fragment;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentMeApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.MinePracticeActivity;
import com.solrevik.doctor.activity.doctor.MoneyActivity;
import com.solrevik.doctor.activity.doctor.MyQrcodeActivity;
import com.solrevik.doctor.activity.doctor.invited.InvitedActivity;
import com.solrevik.doctor.activity.doctor.me.PersionInfoActivity;
import com.solrevik.doctor.activity.doctor.me.PersionIntroActivity;
import com.solrevik.doctor.activity.doctor.me.PersionNotesTagActivity;
import com.solrevik.doctor.activity.organization.myclinit.ClinicMySettingActivity;
import com.solrevik.doctor.data.doctor.DoctorPersonalCenterVo;
import com.solrevik.doctor.data.doctor.QualificationInfo;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.LoadingDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import rx.functions.Action0;

/**
 * 我的界面
 */
public class FragmentMe extends RetrofitFragment implements View.OnClickListener {
    /**
     * mPersionInfo and circleImageView lead to the same place: onClick sends both ids to
     * PersionInfoActivity.
     */
    @BindView(R.id.gerenlayout)
    LinearLayout mPersionInfo;
    /**
     * Hidden by bindPersonalInfo only when both the position and the department are empty.
     */
    @BindView(R.id.fdkskfkdskfkdsk)
    LinearLayout mLayout9;
    /**
     * mLayout1 runs checkQualification, mLayout2 opens the tag screen and mLayout3 opens the intro
     * screen, as routed in onClick.
     */
    @BindView(R.id.zhengsssdduolayout)
    RelativeLayout mLayout1;
    @BindView(R.id.zhengsuolayout)
    RelativeLayout mLayout2;
    @BindView(R.id.erweimalayout)
    RelativeLayout mLayout3;
    /**
     * mLayout4 (QR code), mLayout5 (invite) and mMoneyLayout all need doctorInfo with a non-empty
     * hospId before their screens open.
     */
    @BindView(R.id.renzhegnlayout)
    RelativeLayout mLayout4;
    @BindView(R.id.kefulayout)
    RelativeLayout mLayout5;
    @BindView(R.id.setintnglayout)
    RelativeLayout mLayout6;
    @BindView(R.id.fdffdsfsdfdsfds)
    CircleImageView circleImageView;
    /**
     * Shows the doctor's name, or the stored phone number when the name is empty.
     */
    @BindView(R.id.name)
    TextView textView;
    /**
     * textView1 shows the position, textView2 the department and textView3 the work experience.
     */
    @BindView(R.id.fdsfdsfdsfdse)
    TextView textView1;
    @BindView(R.id.fdsfsdfdsf)
    TextView textView2;
    @BindView(R.id.fdsfsdfdsfdsfefe)
    TextView textView3;
    /**
     * textView4 shows the balance and textView5 the accumulated income, both formatted to two
     * decimals.
     */
    @BindView(R.id.money1)
    TextView textView4;
    @BindView(R.id.money2)
    TextView textView5;
    /**
     * Shows the number of tags counted in flagNum.
     */
    @BindView(R.id.sdfsdafsdafdsf)
    TextView textView6;
    /**
     * Shows the practice address, or a prompt when none is set.
     */
    @BindView(R.id.fdsfsdfsdafere)
    TextView textView7;
    /**
     * textView8 reports whether a summary exists, and textView9 whether a hospId exists.
     */
    @BindView(R.id.fdsfsdfeeee)
    TextView textView8;
    @BindView(R.id.eqeweqeqw)
    TextView textView9;
    @BindView(R.id.moneylayout)
    LinearLayout mMoneyLayout;

    /**
     * Every request in this class goes through this field, so it must be set in initView before
     * loadPersonalInfo or checkQualification runs.
     */
    FragmentMeApi meApi;

    /**
     * Copied from each non-null personal-info response.
     */
    String hospId;
    /**
     * Null until the first successful load. A null response leaves the previous value in place,
     * and onClick treats null as "not loaded".
     */
    DoctorPersonalCenterVo doctorInfo;

    @Override
    public void initView(View view) {
        progressDialog = new LoadingDialog(getContext());
        // The cast matches the type that getServiceClass returns.
        meApi = (FragmentMeApi) retrofit;
        progressDialog = new LoadingDialog(getActivity());
    }

    @Override
    public void initListener() {
        // All clickable views share this fragment as their listener, so every click is dispatched
        // by view id in onClick.
        mPersionInfo.setOnClickListener(this);
        circleImageView.setOnClickListener(this);
        mLayout1.setOnClickListener(this);
        mLayout2.setOnClickListener(this);
        mLayout3.setOnClickListener(this);
        mLayout4.setOnClickListener(this);
        mLayout5.setOnClickListener(this);
        mLayout6.setOnClickListener(this);
        mMoneyLayout.setOnClickListener(this);
    }


    /**
     * Sends the user map as request parameters. The response, cast to QualificationInfo, decides
     * between opening the practice screen and showing a wait message.
     */
    private void checkQualification() {
        ArrayMap<String, Object> userMap = MapFactory.getUserMap(getContext());
        subscribeDataWith(meApi.getQualificationsApply(userMap), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                handleQualification((QualificationInfo) o);
            }

            public void handleQualification(QualificationInfo info) {
                // An empty isAdmin, "0" or "2" opens MinePracticeActivity with the whole info
                // under "data". "1" only shows a toast. Any other value, such as "3", does
                // nothing.
                if (TextUtils.isEmpty(info.getIsAdmin()) || "0".equals(info.getIsAdmin()) || "2".equals(info.getIsAdmin())) {
                    Intent intent = new Intent(getContext(), MinePracticeActivity.class);
                    intent.putExtra("data", info);
                    startActivity(intent);
                } else if ("1".equals(info.getIsAdmin())) {//1为正在审核
                    ToastUtils.showShort(getContext(), "您的机构资质正在审核，请等待审核");
                }
            }
        }), new Action0() {
            @Override
            public void call() {
                // Shows the loading dialog as part of starting the request.
                progressDialog.show();
            }
        });
    }


    @Override
    public void onResume() {
        // Reloading on every resume means edits made in the screens this fragment opens show up on
        // return.
        super.onResume();
        loadPersonalInfo();
    }

    //加载个人信息
    public void loadPersonalInfo() {

        // The response is cast to DoctorPersonalCenterVo and bound to the views in
        // bindPersonalInfo.
        subscribeDataWith(meApi.getDoctorPersonalCenterInfo(MapFactory.getUserMap(getActivity())),
                new SubscribeBefore(this, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        bindPersonalInfo((DoctorPersonalCenterVo) o);
                    }

                    public void bindPersonalInfo(DoctorPersonalCenterVo personalInfo) {
                        // On a null record only a toast appears; the views, hospId and doctorInfo
                        // keep their earlier values.
                        if (personalInfo == null) {
                            Toast.makeText(getActivity(), "个人信息获取失败", Toast.LENGTH_SHORT).show();
                        } else {
                            hospId = personalInfo.getHospId();
                            doctorInfo = personalInfo;
                            GlideUtils.getInstance().loadAvatar(getActivity(), personalInfo.getHeadPictureURL(), circleImageView);

                            textView1.setText(personalInfo.getPosition());
                            textView2.setText(personalInfo.getDeptName());
                            // Both must be empty to hide the row. For example, a position with an
                            // empty department still shows it.
                            if (TextUtils.isEmpty(personalInfo.getPosition()) && TextUtils.isEmpty(personalInfo.getDeptName())) {
                                mLayout9.setVisibility(View.GONE);
                            } else {
                                mLayout9.setVisibility(View.VISIBLE);
                            }
                            if (TextUtils.isEmpty(personalInfo.getWorkExperience())) {
                                textView3.setText("");
                            } else {
                                // The value is parsed as a BigDecimal, so "3.5" is accepted;
                                // non-numeric text throws NumberFormatException. Zero or less shows
                                // nothing, and "5" shows "工作经验5年".
                                if (new BigDecimal(personalInfo.getWorkExperience()).signum() <= 0) {
                                    textView3.setText("");
                                } else {
                                    textView3.setText("工作经验" + personalInfo.getWorkExperience() + "年");
                                }
                            }

                            if (TextUtils.isEmpty(personalInfo.getName())) {
                                // Falls back to the phone saved in preferences, with null as the
                                // default when none is stored.
                                textView.setText(PrefUtil.getString(getActivity(), PrefKeys.USER_PHONE, null));
                            } else {
                                textView.setText(personalInfo.getName());
                            }
                            // The "0.00" pattern always prints two decimals: "12.5" becomes
                            // "12.50" and "3" becomes "3.00". An empty value is shown directly as
                            // "0.00".
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            if (TextUtils.isEmpty(personalInfo.getBalance())) {
                                textView4.setText("0.00");
                            } else {
                                textView4.setText(decimalFormat.format(new BigDecimal(personalInfo.getBalance())));
                            }
                            if (TextUtils.isEmpty(personalInfo.getAccumulatedIncome())) {
                                textView5.setText("0.00");
                            } else {
                                textView5.setText(decimalFormat.format(new BigDecimal(personalInfo.getAccumulatedIncome())));
                            }

                            if (TextUtils.isEmpty(personalInfo.getFlagNum())) {
                                textView6.setText("0个标签");
                            } else {
                                // Tags are separated by "、", so "A、B、C" counts 3. String.split
                                // drops trailing empty parts, so "A、B、" counts 2.
                                String[] split = personalInfo.getFlagNum().split("、");
                                textView6.setText(split.length + "个标签");
                            }
                            // With no address the prompt is shown and the view cannot take focus.
                            // A real address makes it focusable again.
                            if (TextUtils.isEmpty(personalInfo.getAddress())) {
                                textView7.setText("设置执业地才能使用工作台");
                                textView7.setFocusable(false);
                                textView7.setFocusableInTouchMode(false);
                            } else {
                                textView7.setText(personalInfo.getAddress());
                                textView7.setFocusable(true);
                                textView7.setFocusableInTouchMode(true);
                            }
                            if (TextUtils.isEmpty(personalInfo.getSummary())) {
                                textView8.setText("未添加");
                            } else {
                                textView8.setText("已添加");
                            }
                            // The status text depends only on hospId being empty or not.
                            if (TextUtils.isEmpty(personalInfo.getHospId())) {
                                textView9.setText("未生成");
                            } else {
                                textView9.setText("已生成");
                            }
                        }
                    }
                }), new Action0() {
            @Override
            public void call() {
                progressDialog.show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public Class<?> getServiceClass() {
        return FragmentMeApi.class;
    }

    @Override
    public void onClick(View view) {
        // This shared Intent is used only by branches that call setClass on it; the other branches
        // build their own.
        Intent intent = new Intent();
        switch (view.getId()) {
            // The layout and the avatar fall through to the same case.
            case R.id.gerenlayout://个人信息
            case R.id.fdffdsfsdfdsfds:
                startActivity(new Intent(getContext(), PersionInfoActivity.class));
                break;
            case R.id.zhengsssdduolayout://机构
                checkQualification();
                break;
            case R.id.zhengsuolayout://标签
                // The tag screen needs the loaded record, so without it a toast asks for a reload
                // and nothing opens.
                if (doctorInfo == null) {
                    ToastUtils.showShort(getActivity(), "请重新获取个人信息");
                    return;
                }
                // Passes the raw "、"-separated flagNum string, not the counted number.
                intent.putExtra("tags", doctorInfo.getFlagNum());
                intent.setClass(getContext(), PersionNotesTagActivity.class);
                startActivity(intent);
                break;
            case R.id.erweimalayout://个人介绍
                // Always puts the extra and uses "" when there is no record or summary, so the
                // intro screen gets the key in every case.
                if (doctorInfo != null && !TextUtils.isEmpty(doctorInfo.getSummary())) {
                    intent.putExtra("gerenjieshao", doctorInfo.getSummary());
                } else {
                    intent.putExtra("gerenjieshao", "");
                }
                intent.setClass(getContext(), PersionIntroActivity.class);
                startActivity(intent);
                break;
            case R.id.renzhegnlayout://二维码
                // Without a loaded record with a hospId, a toast is shown and the qualification
                // check runs instead of opening the QR screen.
                if (doctorInfo == null || TextUtils.isEmpty(doctorInfo.getHospId())) {
                    ToastUtils.showCenteredToast(getActivity(), "请先关联机构!\n工作台权限需要关联机构");
                    checkQualification();
                } else {
                    intent.setClass(getContext(), MyQrcodeActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.kefulayout://邀请
                // Same hospId rule as the QR-code case, applied to the invite screen.
                if (doctorInfo == null || TextUtils.isEmpty(doctorInfo.getHospId())) {
                    ToastUtils.showCenteredToast(getActivity(), "请先关联机构!\n工作台权限需要关联机构");
                    checkQualification();

                } else {
                    startActivity(new Intent(getContext(), InvitedActivity.class));
                }
                break;
            case R.id.setintnglayout://设置
                startActivity(new Intent(getActivity(), ClinicMySettingActivity.class));
                break;
            case R.id.moneylayout://钱
                if (doctorInfo == null || TextUtils.isEmpty(doctorInfo.getHospId())) {
                    ToastUtils.showCenteredToast(getActivity(), "请先关联机构!\n工作台权限需要关联机构");
                    checkQualification();
                } else {
                    intent.setClass(getContext(), MoneyActivity.class);
                    // Opens the money screen with "from" set to 2.
                    intent.putExtra("from", 2);
                    startActivity(intent);
                }
                break;

        }

    }

}
