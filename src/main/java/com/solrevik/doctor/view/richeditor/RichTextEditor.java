package com.solrevik.doctor.view.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.data.common.artical.ArticalDetailSortInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling column of text boxes and pictures. A picture goes in below the text box that last had
 * focus, followed by a new text box; getEditData reads the blocks back top to bottom.
 */
public class RichTextEditor extends ScrollView {

    private LinearLayout allLayout;
    private EditText lastFocusEdit;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces all blocks. ContentType 1 holds an image url, every other type is shown as text.
     */
    public void setContent(ArrayList<ArticalDetailSortInfo> sortInfos) {
        allLayout.removeAllViews();
        lastFocusEdit = null;
        for (ArticalDetailSortInfo info : sortInfos) {
            if (info.getContentType() == 1) {
                addImageView(allLayout.getChildCount(), info.getContentValue(), info.getContentValue());
            } else {
                addEditText(info.getContentValue(), "");
            }
        }
    }

    /**
     * The first text box, or null when the editor holds none.
     */
    public EditText getFirstEditText() {
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            if (allLayout.getChildAt(i) instanceof EditText) {
                return (EditText) allLayout.getChildAt(i);
            }
        }
        return null;
    }

    public void addEditText(String text, String hint) {
        addEditTextAt(allLayout.getChildCount(), text, hint);
    }

    private EditText addEditTextAt(int index, String text, String hint) {
        EditText editText = new EditText(getContext());
        editText.setText(text);
        editText.setHint(hint);
        editText.setBackgroundDrawable(null);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = (EditText) v;
                }
            }
        });
        allLayout.addView(editText, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        lastFocusEdit = editText;
        return editText;
    }

    /**
     * Shows the picture from path (local file) and keeps url as the block's value.
     */
    public void insertImage(String path, String url) {
        int index = lastFocusEdit == null ? allLayout.getChildCount() : allLayout.indexOfChild(lastFocusEdit) + 1;
        addImageView(index, path, url);
        addEditTextAt(index + 1, "", "").requestFocus();
    }

    private void addImageView(int index, String path, String url) {
        ImageView imageView = new ImageView(getContext());
        imageView.setTag(url);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        allLayout.addView(imageView, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        GlideUtils.getInstance().loadWithPlaceholder(getContext(), imageView, path);
    }

    /**
     * One item per block in screen order: text boxes give their text, pictures their url.
     */
    public List<RichTextItem> getEditData() {
        List<RichTextItem> items = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            RichTextItem item = new RichTextItem();
            if (child instanceof EditText) {
                item.text = ((EditText) child).getText().toString();
            } else {
                item.imagePath = (String) child.getTag();
            }
            items.add(item);
        }
        return items;
    }

    public static class RichTextItem {
        String text;
        String imagePath;

        public String getText() {
            return text;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
