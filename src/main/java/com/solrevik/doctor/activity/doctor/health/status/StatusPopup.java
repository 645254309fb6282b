/*
 * A popup offering open and close status choices that both forward their clicks to one listener.
 * The constructor inflates dialog_status, wires both rows, and sizes the window to its content.
 */
package com.solrevik.doctor.activity.doctor.health.status;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solrevik.doctor.R;

public class StatusPopup extends PopupWindow {

    private View popupView;
    private View openView, closeView;

    public StatusPopup(Context context, View.OnClickListener listener) {

        setAnimationStyle(R.style.ScaleAnim);
        popupView = View.inflate(context, R.layout.dialog_status, null);
        closeView = popupView.findViewById(R.id.ll_status_close);
        // Both rows call the same listener, so the listener tells them apart by view id; a null
        // listener makes the clicks do nothing.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v);
            }
        });
        openView = popupView.findViewById(R.id.ll_status_open);
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v);
            }
        });
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Lets touches outside the popup reach the window, alongside the ScaleAnim style set
        // above.
        setOutsideTouchable(true);

        setContentView(popupView);
    }
}
