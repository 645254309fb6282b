/*
 * Immutable item-click value emitted by the adapter click Observable; only the position is stored,
 * and it alone decides equality, hashing and text.
 */
package com.solrevik.common.frame.retrofit.subscribers;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;

public final class AdapterViewItemClickEvent {
    @CheckResult
    @NonNull
    public static AdapterViewItemClickEvent create(@NonNull RecyclerAdapter<?> view, @NonNull int position) {
        return new AdapterViewItemClickEvent(view, position);
    }

    private final int position;


    /**
     * The adapter argument is accepted but not stored.
     */
    private AdapterViewItemClickEvent(@NonNull RecyclerAdapter<?> view, int position) {
        this.position = position;
    }


    public int position() {
        return position;
    }

    public long id() {
        // Returns the same constant for every event, whatever the position.
        return 16842960L;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdapterViewItemClickEvent)) {
            return false;
        }
        AdapterViewItemClickEvent other = (AdapterViewItemClickEvent) o;
        // Two events are equal when their positions match, whichever adapter they came from.
        return position == other.position;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // Example: position 3 gives 17*37+3 = 632; equal events always hash alike since both use
        // position only.
        hash = hash * 37 + position;
        return hash;
    }

    @Override
    public String toString() {
        return "AdapterViewItemClickEvent{"
                + "view=" + ""
                + ", position=" + position
                + '}';
    }
}
