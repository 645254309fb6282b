/*
 * Shows a list of stands whose count, title, status and selected row all come from a ViewActions
 * implementer; tapping a row reports its position as the new selection and then asks the
 * implementer to collapse the drop-down.
 */
package com.solrevik.doctor.adapter.doctor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.doctor.R;

/**
 * 下拉列表的适配器，数据和选中状态都从 ViewActions 取
 */
public class DropDownAdapter extends RecyclerView.Adapter<DropDownAdapter.StandViewHolder> {

    private final ViewActions viewActions;

    public DropDownAdapter(ViewActions viewActions) {
        this.viewActions = viewActions;
    }

    @Override
    public StandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_my_drop_down_item, parent, false);
        return new StandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StandViewHolder holder, int position) {
        holder.standTitle.setText(viewActions.getStandTitle(position));
        holder.standStatus.setText(viewActions.getStandStatus(position));
        // Selected state lets the row's drawables mark the chosen stand; the adapter itself never
        // calls notify, so the highlight moves only when the implementer refreshes.
        holder.itemView.setSelected(position == viewActions.getSelectedStand());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time rather than the bound one, so a row
                // shifted since binding reports its current index; RecyclerView gives -1 for a
                // holder that has been removed.
                viewActions.setSelectedStand(holder.getAdapterPosition());
                viewActions.collapseDropDown();
            }
        });
    }

    @Override
    public int getItemCount() {
        return viewActions.getCount();
    }

    static class StandViewHolder extends RecyclerView.ViewHolder {
        TextView standTitle;
        TextView standStatus;

        StandViewHolder(View itemView) {
            super(itemView);
            standTitle = (TextView) itemView.findViewById(R.id.stand_title);
            standStatus = (TextView) itemView.findViewById(R.id.stand_status);
        }
    }

    public interface ViewActions {
        void collapseDropDown();

        void setSelectedStand(int position);

        String getStandTitle(int position);

        String getStandStatus(int position);

        int getSelectedStand();

        int getCount();
    }
}
