// Stand-in for MultiType 1.x/2.x's me.drakeet.multitype.MultiTypeAsserts (the served 3.x has no Item interface and another API).
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;

public final class MultiTypeAsserts {

    private MultiTypeAsserts() {
    }

    /** Throws IllegalArgumentException unless the RecyclerView is showing this adapter. */
    public static void assertHasTheSameAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        if (recyclerView.getAdapter() != adapter) {
            throw new IllegalArgumentException("The RecyclerView does not use this MultiTypeAdapter");
        }
    }
}
