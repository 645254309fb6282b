/*
 * Shows the user's practice places, choosing between two fragments from a QualificationInfo. When
 * its type is "1" or isAdmin is "2", FragmentCloudList is shown; otherwise
 * FragmentOrganizationManage is. getTask takes that info from the launching intent's "data" extra,
 * while loadQualification fetches it again through FragmentMeApi. Both paths first pop any
 * fragment previously put on the back stack, then add the chosen one under its page name. The
 * right toolbar button opens ApplyOrganizationActivity for a result, which is either handed to the
 * organization fragment or triggers a reload.
 */
package com.solrevik.doctor.activity.doctor;

import android.support.v4.app.FragmentManager;
import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.solrevik.common.frame.retrofit.api.FragmentMeApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.TransitionUtils;
import com.solrevik.common.util.view.ViewStateHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.data.doctor.QualificationInfo;
import com.solrevik.doctor.fragment.FragmentCloudList;
import com.solrevik.doctor.fragment.FragmentOrganizationManage;

import rx.functions.Action1;

@RequiresApi
public class MinePracticeActivity extends BaseRequestActivity implements Action1<View> {
    /**
     * Info from the launching intent; onActivityResult reads it to decide whether a reload is
     * needed.
     */
    QualificationInfo qualification;
    FragmentMeApi meApi;
    FragmentOrganizationManage organizationFragment;
    FragmentCloudList cloudListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_practice;
    }

    @Override
    public void initView() {
        setToolbarTitle("我的执业地");
        setBackIvStyle(false);
        mRightButton.setText("关联机构");
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        getTask();
    }

    @Override
    public void getTask() {
        showEmptyView();
        popFragments();

        qualification = getIntent().getParcelableExtra("data");
        // A missing extra fails this test, so the organization fragment is shown and receives
        // null.
        if (qualification != null && ("1".equals(qualification.getType()) || "2".equals(qualification.getIsAdmin()))) {
            showCloudListFragment(qualification);
        } else {
            showOrganizationFragment(qualification);
        }

    }

    /**
     * Popping inclusively by page name removes that fragment's entry and anything added above it,
     * so re-adding a fragment later does not stack duplicate entries.
     */
    private void popFragments() {
        if (organizationFragment != null) {
            getSupportFragmentManager().popBackStack(organizationFragment.getPageName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (cloudListFragment != null) {
            getSupportFragmentManager().popBackStack(cloudListFragment.getPageName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void loadQualification() {
        ViewStateHelper.showProgress(getEmptyView());
        popFragments();

        // The base class builds api from getApiClass, which returns FragmentMeApi, so this cast
        // holds.
        meApi = (FragmentMeApi) this.api;

        ArrayMap<String, Object> map = MapFactory.getUserMap(getBaseActivity());
        subscribeData(meApi.getQualificationsApply(map), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                handleQualification((QualificationInfo) o);
            }

            public void handleQualification(QualificationInfo info) {
                // Same rule as getTask; a null reply also ends in the organization fragment.
                if (info != null && ("1".equals(info.getType()) || "2".equals(info.getIsAdmin()))) {
                    showCloudListFragment(info);
                } else {
                    showOrganizationFragment(info);
                }
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // Both fragments are added to the back stack, so a plain back press would pop back to an
        // empty content area. Once either fragment exists, the whole activity is finished instead.
        if (organizationFragment == null && cloudListFragment == null) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    public void showOrganizationFragment(QualificationInfo info) {
        // Created once; later calls reuse the same instance as it is.
        if (organizationFragment == null) {
            organizationFragment = FragmentOrganizationManage.newInstance(info);
        }
        // commitAllowingStateLoss lets this run from a network callback or onActivityResult after
        // the state has been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(organizationFragment.getPageName())
                .replace(R.id.content,
                        TransitionUtils.applyPageTransition(this, organizationFragment)).
                commitAllowingStateLoss();
    }

    private void showCloudListFragment(QualificationInfo info) {
        // An existing list fragment is given the fresh info rather than being rebuilt.
        if (cloudListFragment == null) {
            cloudListFragment = FragmentCloudList.newInstance(info);
        } else {
            cloudListFragment.updateQualification(info);
        }
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(cloudListFragment.getPageName())
                .replace(R.id.content,
                        TransitionUtils.applyPageTransition(this, cloudListFragment)).
                commitAllowingStateLoss();
    }

    @Override
    public void initAction() {
        ClickHelper.bindDebouncedClicks(this, mRightButton);
    }

    @Override
    public void call(View view) {
        // Starts the activity with request code 1; onActivityResult below does not check the code.
        ActivityNavigator.startActivityForResult(this, ApplyOrganizationActivity.class, 1);
    }

    @Override
    public Class<?> getApiClass() {
        return FragmentMeApi.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The organization fragment handles the result itself. Without that fragment, a reload
        // runs only when the activity was started with info.
        if (organizationFragment != null) {
            organizationFragment.onActivityResult(requestCode, resultCode, data);
        } else if (qualification != null) {
            loadQualification();
        }
    }
}
