/*
 * Shows a fixed list of banks built from local drawables and string arrays, and returns the tapped
 * bank to the calling screen. initView turns off pull-to-refresh and load-more. It then builds one
 * entry per icon, pairs each with the name and code at the same index, and marks the first entry
 * as selected. A tap puts the bank's name and code into a result intent with result code 20 and
 * closes the screen.
 */
package com.solrevik.doctor.activity.doctor;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.adapter.common.BankListViewAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.data.common.BanktInfo;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BankSelectActivity extends BaseActivity implements RecyclerAdapter.OnItemClickListener{

    BankListViewAdapter adapter;

    /**
     * Icon resource ids, which must stay in the same order as the name and code string arrays,
     * entry for entry.
     */
    int[] bankIcons;

    @BindView(R.id.erweima_listview)
    XRecyclerView mQcodeListview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_select;
    }

    @Override
    public void initView() {
        setToolbarTitle("选择开户银行");
        setBackIvStyle(false);
        mQcodeListview.setLayoutManager(new LinearLayoutManager(BankSelectActivity.this, LinearLayoutManager.VERTICAL, false));
        mQcodeListview.addItemDecoration(new RecyclerDivider.DividerBuilder(BankSelectActivity.this).setColor(ResourceUtils.getColorCompat(this, R.color.back_interept)).setSize(1).build());
        // The list is built once from local data, so refresh and load-more are switched off.
        mQcodeListview.setPullRefreshEnabled(false);
        mQcodeListview.setLoadingMoreEnabled(false);
        mQcodeListview.setHasFixedSize(true);
        mQcodeListview.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mQcodeListview.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mQcodeListview.setArrowImageView(R.drawable.xlistview_arrow);
        adapter = new BankListViewAdapter(R.layout.activity_bank_adapter);
        mQcodeListview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        /*获取列表数据*/
        bankIcons = new int[]{
                R.drawable.bankid_a, R.drawable.bankid_aa, R.drawable.bankid_aaa, R.drawable.bankid_aaaa,
                R.drawable.bankid_aaaaa, R.drawable.bankid_aaaaaa,
                R.drawable.bankid_b, R.drawable.bankid_bb, R.drawable.bankid_bbb, R.drawable.bankid_bbbb,
                R.drawable.bankid_bbbbb, R.drawable.bankid_bbbbbb,
                R.drawable.bankid_c, R.drawable.bankid_cc, R.drawable.bankid_ccc, R.drawable.bankid_cccc,
                R.drawable.bankid_ccccc, R.drawable.bankid_cccccc,
                R.drawable.bankid_d,
                R.drawable.bankid_e
        };
        String[] bankNames = getResources().getStringArray(R.array.name);
        String[] bankCodes = getResources().getStringArray(R.array.code);
        List<BanktInfo> list = new ArrayList<>();
        BanktInfo data;
        // The loop runs over the number of icons, so each string array needs at least that many
        // entries or indexing throws ArrayIndexOutOfBoundsException; any extra names or codes are
        // ignored.
        for (int i = 0; i < bankIcons.length; i++) {
            data = new BanktInfo();
            // The drawable id also serves as the entry's id.
            data.setId(bankIcons[i]);
            data.setCode(bankCodes[i]);
            data.setName(bankNames[i]);
            // Only index 0 starts selected; every other entry is explicitly set to false.
            if (i == 0) {
                data.setSelect(true);
            } else {
                data.setSelect(false);
            }
            list.add(data);
        }
        adapter.addItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initAction() {

    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        intent.setClass(BankSelectActivity.this,TixianMoneyActivity.class);
        intent.putExtra("bank",adapter.getItem(position).getName());
        intent.putExtra("code",adapter.getItem(position).getCode());
        // The caller receives result code 20, not RESULT_OK, with the bank name under "bank" and
        // its code under "code".
        setResult(20,intent);
        finish();
    }
}
