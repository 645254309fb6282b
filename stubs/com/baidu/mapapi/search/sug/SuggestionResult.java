/*
 * Stand-in for the Baidu Search SDK result com.baidu.mapapi.search.sug.SuggestionResult.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionResult extends SearchResult {
}
