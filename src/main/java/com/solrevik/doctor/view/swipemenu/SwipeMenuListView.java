/*
 * Turns each row of a caller's adapter into a sliding row whose content can be dragged left to
 * uncover buttons built from a SwipeMenuCreator. setAdapter wraps the adapter in MenuAdapter,
 * whose getView puts each content view in a SwipeMenuLayout with its buttons. The touch handlers
 * track the row under the finger, move it by the horizontal drag and on release open or close it.
 * Shared state is the single open row and the row of the current gesture; button clicks close
 * their row and report its adapter position.
 */
package com.solrevik.doctor.view.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows slide left to reveal a menu of buttons made by the SwipeMenuCreator.
 * A row opens when swiped past half of its menu width; opening another row or touching the list
 * closes the open one. Button taps go to the OnMenuItemClickListener with the row position and
 * the button index.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    /**
     * Smallest horizontal move, in pixels, that counts as a swipe rather than a tap or scroll.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * Row under the last down event, or null when the touch is not on a SwipeMenuLayout; set in
     * startTouch.
     */
    private SwipeMenuLayout touchedRow;
    /**
     * The one row left open after a swipe, if any; a touch on another row, a button click or a
     * drag back below half the menu width clears it.
     */
    private SwipeMenuLayout openRow;
    private int touchedPosition = INVALID_POSITION;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * getView compares each row's tag with the current creator, so after this refresh rows built
     * by an older creator rebuild their buttons.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        if (getAdapter() instanceof MenuAdapter) {
            ((MenuAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The caller's adapter is wrapped, so getAdapter returns the MenuAdapter rather than the
        // adapter passed in.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The base ListView sees the down first; if it does not intercept, startTouch records
            // the gesture and intercepts only when it closes an open row other than the touched
            // one, so that tap goes no further.
            return super.onInterceptTouchEvent(ev) || startTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        touchedPosition = pointToPosition((int) downX, (int) downY);
        // pointToPosition gives an adapter position but getChildAt takes a visible-child index;
        // e.g. position 12 with first visible position 10 is child 2.
        View child = touchedPosition == INVALID_POSITION ? null : getChildAt(touchedPosition - getFirstVisiblePosition());
        touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // Touching anywhere but the open row closes it and returns true, so the gesture is taken
        // from the child.
        if (openRow != null && openRow != touchedRow) {
            openRow.smoothClose();
            openRow = null;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down; the base class still handles the down
                // afterwards.
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A swipe starts once the horizontal move passes the touch slop and exceeds the
                // vertical one; after that the gesture stays a swipe until it ends.
                if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeStart(touchedPosition);
                    }
                }
                if (swiping) {
                    // An open row already sits at minus its menu width, so the drag is added to
                    // that; e.g. a 180 px menu dragged 50 px right gives -130. setOffset clamps
                    // the result to the range from minus the menu width to 0.
                    int start = touchedRow == openRow ? -touchedRow.getMenuWidth() : 0;
                    touchedRow.setOffset((int) (start + dx));
                    // The list must not scroll or click while a row slides.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Opens when more than half the menu is showing: with a 180 px menu, offset
                    // -91 opens and -90 closes.
                    if (-touchedRow.getOffset() > touchedRow.getMenuWidth() / 2) {
                        touchedRow.smoothOpen();
                        openRow = touchedRow;
                    } else {
                        touchedRow.smoothClose();
                        // startTouch has already closed any other open row, so here openRow is
                        // either this row or null.
                        if (openRow == touchedRow) {
                            openRow = null;
                        }
                    }
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchedPosition);
                    }
                    // Consumed so the base list does not treat the release as a click.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Converts dp to pixels with the display density and truncates; e.g. 90 dp at density 2.0 is
     * 180 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private View createButton(final SwipeMenuLayout row, final SwipeMenu menu, SwipeMenuItem item, final int index) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setBackground(item.getBackground());
        button.setText(item.getTitle());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
        button.setTextColor(item.getTitleColor());
        button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth() > 0 ? item.getWidth() : dp(90),
                ViewGroup.LayoutParams.MATCH_PARENT));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time because the row view may have been
                // reused for another position; INVALID_POSITION skips the listener call.
                int position = getPositionForView(row);
                row.smoothClose();
                if (openRow == row) {
                    openRow = null;
                }
                if (onMenuItemClickListener != null && position != INVALID_POSITION) {
                    onMenuItemClickListener.onMenuItemClick(position, menu, index);
                }
            }
        });
        return button;
    }

    /**
     * Wraps each row of the given adapter in a SwipeMenuLayout with its menu.
     */
    private class MenuAdapter extends android.widget.BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            // Observers are registered with both adapters, so changes notified on either the
            // wrapped adapter or this wrapper reach the list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a SwipeMenuLayout can be reused; its inner content view is handed to the
            // wrapped adapter as the convert view.
            SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.getContentView(), parent);
            // SwipeMenuLayout keeps its content view for its lifetime, so a new row is built
            // whenever the wrapped adapter returns a different view.
            if (row == null || row.getContentView() != content) {
                row = new SwipeMenuLayout(getContext(), content);
            }
            // The tag records which creator built the row's buttons, so menus are rebuilt only for
            // new rows or after setMenuCreator; a null creator yields a row with no buttons.
            if (row.getTag() != menuCreator) {
                row.setTag(menuCreator);
                row.clearMenuButtons();
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    row.addMenuButton(createButton(row, menu, menu.getMenuItems().get(i), i));
                }
            }
            // A reused row keeps its offset only if it is the open row; all others are shown
            // closed.
            if (row != openRow) {
                row.setOffset(0);
            }
            return row;
        }
    }

    /**
     * A row: the content view, and the menu buttons to its right that slide in with it.
     */
    private static class SwipeMenuLayout extends ViewGroup {
        private final View contentView;
        private final LinearLayout menuView;
        /**
         * Horizontal shift of content and menu, from minus the menu width (fully open) to 0
         * (closed).
         */
        private int offset;
        private android.animation.ValueAnimator animator;

        SwipeMenuLayout(Context context, View contentView) {
            super(context);
            this.contentView = contentView;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(contentView);
            addView(menuView);
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        View getContentView() {
            return contentView;
        }

        void addMenuButton(View button) {
            menuView.addView(button);
        }

        void clearMenuButtons() {
            menuView.removeAllViews();
        }

        /**
         * Uses the measured width, so it reads 0 before the row's first measure pass.
         */
        int getMenuWidth() {
            return menuView.getMeasuredWidth();
        }

        int getOffset() {
            return offset;
        }

        void setOffset(int offset) {
            // A direct offset from a drag first stops any running open or close animation.
            cancelAnimation();
            applyOffset(offset);
        }

        private void applyOffset(int offset) {
            // Clamped to the range from minus the menu width to 0; e.g. with a 180 px menu, -250
            // becomes -180 and 30 becomes 0. The new offset is applied in onLayout.
            this.offset = Math.max(-getMenuWidth(), Math.min(0, offset));
            requestLayout();
        }

        private void cancelAnimation() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        void smoothOpen() {
            animateTo(-getMenuWidth());
        }

        void smoothClose() {
            animateTo(0);
        }

        private void animateTo(int target) {
            cancelAnimation();
            // Starts from the current offset, so an interrupted move continues from where the row
            // is; frames go through applyOffset so they do not cancel the animator.
            animator = android.animation.ValueAnimator.ofInt(offset, target);
            animator.setDuration(200);
            animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                    applyOffset((int) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            // An exact positive content height is kept; otherwise the content takes its natural
            // height, which also becomes the row height.
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = contentView.getMeasuredHeight();
            // The menu takes its natural width, the sum of its buttons, and exactly the content's
            // height.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            // The menu starts just past the right edge and slides in as offset goes negative; e.g.
            // width 720 and offset -180 put the content at -180..540 and a 180 px menu at
            // 540..720.
            contentView.layout(offset, 0, offset + width, contentView.getMeasuredHeight());
            menuView.layout(width + offset, 0, width + offset + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }
}
