/*
 * Feeds a grid of certificate-file cells, one per CertFile, each a third of the screen width minus
 * an optional extra margin. A cell whose code is empty shows the add icon. A cell with a code
 * shows a picture that Glide loads from that code as a URL, with a fallback drawable. In edit mode
 * filled cells also show a delete icon, and its click reports the position to the listener given
 * to setOnShowActionListener.
 */
package com.solrevik.doctor.adapter.organization;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.callback.ItemActionListener;
import com.solrevik.doctor.data.organization.CertFile;
import com.solrevik.doctor.view.recyclerview.SimpleViewSwitcher;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.List;

public class ClinicApplyGridViewAdapter extends BaseAdapter {

    private Context mContext;

    private List<CertFile> mCongYeList;

    private int width;

    /**
     * Pixels subtracted from the screen width before it is split into three cells; zero when the
     * two-argument constructor is used.
     */
    private int extraWith;

    /**
     * ARGB colour for the loading indicator; the leading 0xFF byte is full opacity.
     */
    int color = 0xFF27A3E6;

    private ItemActionListener mOnShowActionListener;

    public void setOnShowActionListener(ItemActionListener itemActionListener) {

        mOnShowActionListener = itemActionListener;
    }

    public ClinicApplyGridViewAdapter(Context context, List<CertFile> congyelist) {
        mContext = context;
        mCongYeList = congyelist;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
    }

    public ClinicApplyGridViewAdapter(Context context, List<CertFile> congyelist, int extraWith) {
        mContext = context;
        mCongYeList = congyelist;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        this.extraWith = extraWith;
    }

    @Override
    public int getCount() {
        return mCongYeList == null ? 0 : mCongYeList.size();

    }

    @Override
    public CertFile getItem(int arg0) {
        // Null for a null or empty list; otherwise the index goes straight to List.get.
        return mCongYeList == null ? null
                : mCongYeList.size() > 0 ? mCongYeList.get(arg0) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {
        View view = null;


        // A new view is inflated on every call and the recycled view argument is ignored, so
        // nothing from one position carries over to another.
        view = LayoutInflater.from(mContext).inflate(
                R.layout.activity_clinic_apply_adapter, null, false);

        View layout = view.findViewById(R.id.itemlayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // three cells per row, 16:10 aspect ratio
        params.width = (width - extraWith) / 3;
        // Integer division truncates before scaling: for a 1080 px screen and extraWith 0, the
        // width is 360 and the height is 360/16*10 = 22*10 = 220, not 225.
        params.height = params.width / 16 * 10;
        layout.setLayoutParams(params);
        final ImageView delete = (ImageView) view.findViewById(R.id.delete);
        final ImageView picture = (ImageView) view.findViewById(R.id.up_door_peo_image);
        ImageView add = (ImageView) view.findViewById(R.id.add);
        TextView name = (TextView) view.findViewById(R.id.name);
        SimpleViewSwitcher progressBar = (SimpleViewSwitcher) view.findViewById(R.id.progressBar);
        AVLoadingIndicatorView avi = new AVLoadingIndicatorView(mContext);
        avi.setIndicatorColor(color);
        avi.setIndicatorId(AVLoadingIndicatorView.LINE_SPIN_FADE_LOADER);
        progressBar.setView(avi);
        // The spinner is installed in the switcher but the switcher starts hidden.
        progressBar.setVisibility(View.GONE);
        // Empty code shows add and hides the picture in both modes; a filled code shows the
        // picture, and delete appears only when isEdit is true.
        if (getItem(position).isEdit()) {
            if (TextUtils.isEmpty(getItem(position).getCode())) {
                add.setVisibility(View.VISIBLE);
                picture.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
            } else {
                picture.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
            }
        } else {
            if (TextUtils.isEmpty(getItem(position).getCode())) {
                picture.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);

            } else {
                picture.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
            }
            delete.setVisibility(View.GONE);
        }
        name.setText(mCongYeList.get(position).getDesc());
        final String url = getItem(position).getCode();
        if (!TextUtils.isEmpty(url)) {
            // The picture is loaded only for a non-empty code; otherwise it stays hidden and no
            // request is made.
            GlideUtils.getInstance().loadWithErrorRes(mContext, url, R.drawable.default_artical_icon, picture);
        }

        // The final position captured here is the one reported on delete, so it is the position at
        // bind time.
        delete.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (mOnShowActionListener != null) {
                    mOnShowActionListener.onItemDelete(position);
                }
            }
        });

        return view;
    }


}
