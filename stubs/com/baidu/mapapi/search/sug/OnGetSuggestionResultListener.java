/*
 * Stand-in for the Baidu Search SDK listener com.baidu.mapapi.search.sug.OnGetSuggestionResultListener.
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
