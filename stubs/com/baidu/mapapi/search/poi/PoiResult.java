/*
 * Stand-in for the Baidu Search SDK result com.baidu.mapapi.search.poi.PoiResult.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> allPoi;

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    /**
     * Always empty here; the SDK fills it for an ambiguous keyword.
     */
    public List<CityInfo> getSuggestCityList() {
        return new ArrayList<>();
    }
}
