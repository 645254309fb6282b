/*
 * Finds patients whose fields contain a query, using android.widget.Filter to run the search on a
 * worker thread and deliver results afterwards. Each filter call takes a new number from a shared
 * counter. publishResults passes matches on only if that number is still the newest, so when calls
 * overlap, only the last query's results reach the callback.
 */
package com.solrevik.doctor.view.searchview.data;

import android.text.TextUtils;
import android.widget.Filter;

import com.solrevik.doctor.data.organization.PatientInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Filters patients by a query off the main thread and hands the matches back on the main thread.
 * A patient matches when its display name, remark or phone contains the query (ignoring case);
 * an empty query matches nobody.
 */
public class SuggestionFilter {

    /**
     * Shared by every caller, so a newer call on any list overrides results still pending from an
     * older one.
     */
    private static final AtomicInteger sLatestRequest = new AtomicInteger();

    public interface FilterCallback {
        void onFiltered(List<PatientInfo> filteredList);
    }

    public static boolean matches(PatientInfo patient, String query) {
        // Lowercases the query once and checks it against each field with contains.
        String lower = query.toLowerCase();
        return contains(patient.getBody(), lower) || contains(patient.getRemark(), lower)
                || contains(patient.getPhone(), lower);
    }

    private static boolean contains(String text, String lowerQuery) {
        // A null or empty field never matches.
        return !TextUtils.isEmpty(text) && text.toLowerCase().contains(lowerQuery);
    }

    public static void filter(final List<PatientInfo> patients, final FilterCallback callback, String query) {
        // The number is taken on the calling thread before filtering starts, so call order decides
        // which call is the newest.
        final int request = sLatestRequest.incrementAndGet();
        new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<PatientInfo> matched = new ArrayList<>();
                // An empty query or a null list gives an empty list, not null, and the callback
                // still receives it.
                if (!TextUtils.isEmpty(constraint) && patients != null) {
                    for (PatientInfo patient : patients) {
                        if (matches(patient, constraint.toString())) {
                            matched.add(patient);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matched;
                results.count = matched.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Example: calls 5 and 6 overlap; when call 5 publishes, the counter reads 6, so
                // its results are dropped.
                if (callback != null && request == sLatestRequest.get()) {
                    callback.onFiltered((List<PatientInfo>) results.values);
                }
            }
        }.filter(query);
    }
}
