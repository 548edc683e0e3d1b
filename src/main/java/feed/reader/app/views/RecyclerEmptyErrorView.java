/*
 * Keeps a RecyclerView and an optional empty view apart: one is GONE while the other is VISIBLE,
 * chosen by whether the adapter has zero items. An observer on the current adapter re-checks after
 * changes, inserts and removals, and setAdapter and setEmptyView re-check at once.
 */
package feed.reader.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its empty view instead of itself while its adapter has no rows.
 */
public class RecyclerEmptyErrorView extends RecyclerView {
    private View emptyView;

    /**
     * Range changes keep the item count, so only these three events can flip emptiness.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecyclerEmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        // The old adapter is unregistered so its later changes stop toggling this view.
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Until both an empty view and an adapter are set, visibility is left as it is.
        if (emptyView != null && getAdapter() != null) {
            boolean isEmpty = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(isEmpty ? VISIBLE : GONE);
            setVisibility(isEmpty ? GONE : VISIBLE);
        }
    }
}
