/*
 * Binds a list of PatientInfo rows as two view types, type 1 a group header showing
 * getPinnedHeaderName and type 2 a patient row with name, avatar and an optional selection icon,
 * and also acts as the section indexer for a sticky-header index bar. Selection marks live in a
 * SparseBooleanArray keyed by data index. setSelectTrigger rebuilds that map, and setSelected
 * changes one entry, redraws the list and reports the selected count to onSelectListener.
 * getSections walks the data once and refills the section list and two position caches.
 * getPositionForSection and getSectionForPosition only read those caches, so they reflect the last
 * getSections call.
 */
package com.solrevik.doctor.adapter.doctor;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.widget.ImageView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.callback.ResultListener;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.view.stickyhead.BaseMultiItemQuickAdapter;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.view.stickyhead.helper.EasyRecyclerSectionIndexer;
import com.solrevik.doctor.view.stickyhead.sections.EasyImageSection;
import com.solrevik.doctor.view.stickyhead.sections.EasySection;
import com.solrevik.doctor.view.stickyhead.utils.FullSpanUtil;

import java.util.ArrayList;
import java.util.List;

public class StockAdapter extends BaseMultiItemQuickAdapter<PatientInfo, BaseViewHolder> implements EasyRecyclerSectionIndexer<EasySection> {

    /**
     * Filled by getSections; the same list instance is cleared and refilled on each call, so a
     * list returned earlier changes with it.
     */
    private List<EasySection> easySections;

    //段对应的起始位置缓存
    private SparseIntArray positionOfSection;
    //位置所属段缓存
    private SparseIntArray sectionOfPosition;
    //是否触发选中
    private boolean isSelectTrigger;
    //选中标记
    private SparseBooleanArray sparseBooleanArray;

    /**
     * Receives the selected count as an int after each setSelected call made while select mode is
     * on.
     */
    private ResultListener onSelectListener;

    /**
     * 选中后回调
     * @param onSelectListener 返回选择数量
     */
    public void setOnSelectListener(ResultListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Returns the live map itself; its keys are data indexes, and it stays null until
     * setSelectTrigger has run with non-null data.
     */
    public SparseBooleanArray getSparseBooleanArray() {
        return sparseBooleanArray;
    }

    /**
     * 是否触发了选中
     *
     * @param trigger 是否开启选择模式，所有条目重置为未选中
     */
    public void setSelectTrigger(boolean trigger) {
        isSelectTrigger = trigger;
        // With null data the previous map is kept, so earlier marks survive while the mode flag
        // still changes.
        if (mData != null) {
            // Every index gets an explicit false, so getSelectedSize, which reads keys 0 to
            // size()-1, finds one entry per data row.
            sparseBooleanArray = new SparseBooleanArray(mData.size());
            for (int i = 0; i < mData.size(); i++) {
                sparseBooleanArray.put(i, false);
            }
        }
        // A full redraw is needed because convert shows or hides select_iv on every patient row
        // according to isSelectTrigger.
        notifyDataSetChanged();
    }

    /**
     * 是否触发了选中
     *
     * @param trigger 是否开启选择模式，datas 中的条目标记为已选中
     */
    public void setSelectTrigger(boolean trigger,List<PatientInfo> datas) {
        isSelectTrigger = trigger;
        // If datas is null the previous map is kept, although the mode flag has already changed.
        if (mData != null && datas != null) {
            sparseBooleanArray = new SparseBooleanArray(mData.size());
            for (int i = 0; i < mData.size(); i++) {
                boolean isSelected = false;
                for (int j = 0; j < datas.size(); j++) {
                    // Matching relies on PatientInfo.equals; each data row is compared with every
                    // entry, e.g. 100 rows and 20 picks make 2000 comparisons.
                    if (mData.get(i).equals(datas.get(j))){
                        isSelected = true;
                    }
                }
                sparseBooleanArray.put(i, isSelected);
            }
        }
        notifyDataSetChanged();
    }

    public StockAdapter(List<PatientInfo> data) {
        super(data);
        // Type 1 is the header and type 2 the patient row; convert switches on the same numbers,
        // and FullSpanUtil is given 1 so that headers span the whole row.
        addItemType(1, R.layout.activity_patient_manage_adapter_head);
        addItemType(2, R.layout.activity_patient_manage_adapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, PatientInfo item) {
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.star_title, item.getPinnedHeaderName());
                break;
            case 2:
                holder.setVisible(R.id.select_iv, isSelectTrigger);
                holder.setText(R.id.phone, !TextUtils.isEmpty(item.getPhone()) ? item.getPhone() : "");
                holder.setVisible(R.id.phone, false);
                holder.setText(R.id.name, item.getBody());
                GlideUtils.getInstance().loadAvatar(mContext, item.getAvatar(), (ImageView) holder.itemView.findViewById(R.id.avatar));
                if (isSelectTrigger) {
                    // The layout position counts any header views added to the adapter, so
                    // subtracting getHeaderLayoutCount gives the data index used as the key; with
                    // one header view, layout position 5 reads key 4.
                    if (sparseBooleanArray.get(holder.getLayoutPosition() - getHeaderLayoutCount()))
                        holder.setImageResource(R.id.select_iv, R.drawable.ic_selected);
                    else
                        holder.setImageResource(R.id.select_iv, R.drawable.ic_unselected);
                }
                break;
        }
    }

    /**
     * 点击切换选中
     */
    public void setSelected(int position) {
        // Outside select mode a tap is ignored and no callback fires.
        if (isSelectTrigger) {
            // A key that was never put reads as false, so the first tap on such a row marks it
            // selected.
            sparseBooleanArray.put(position, !sparseBooleanArray.get(position));
            notifyDataSetChanged();
            if (onSelectListener != null) {
                onSelectListener.onResult(getSelectedSize());
            }
        }
    }

    /**
     * 设置选中状态
     */
    public void setSelected(int position, boolean index) {
        if (isSelectTrigger) {
            sparseBooleanArray.put(position, index);
            notifyDataSetChanged();
            if (onSelectListener != null) {
                onSelectListener.onResult(getSelectedSize());
            }
        }
    }

    /**
     * Reads keys 0 to size()-1, which matches the map built by setSelectTrigger, where the keys
     * are exactly the data indexes.
     */
    private int getSelectedSize(){
        int selectedCount = 0;
        for (int i = 0 ; i < sparseBooleanArray.size();i++){
            if (sparseBooleanArray.get(i)){
                selectedCount++;
            }
        }
        return selectedCount;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);//让分组栏占满一行
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);//让分组栏占满一行
    }

    @Override
    public List<EasySection> getSections() {
        // A pinned (top) row opens its own image section. A non-pinned row opens a letter section
        // when the current section is an image section or has a different letter, and otherwise
        // joins it. Example: rows [top, A, A, B] give sections [image, A, B], positionOfSection
        // {0:0, 1:1, 2:3} and sectionOfPosition {0:0, 1:1, 2:1, 3:2}.
        resetSectionCache();
        // Counts items minus header views, since getItem(i) indexes the data from 0.
        int size = getItemCount() - getHeaderLayoutCount(); //获取数据条数除去head的栏目
        // With no data the emptied list is returned and both caches stay empty, so the lookup
        // methods then return SparseIntArray's default of 0.
        if (size < 1) {
            return easySections;
        }
        for (int i = 0; i < size; i++) {
            PatientInfo patientInfo = getItem(i);
            String header = patientInfo.getHeader();
            // The current section is the last one added, or 0 while none exists yet.
            int sectionItemPosition = easySections.size() == 0 ? 0 : easySections.size() - 1;
            //置顶的条目使用图片章节
            if (patientInfo.top) {
                // A pinned row at index 0 takes section 0, and a later pinned row opens the next
                // section index.
                sectionItemPosition = i == 0 ? sectionItemPosition : sectionItemPosition + 1;
                positionOfSection.put(sectionItemPosition, i);
                easySections.add(new EasyImageSection(R.drawable.icon_avatar_default, getEasyImageSection(), i));
            } else if (sectionItemPosition < easySections.size()) {
                if (easySections.get(sectionItemPosition) instanceof EasyImageSection) {
                    easySections.add(new EasySection(header));
                    sectionItemPosition += 1;
                    positionOfSection.put(sectionItemPosition, i);
                } else if (!easySections.get(sectionItemPosition).letter.equals(header)) {
                    easySections.add(new EasySection(header));
                    sectionItemPosition += 1;
                    positionOfSection.put(sectionItemPosition, i);
                }
            } else {
                // Only reached while the list is still empty, that is when the first row is not
                // pinned; it opens section 0.
                if (sectionItemPosition == 0) {
                    easySections.add(new EasySection(header));
                    positionOfSection.put(sectionItemPosition, i);
                }
            }
            // Every data index is recorded, including rows that joined an existing section.
            sectionOfPosition.put(i, sectionItemPosition);
        }
        return easySections;
    }

    private void resetSectionCache() {
        easySections = easySections == null ? new ArrayList<EasySection>() : easySections;
        if (easySections.size() > 0) easySections.clear();
        sectionOfPosition = sectionOfPosition == null ? new SparseIntArray() : sectionOfPosition;
        if (sectionOfPosition.size() > 0) sectionOfPosition.clear();
        positionOfSection = positionOfSection == null ? new SparseIntArray() : positionOfSection;
        if (positionOfSection.size() > 0) positionOfSection.clear();
    }

    public int getEasyImageSection() {
        return 2602;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // SparseIntArray returns 0 for an unknown key, so a section index that is not cached maps
        // to data row 0.
        return positionOfSection.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionOfPosition.get(position);
    }

}
