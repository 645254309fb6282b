/*
 * Stand-in for the Baidu Search SDK result com.baidu.mapapi.search.poi.PoiIndoorResult.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
