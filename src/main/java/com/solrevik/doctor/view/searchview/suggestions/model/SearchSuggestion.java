package com.solrevik.doctor.view.searchview.suggestions.model;

/**
 * One row of FloatingSearchView's suggestion list.
 */
public interface SearchSuggestion {
    /**
     * The main text of the row.
     */
    String getBody();

    /**
     * Second line of the row.
     */
    String getContent();

    /**
     * Image url shown at the start of the row; when empty, getIcon is shown instead.
     */
    String getAvatar();

    int getIcon();
}
