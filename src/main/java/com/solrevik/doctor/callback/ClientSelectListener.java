/*
 * Callback through which a chosen client record is handed to a listener.
 */
package com.solrevik.doctor.callback;

import com.solrevik.doctor.data.doctor.ClintiXiaoshouInfo;

public interface ClientSelectListener {
    void onClientSelected(ClintiXiaoshouInfo client);
}
