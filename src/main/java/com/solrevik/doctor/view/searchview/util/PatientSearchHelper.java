package com.solrevik.doctor.view.searchview.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.view.searchview.data.SuggestionFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up search suggestions among patients: at most limit matches (see SuggestionFilter.matches),
 * delivered on the main thread after the given delay, so fast typing does not flicker the list.
 */
public class PatientSearchHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public interface OnFindResultsListener {
        void onResults(List<PatientInfo> results);
    }

    public static void findPatients(Context context, String query, int limit, long delay,
                                    final OnFindResultsListener listener, List<PatientInfo> patients) {
        final List<PatientInfo> results = new ArrayList<>();
        if (!TextUtils.isEmpty(query) && patients != null) {
            for (PatientInfo patient : patients) {
                if (results.size() >= limit) {
                    break;
                }
                if (SuggestionFilter.matches(patient, query)) {
                    results.add(patient);
                }
            }
        }
        HANDLER.removeCallbacksAndMessages(null);
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResults(results);
                }
            }
        }, delay);
    }

    /**
     * For a patient list loaded from the server (free messages); the lookup is the same.
     */
    public static void findPatientsRemote(Context context, String query, int limit, long delay,
                                          OnFindResultsListener listener, List<PatientInfo> patients) {
        findPatients(context, query, limit, delay, listener, patients);
    }
}
