/*
 * Stand-in for the Baidu Search SDK result base com.baidu.mapapi.search.core.SearchResult.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_KEYWORD
    }
}
