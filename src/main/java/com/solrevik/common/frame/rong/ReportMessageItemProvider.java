/*
 * Renders report messages inside the conversation screen. newView inflates the item layout;
 * bindView fills the title, text, visit time and a picture grid; onItemClick opens the report link
 * in HtmlViewActivity. Child views are looked up again on every bind, and the grid gets a new
 * layout manager and adapter each time, so a recycled view never shows the previous message's
 * pictures.
 */
package com.solrevik.common.frame.rong;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.HtmlViewActivity;
import com.solrevik.doctor.adapter.ReportMessageAdapter;
import com.solrevik.doctor.data.ReportMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 会话界面中的报告消息：类型、描述、图片（picturePath 以逗号分隔）和就诊时间，点击打开报告链接
 */
@ProviderTag(messageContent = ReportMessage.class)
public class ReportMessageItemProvider extends IContainerItemProvider.MessageProvider<ReportMessage> {
    /**
     * Pictures per grid row. For example, five pictures fill one row of three and a second row of
     * two.
     */
    private static final int PIC_COLUMNS = 3;

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.report_message_item, group, false);
    }

    /**
     * The body text falls back to getContent when the symptom description is empty, so a report
     * with only plain content still shows text.
     */
    @Override
    public void bindView(View view, int position, ReportMessage content, UIMessage message) {
        ((TextView) view.findViewById(R.id.report_title)).setText(content.getCaseTypeName());
        ((TextView) view.findViewById(R.id.report_content)).setText(TextUtils.isEmpty(content.getSymptomDescription())
                ? content.getContent() : content.getSymptomDescription());
        ((TextView) view.findViewById(R.id.report_time)).setText(content.getVisitingTime());
        // One comma-separated string becomes the picture list: "a.jpg,b.jpg" gives two entries. An
        // empty or null path gives an empty list and therefore an empty grid.
        List<String> pictures = TextUtils.isEmpty(content.getPicturePath()) ? new ArrayList<String>()
                : Arrays.asList(content.getPicturePath().split(","));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.report_pics);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), PIC_COLUMNS));
        recyclerView.setAdapter(new ReportMessageAdapter(R.layout.report_message_pic_item, pictures, ScreenUtils.dpToPx(60)));
    }

    @Override
    public void onItemClick(View view, int position, ReportMessage content, UIMessage message) {
        // Messages without a link do nothing on click. Otherwise the case type name becomes the
        // page title of the web screen.
        if (!TextUtils.isEmpty(content.getLinkPath())) {
            Intent intent = new Intent(view.getContext(), HtmlViewActivity.class);
            intent.putExtra("title", content.getCaseTypeName());
            intent.putExtra("webviewurl", content.getLinkPath());
            view.getContext().startActivity(intent);
        }
    }
}
