/*
 * Binds the popup's MenuItems to rows. Each row shows the text, an optional icon and a
 * pressed-state background chosen by whether the row is first, last or in between. A click
 * dismisses the owning PopupMenu and then passes the row position to the listener; with no
 * listener set, clicks do nothing. setItems and setShowIcons refresh every row.
 */
package com.solrevik.doctor.view.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.doctor.R;

import java.util.List;

public class PopupMenuAdapter extends RecyclerView.Adapter<PopupMenuAdapter.MenuViewHolder> {

    private List<MenuItem> items;
    private Context context;
    private PopupMenu popupMenu;
    private PopupMenu.OnItemClickListener listener;
    private boolean showIcons;

    public PopupMenuAdapter(Context context, PopupMenu popupMenu, List<MenuItem> items, final boolean showIcons) {
        this.context = context;
        this.popupMenu = popupMenu;
        this.items = items;
        this.showIcons = showIcons;
    }

    public void setItems(List<MenuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        notifyDataSetChanged();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.trm_item_popup_menu_list, parent, false);
        return new MenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        MenuItem item = items.get(position);

        if (showIcons) {
            holder.icon.setVisibility(View.VISIBLE);
            int icon = item.getIcon();
            // A negative icon id is replaced by 0.
            holder.icon.setImageResource(icon >= 0 ? icon : 0);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        holder.text.setText(item.getText());

        // The first row gets the top background even when it is also the last, as in a single-item
        // menu.
        if (position == 0) {
            holder.container.setBackgroundDrawable(createPressedDrawable(context, -1, R.drawable.trm_popup_top_pressed));
        } else if (position == items.size() - 1) {
            holder.container.setBackgroundDrawable(createPressedDrawable(context, -1, R.drawable.trm_popup_bottom_pressed));
        } else {
            holder.container.setBackgroundDrawable(createPressedDrawable(context, -1, R.drawable.trm_popup_middle_pressed));
        }

        // The position is captured at bind time and handed to the listener as it is.
        final int adapterPosition = holder.getAdapterPosition();
        holder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With no listener, the menu also stays open.
                if (listener != null){
                    popupMenu.dismiss();
                    listener.onItemClick(adapterPosition);
                }
            }
        });
    }

    /**
     * A normal or pressed value of -1 means no drawable for that state; every call here passes -1
     * for normal.
     */
    private StateListDrawable createPressedDrawable(Context context, int normal, int pressed) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable nDrawable = normal == -1 ? null : context.getResources().getDrawable(normal);
        Drawable pDrawable = pressed == -1 ? null : context.getResources().getDrawable(pressed);
        // Pressed is added before the empty state set because StateListDrawable uses the first
        // matching entry, and the empty set matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pDrawable);
        drawable.addState(new int[0], nDrawable);
        return drawable;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(PopupMenu.OnItemClickListener listener) {
        this.listener = listener;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;
        ImageView icon;
        TextView text;

        MenuViewHolder(View itemView) {
            super(itemView);

            // The inflated row root serves as the click and background container, so the row
            // layout's root must be a ViewGroup.
            container = (ViewGroup) itemView;
            icon = (ImageView) itemView.findViewById(R.id.trm_menu_item_icon);
            text = (TextView) itemView.findViewById(R.id.trm_menu_item_text);
        }
    }
}
