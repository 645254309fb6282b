/*
 * Stand-in for the Baidu Search SDK result com.baidu.mapapi.search.poi.PoiDetailResult (the
 * stand-in makes no detail searches).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    String name;
    String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
