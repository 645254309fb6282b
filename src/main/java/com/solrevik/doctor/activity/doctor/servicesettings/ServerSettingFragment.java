/*
 * Shows a doctor's service switches as a list under a header, loads their state from the server,
 * and sends switch changes back. initView builds the adapter and header, seeds serverSet with
 * every flag "0" and every price 0.0, then loads. The reply replaces serverSet and refills the
 * adapter with one status string per row. A toggle reaches updateServerStatus only when isCheck is
 * "1"; otherwise the switch is flipped back and a tips dialog opens. currentType and currentStatus
 * keep the last requested change for onRequestResult.
 */
package com.solrevik.doctor.activity.doctor.servicesettings;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.TransitionUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.medicalmanage.MedicalIdentityActivity;
import com.solrevik.doctor.adapter.common.superadapter.AnimationType;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.data.doctor.ServerSetEntity;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;
import rx.functions.Action1;

@RequiresApi
public class ServerSettingFragment extends RetrofitFragment<MedicalApi> implements Action1 {

    /**
     * Icons for rows 0, 1 and 2 in that order; bindItem indexes this by position, so a position of
     * 3 or more throws ArrayIndexOutOfBoundsException.
     */
    int[] serviceIcons = new int[]{R.drawable.ic_server_consult,
            R.drawable.ic_server_phone, R.drawable.ic_server_video};

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    ServerSettingAdapter adapter;
    View headView;
    TextView tipView;
    TextView statusView;
    View authenticationView;
    /**
     * Replaced by the loaded entity only when the reply is non-null; bindItem and onCheckedChanged
     * read prices, the phone number and isCheck from it.
     */
    ServerSetEntity serverSet;
    /**
     * Message shown in the tips dialog when a switch is refused.
     */
    String tipText;

    /**
     * 控制信息
     */
    int currentType = -1;
    /**
     * Together with currentType, this records the last change sent by updateServerStatus;
     * currentType stays -1 until the first send, and updateItemStatus ignores index -1.
     */
    boolean currentStatus = false;

    @Override
    public void call(Object o) {
        getAuthentication((View) o);
    }

    public static ServerSettingFragment newInstance() {
        return new ServerSettingFragment();
    }

    @Override
    public void initView(View view) {
        // Created before any request, so the start action in updateServerStatus can show it.
        progressDialog = new LoadingDialog(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ServerSettingAdapter(getContext());
        adapter.setItemAnimation(AnimationType.SLIDE_FROM_LEFT);
        mRecyclerView.setAdapter(adapter);
        // Inflated with no parent, so layout params on the header's root come from no parent
        // container.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.notify_head, null, false);
        tipView = headView.findViewById(R.id.tip_tv);
        statusView = headView.findViewById(R.id.status_tv);
        authenticationView = headView.findViewById(R.id.authentication);
        adapter.addHeaderView(headView);
        //1为开通 0为关闭
        serverSet = new ServerSetEntity();
        // These defaults stay in force if the load returns null: prices are 0.0, the phone is
        // empty, and all four flags are "0".
        serverSet.setAskPrice(0.0);
        serverSet.setDocPhone("");
        serverSet.setPhonePrice(0.0);
        serverSet.setVisitPrice(0.0);
        serverSet.setIsAsk("0");
        serverSet.setIsCheck("0");
        serverSet.setIsPhone("0");
        serverSet.setIsVisit("0");
        tipText = "";
        // Starts the load directly from initView, so the request goes out as soon as the view is
        // built.
        onLazyLoad();
    }

    @Override
    public void onLazyLoad() {
        // Requests the settings with the current user and token; SubscribeBefore wraps the
        // listener together with this fragment, and onNext applies the reply.
        subscribeData(
                ((MedicalApi) retrofit).getMedicalServerSet(UserSession.getCurrentUser(getContext()),
                        UserSession.getUserToken(getContext())),
                new SubscribeBefore(this, new SubscriberOnNextListener<ServerSetEntity>() {
                    @Override
                    public void onNext(ServerSetEntity data) {
                        applyServerSet(data);
                    }

                    void applyServerSet(ServerSetEntity data) {
                        // A null reply keeps the previous or default serverSet, and the rows are
                        // still rebuilt from it.
                        if (data != null) {
                            serverSet = data;
                        }
                        authenticationView.setVisibility(View.VISIBLE);
                        // Clearing first means repeated loads do not duplicate rows; an empty flag
                        // counts as "0", so isAsk null and isPhone "1" give the items "0" and "1".
                        adapter.clearAll();
                        adapter.addItem(TextUtils.isEmpty(serverSet.getIsAsk()) ? "0" : serverSet.getIsAsk());
                        adapter.addItem(TextUtils.isEmpty(serverSet.getIsPhone()) ? "0" : serverSet.getIsPhone());
                        // With no isCheck value, the header texts are left as they were.
                        if (TextUtils.isEmpty(serverSet.getIsCheck())) {
                            return;
                        }
                        // isCheck "1" hides the whole header; "0" and any other value both show
                        // the authentication prompt and empty the status text.
                        if ("0".equals(serverSet.getIsCheck())) {
                            tipText = "";
                            tipView.setText("开启服务需完成医护资质认证");
                            statusView.setText("");
                        } else if ("1".equals(serverSet.getIsCheck())) {
                            headView.setVisibility(View.GONE);
                        } else {
                            tipText = "";
                            tipView.setText("开启服务需完成医护资质认证");
                            statusView.setText("");
                        }
                    }
                }));
    }

    /**
     * Saves the requested change before sending it, so onRequestResult can use it. Index 0 is sent
     * as type 2 and any other index as type 3; for example, turning row 1 on sends type 3 with
     * status 1.
     */
    private void updateServerStatus(int type, boolean status) {
        currentType = type;
        currentStatus = status;
        MedicalApi api = (MedicalApi) retrofit;
        ArrayMap<String, Object> map = MapFactory.getUserMap(getContext());
        map.put("type", type == 0 ? 2 : 3);
        map.put("status", status ? 1 : 0);
        // The Action0 runs when the request starts and shows the loading dialog; on success, the
        // row's backing string is set to the new status.
        subscribeDataWith(
                api.updateMedicalServerSet(map),
                new SubscribeBefore(this, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object data) {
                        // updateItemStatus changes only the backing string and calls no notify
                        // method; the switch already shows the user's new state.
                        adapter.updateItemStatus(type, status);
                    }
                }),
                new Action0() {
                    @Override
                    public void call() {
                        progressDialog.show();
                    }
                });
    }

    @Override
    public void onRequestResult(HttpRequestResult httpRequestResult) {
        // Any result code other than 1 writes the last requested status for the last requested row
        // into the adapter data.
        if (httpRequestResult.getResultCode() != 1) {
            adapter.updateItemStatus(currentType, currentStatus);
        }
    }

    @Override
    public void initListener() {
        // Passes this fragment, an Action1, with headView to bindDebouncedClicks; call(Object)
        // treats what it receives as a View.
        ClickHelper.bindDebouncedClicks(this, headView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_server_setting;
    }

    public void getAuthentication(View view) {
        // Opens MedicalIdentityActivity; the view argument is not used.
        ActivityNavigator.startActivity(getContext(), MedicalIdentityActivity.class);
    }

    @Override
    public Class<?> getServiceClass() {
        return MedicalApi.class;
    }

    /**
     * Backs each row with one status string, "1" meaning on; the adapter itself listens to the
     * phone-setting entry and to every row's switch.
     */
    private class ServerSettingAdapter extends SuperBaseAdapter<String> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        public ServerSettingAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item, int position) {
            bindItem(holder, item, position);
        }
        protected void bindItem(BaseViewHolder holder, String istatus, final int position) {
            // Only row 1 shows the phone-setting entry and only row 2 hides the price layout;
            // every row other than 0 takes the phone texts, price and number.
            holder.setVisible(R.id.phone_setting, position == 1);
            holder.setVisible(R.id.price_layout, position != 2);
            holder.setOnClickListener(R.id.phone_setting, this);
            holder.setImageResource(R.id.server_icon, serviceIcons[position]);
            if (position == 0) {
                holder.setText(R.id.server_name, "");
                holder.setText(R.id.server_detail, "通过文字、图片、语音和患者交流");
                // Prices are turned into text by string concatenation, so the default 0.0 appears
                // as "0.0".
                holder.setText(R.id.server_price_iv, serverSet.getAskPrice() + "");
            } else {
                //电话
                holder.setText(R.id.server_name, "");
                holder.setText(R.id.server_detail, "用户可以直接拨打您的电话进行咨询");
                holder.setText(R.id.server_price_iv, serverSet.getPhonePrice() + "");
                holder.setText(R.id.server_phone_iv, serverSet.getDocPhone());
            }
            SwitchCompat compat=holder.itemView.findViewById(R.id.SwitchCompat);
            // The tag carries the row position that onCheckedChanged casts back and passes to
            // updateServerStatus.
            compat.setTag(position);
            // A rebound row's switch is set without its listener, so binding sends no update.
            compat.setOnCheckedChangeListener(null);
            // A switch shows on only when its status is "1" and isCheck is not "2"; for example,
            // status "1" with isCheck "2" draws it off.
            compat.setChecked("1".equals(istatus) && !"2".equals(serverSet.getIsCheck()));
            compat.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            /**
             * 进入电话设置
             */
            switch (v.getId()) {
                // The host activity must be a ServerSettingsActivity or this cast throws. The
                // phone fragment, seeded with the current number, replaces the content container
                // and is added to the back stack, so Back returns here.
                case R.id.phone_setting:
                    ((ServerSettingsActivity) getActivity()).setRightButtonVisible(true);
                    ServerSettingPhoneFragment fragment = ServerSettingPhoneFragment.newInstance(serverSet.getDocPhone());
                    getFragmentManager().beginTransaction()
                            .addToBackStack(ServerSettingPhoneFragment.class.getSimpleName())
                            .replace(R.id.content, TransitionUtils.applyTabTransition(getActivity(), fragment))
                            .commit();
                    break;
            }
        }

        protected int getItemLayoutId(int position, String istatus) {
            // Every row uses one layout, whatever its position or status.
            return R.layout.fragment_server_setting_adapter;
        }

        @Override
        protected int getItemViewLayoutId(int i, String data) {
            return getItemLayoutId(i, data);
        }

        public void updateItemStatus(int index, boolean status) {
            if (index != -1) {
                // Index -1 means nothing has been sent yet; otherwise the string at that index is
                // replaced, so index 1 with true becomes "1".
                adapter.mData.set(index, status ? "1" : "0");
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A change is sent only when isCheck equals "1"; otherwise the switch is set back to
            // its previous state and the tips dialog shows tipText with a button that dismisses
            // it.
            if (serverSet != null && !TextUtils.isEmpty(serverSet.getIsCheck()) && serverSet.getIsCheck().equals("1")) {
                updateServerStatus((int) buttonView.getTag(), isChecked);
            } else {
                buttonView.setChecked(!isChecked);
                DialogUtils.showTipsDialog(getContext(), "", tipText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
