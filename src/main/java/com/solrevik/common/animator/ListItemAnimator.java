/*
 * Collects RecyclerView's remove, add, move and change requests into pending lists, and
 * runPendingAnimations then starts them all in one pass. Each started animation goes through
 * start, which records its holder in running. When the animation ends, start resets the view and
 * reports that item finished. It reports the whole batch finished once nothing is pending or
 * running. endAnimation and endAnimations cut items short by cancelling running animations and
 * finishing pending ones at once.
 */
package com.solrevik.common.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Row animations for a list that scrolls like a ticker: a removed row slides up and fades out,
 * an added row slides in from below and fades in, moved rows glide to their new place and
 * changed rows cross-fade. Durations come from the ItemAnimator setters.
 */
public class ListItemAnimator extends SimpleItemAnimator {
    /**
     * Holders queued by the animate calls, then consumed and cleared by runPendingAnimations.
     */
    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<PendingMove> pendingMoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingChanges = new ArrayList<>();
    /**
     * Holders whose animation has started but not ended; isRunning stays true while any remain.
     */
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    private static class PendingMove {
        final RecyclerView.ViewHolder holder;
        final int fromX;
        final int fromY;
        final int toX;
        final int toY;

        PendingMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ends any earlier animation on this holder first, so it is not animated twice at once.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setAlpha(0f);
        // A new row starts transparent and one row height below its slot, e.g. a 120px row starts
        // at translationY 120; a row of height 0 only fades.
        holder.itemView.setTranslationY(holder.itemView.getHeight());
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Read before endAnimation, which resets translation to 0. A row caught mid-move at
        // translationY -30 with fromY 200 starts at 170.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        // There is no distance to cover, so the move is finished at once and false tells
        // RecyclerView that no pending run is needed for it.
        if (fromX == toX && fromY == toY) {
            dispatchMoveFinished(holder);
            return false;
        }
        // Puts the view back at its old spot by offset, e.g. fromY 300 and toY 200 give
        // translationY 100, which runPendingAnimations then animates to 0.
        view.setTranslationX(fromX - toX);
        view.setTranslationY(fromY - toY);
        pendingMoves.add(new PendingMove(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // A separate old holder is finished at once without animation; when both are the same
        // holder, only the fade-in below runs.
        if (oldHolder != newHolder && oldHolder != null) {
            endAnimation(oldHolder);
            dispatchChangeFinished(oldHolder, true);
        }
        if (newHolder == null) {
            return false;
        }
        endAnimation(newHolder);
        newHolder.itemView.setAlpha(0f);
        pendingChanges.add(newHolder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        for (final RecyclerView.ViewHolder holder : pendingRemovals) {
            // The removed row slides up by its own height while fading out.
            start(holder, holder.itemView.animate().alpha(0f).translationY(-holder.itemView.getHeight())
                    .setDuration(getRemoveDuration()), new Runnable() {
                @Override
                public void run() {
                    dispatchRemoveFinished(holder);
                }
            });
        }
        for (final PendingMove move : pendingMoves) {
            start(move.holder, move.holder.itemView.animate().translationX(0f).translationY(0f)
                    .setDuration(getMoveDuration()), new Runnable() {
                @Override
                public void run() {
                    dispatchMoveFinished(move.holder);
                }
            });
        }
        for (final RecyclerView.ViewHolder holder : pendingAdditions) {
            start(holder, holder.itemView.animate().alpha(1f).translationY(0f)
                    .setDuration(getAddDuration()), new Runnable() {
                @Override
                public void run() {
                    dispatchAddFinished(holder);
                }
            });
        }
        for (final RecyclerView.ViewHolder holder : pendingChanges) {
            start(holder, holder.itemView.animate().alpha(1f).setDuration(getChangeDuration()), new Runnable() {
                @Override
                public void run() {
                    dispatchChangeFinished(holder, false);
                }
            });
        }
        // Cleared after every item is started; running keeps isRunning true until the animations
        // end.
        pendingRemovals.clear();
        pendingMoves.clear();
        pendingAdditions.clear();
        pendingChanges.clear();
    }

    private void start(final RecyclerView.ViewHolder holder, final ViewPropertyAnimator animator, final Runnable onEnd) {
        running.add(holder);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A view reuses one ViewPropertyAnimator, so the listener is cleared to keep it
                // off later animations of the same view.
                animator.setListener(null);
                reset(holder.itemView);
                // Only if the holder was still in running are its finish and, when nothing is
                // left, the batch finish reported.
                if (running.remove(holder)) {
                    onEnd.run();
                    if (!isRunning()) {
                        dispatchAnimationsFinished();
                    }
                }
            }
        }).start();
    }

    private static void reset(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // Cancelling a started animation fires its end listener, which resets and reports it;
        // pending items that never started are reset and reported below.
        holder.itemView.animate().cancel();
        if (pendingRemovals.remove(holder)) {
            reset(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            reset(holder.itemView);
            dispatchAddFinished(holder);
        }
        if (pendingChanges.remove(holder)) {
            reset(holder.itemView);
            dispatchChangeFinished(holder, false);
        }
        // Walks backwards because removing by index would skip the next entry; a holder may have
        // more than one pending move.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == holder) {
                pendingMoves.remove(i);
                reset(holder.itemView);
                dispatchMoveFinished(holder);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !pendingMoves.isEmpty()
                || !pendingChanges.isEmpty() || !running.isEmpty();
    }

    @Override
    public void endAnimations() {
        // Copies are iterated because cancel and endAnimation remove holders from the lists being
        // walked.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingChanges)) {
            endAnimation(holder);
        }
        for (PendingMove move : new ArrayList<>(pendingMoves)) {
            endAnimation(move.holder);
        }
        dispatchAnimationsFinished();
    }
}
