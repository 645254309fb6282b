/*
 * Stand-in for the Baidu Search SDK suggestion search com.baidu.mapapi.search.sug.SuggestionSearch
 * (the code asks for no suggestions; destroy lets go of the listener).
 */
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
