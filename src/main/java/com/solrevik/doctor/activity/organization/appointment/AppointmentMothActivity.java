/*
 * Lists the twelve months of a year, where the year is held only as the title text "<year>年". The
 * arrows step the year down or up by changing that text. Tapping a month opens
 * AppointmentMothDetailActivity with a "common_model" extra built from the title, the zero-padded
 * month and "月01".
 */
package com.solrevik.doctor.activity.organization.appointment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.view.calendar.DateUtils;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;

import java.util.Date;

import rx.functions.Action1;

public class AppointmentMothActivity extends BaseActivity implements Action1<View> {

    @BindView(R.id.left_action)
    TextView mLeftActionTv;
    @BindView(R.id.right_action)
    TextView mRightActionTv;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    MonthAdapter monthAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment_month;
    }

    @Override
    public void initView() {
        // The title starts at the current year from index 0 of toYmd; later handlers parse the
        // year back from this text.
        int[] currDate = DateUtils.toYmd(new Date());
        mTextViewTitle.setText(currDate[0] + "年");
        setBackIvStyle(false);
        RecyclerDivider decoration = new RecyclerDivider.DividerBuilder(this)
                .setSize(ScreenUtils.dpToPx(1.0F))
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .build();
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(ViewHelper.createVerticalLayoutManager(this));
        monthAdapter = new MonthAdapter(R.layout.activity_appointment_month_adapter);
        // Position i holds the label (i + 1) + "月", so position 0 is "1月" and position 11 is
        // "12月".
        for (int i = 0; i < 12; i++) {
            monthAdapter.addItem((i + 1) + "月");
        }
        mRecyclerView.setAdapter(monthAdapter);
    }

    @Override
    public void initAction() {
        ClickHelper.bindDebouncedClicks(this, mLeftActionTv, mRightActionTv);
        monthAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // year keeps its "年" suffix, so the extra reads like "<year>年03月01".
                String year = mTextViewTitle.getText().toString();
                // The "月" suffix is stripped and the number parsed, and values under 10 get a
                // leading zero: "3月" gives "03" and "11月" gives "11".
                String month = Integer.valueOf(((String) monthAdapter.getItem(position)).replace("月", "")) < 10 ? "0" + ((String) monthAdapter.getItem(position)).replace("月", "") : ((String) monthAdapter.getItem(position)).replace("月", "");
                Intent intent = new Intent(AppointmentMothActivity.this, AppointmentMothDetailActivity.class);
                intent.putExtra("common_model", year + month + "月01");
                startActivity(intent);
            }
        });
    }

    @Override
    public void call(View view) {
        if (view == mLeftActionTv) {
            int year = Integer.valueOf(mTextViewTitle.getText().toString().replace("年", ""));
            // Stepping back only happens from 2014 or later, so 2013 is the lowest year the title
            // can show.
            if (year >= 2014) {
                mTextViewTitle.setText((year - 1) + "年");
            }
        } else {
            // Any click other than the left arrow lands here, which in practice means the right
            // arrow. The year increases with no upper limit.
            int year = Integer.valueOf(mTextViewTitle.getText().toString().replace("年", "")) + 1;
            mTextViewTitle.setText(year + "年");
        }
    }

    /**
     * Shows each month label string in the row's R.id.content TextView.
     */
    private class MonthAdapter extends RecyclerAdapter {

        public MonthAdapter(int itemLayout) {
            super(itemLayout);
        }

        @Override
        protected void onBindData(RecyclerViewHolder holder, int position, Object item) {
            bindMonth(holder, position, (String) item);
        }

        protected void bindMonth(RecyclerViewHolder holder, int position, String month) {
            ((TextView) holder.findViewById(R.id.content)).setText(month);
        }
    }
}
