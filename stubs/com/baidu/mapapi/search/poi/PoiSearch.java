/*
 * Stand-in for the Baidu Search SDK place search com.baidu.mapapi.search.poi.PoiSearch: a nearby
 * search answers, on the main thread, with the POIs of com.baidu.mapapi.StandInData whose name or
 * address contains the keyword within the radius, nearest first (whatever the sort type), ten to
 * a page.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiSearch {
    private static final int PAGE_CAPACITY = 10;
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult();
        List<PoiInfo> found = option.location == null ? null
                : StandInData.poisNear(option.location, option.radius, option.keyword);
        int from = option.pageNum * PAGE_CAPACITY;
        if (found == null || from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allPoi = found.subList(from, Math.min(from + PAGE_CAPACITY, found.size()));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
