/*
 * Builds its whole view tree in code: a white bar 48 dp tall holding the query field, a hidden
 * spinner and a hidden clear button, with a suggestion ListView under it that shows only while it
 * has items. The listener fields may be null, and each place that calls one checks it first. The
 * search key, a suggestion tap and setSearchFocused(false) all go through closeSuggestions, which
 * hides the list, clears focus and hides the keyboard. Suggestions come only through
 * swapSuggestions, which copies them into the adapter's own list and decides whether the list is
 * visible.
 */
package com.solrevik.doctor.view.searchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.callback.ResultListener;
import com.solrevik.doctor.view.searchview.suggestions.model.SearchSuggestion;
import com.solrevik.doctor.view.searchview.util.text.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Search bar with a suggestion list below it. Typing reports old and new query to the
 * OnQueryChangeListener, which answers with swapSuggestions; tapping a suggestion or the
 * keyboard's search key reports to the OnSearchListener and closes the list; the clear button
 * empties the query and tells the OnClearListener.
 */
public class FloatingSearchView extends LinearLayout {
    private final LinearLayout searchBar;
    private final EditText queryText;
    private final ProgressBar progress;
    private final TextView clearButton;
    private final ListView suggestionList;
    private final SuggestionAdapter suggestionAdapter = new SuggestionAdapter();
    /**
     * Text seen last time the watcher ran. It is updated on every change, even when the listener
     * is not told, so each report's old value is the text just before that edit.
     */
    private String oldQuery = "";
    private OnQueryChangeListener onQueryChangeListener;
    private OnSearchListener onSearchListener;
    /**
     * Its onResult is called with null after the clear button empties the query.
     */
    private ResultListener onClearListener;

    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    public interface OnSearchListener {
        void onSuggestionClicked(SearchSuggestion searchSuggestion);

        void onSearchAction(String currentQuery);
    }

    public FloatingSearchView(Context context) {
        this(context, null);
    }

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12 dp, converted to pixels; at density 2 this is 24 px.
        int padding = dp(12);

        searchBar = new LinearLayout(context);
        searchBar.setOrientation(HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        searchBar.setBackgroundColor(Color.WHITE);
        searchBar.setPadding(padding, 0, padding, 0);
        addView(searchBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        queryText = new EditText(context);
        queryText.setSingleLine(true);
        queryText.setBackground(null);
        queryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        queryText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Zero width with weight 1 lets the field fill whatever width the spinner and clear button
        // leave.
        searchBar.addView(queryText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        // The spinner keeps a fixed 20 dp square in the bar whenever showProgress makes it
        // visible.
        searchBar.addView(progress, new LayoutParams(dp(20), dp(20)));

        clearButton = new TextView(context);
        clearButton.setText("×");
        clearButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        clearButton.setPadding(padding, 0, 0, 0);
        // Hidden until the watcher sees non-empty text.
        clearButton.setVisibility(GONE);
        searchBar.addView(clearButton);

        suggestionList = new ListView(context);
        suggestionList.setBackgroundColor(Color.WHITE);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setVisibility(GONE);
        addView(suggestionList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        queryText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String newQuery = s.toString();
                // Any non-empty text, even a single space, shows the clear button.
                clearButton.setVisibility(newQuery.length() > 0 ? VISIBLE : GONE);
                // Edits made while the field lacks focus, such as setText from code after
                // closeSuggestions, skip the listener but still update oldQuery.
                if (onQueryChangeListener != null && queryText.hasFocus()) {
                    onQueryChangeListener.onSearchTextChanged(oldQuery, newQuery);
                }
                oldQuery = newQuery;
            }
        });
        queryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId is not checked, so any editor action closes the list and reports a
                // search; returning true marks the action handled.
                closeSuggestions();
                if (onSearchListener != null) {
                    // Passes the current query text, which may be empty.
                    onSearchListener.onSearchAction(queryText.getText().toString());
                }
                return true;
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText runs the watcher, which hides the clear button and reports the change
                // only if the field still has focus.
                queryText.setText("");
                // Runs after setText, so any suggestions the query listener swaps in during that
                // call are emptied again.
                clearSuggestions();
                if (onClearListener != null) {
                    onClearListener.onResult(null);
                }
            }
        });
        suggestionList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Read before closing; closeSuggestions only hides the list, so the adapter still
                // holds this item.
                SearchSuggestion suggestion = suggestionAdapter.getItem(position);
                closeSuggestions();
                if (onSearchListener != null) {
                    onSearchListener.onSuggestionClicked(suggestion);
                }
            }
        });
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates: 12 dp at density 1.5 gives 18.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void closeSuggestions() {
        suggestionList.setVisibility(GONE);
        queryText.clearFocus();
        // The manager is null-checked before the keyboard is hidden using the field's window
        // token.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(queryText.getWindowToken(), 0);
        }
    }

    public void setSearchHint(String hint) {
        queryText.setHint(hint);
    }

    public void setShowSearchKey(boolean show) {
        // With IME_ACTION_NONE the keyboard is not asked for a search action key.
        queryText.setImeOptions(show ? EditorInfo.IME_ACTION_SEARCH : EditorInfo.IME_ACTION_NONE);
    }

    public void setSearchFocused(boolean focused) {
        if (focused) {
            queryText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // SHOW_IMPLICIT asks for the keyboard without forcing it.
                imm.showSoftInput(queryText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            // Unfocusing also hides the suggestion list and the keyboard.
            closeSuggestions();
        }
    }

    public int getSearchBarHeight() {
        // Reads 0 until the bar has been laid out.
        return searchBar.getHeight();
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        onQueryChangeListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        onSearchListener = listener;
    }

    public void setOnClearListener(ResultListener listener) {
        onClearListener = listener;
    }

    public void showProgress() {
        progress.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(GONE);
    }

    /**
     * Replaces the adapter's contents with a copy, so later changes to the caller's list are not
     * seen. A null or empty list hides the list view; any items show it.
     */
    public void swapSuggestions(List<? extends SearchSuggestion> suggestions) {
        suggestionAdapter.items.clear();
        if (suggestions != null) {
            suggestionAdapter.items.addAll(suggestions);
        }
        suggestionAdapter.notifyDataSetChanged();
        // Visibility follows the adapter after the swap, not the argument, so null and empty act
        // the same.
        suggestionList.setVisibility(suggestionAdapter.items.isEmpty() ? GONE : VISIBLE);
    }

    public void clearSuggestions() {
        swapSuggestions(null);
    }

    private class SuggestionAdapter extends BaseAdapter {
        /**
         * Changed directly by swapSuggestions, which calls notifyDataSetChanged after each change.
         */
        final List<SearchSuggestion> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public SearchSuggestion getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an id does not follow its suggestion from one swap to the
            // next.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row;
            // Builds a Row holder only for a new view and stores it in the tag, so recycled views
            // reuse their child views.
            if (convertView == null) {
                row = new Row(parent.getContext());
                convertView = row.layout;
                convertView.setTag(row);
            } else {
                row = (Row) convertView.getTag();
            }
            SearchSuggestion suggestion = items.get(position);
            row.body.setText(suggestion.getBody());
            row.content.setText(suggestion.getContent());
            // An empty or null avatar uses the suggestion's icon resource; otherwise GlideUtils
            // loads the avatar into the same recycled ImageView.
            if (TextUtils.isEmpty(suggestion.getAvatar())) {
                row.icon.setImageResource(suggestion.getIcon());
            } else {
                GlideUtils.getInstance().loadAvatar(parent.getContext(), suggestion.getAvatar(), row.icon);
            }
            return convertView;
        }
    }

    /**
     * Row holder for one suggestion line; it is an inner class so it can use dp.
     */
    private class Row {
        final LinearLayout layout;
        final ImageView icon;
        final TextView body;
        final TextView content;

        Row(Context context) {
            // Rows get 12 dp of side padding and 6 dp of top and bottom padding.
            int padding = dp(12);
            layout = new LinearLayout(context);
            layout.setOrientation(HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding / 2, padding, padding / 2);
            icon = new ImageView(context);
            // The icon is a fixed 36 dp square, followed by a column holding the body text above
            // the content text.
            layout.addView(icon, new LayoutParams(dp(36), dp(36)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            body = new TextView(context);
            body.setTextColor(Color.BLACK);
            content = new TextView(context);
            content.setTextColor(Color.GRAY);
            texts.addView(body);
            texts.addView(content);
            layout.addView(texts);
        }
    }
}
