/*
 * Keeps a reference to an empty-state view that the screen supplies. The list never shows or hides
 * that view by itself; the screen does so through setEmptyViewVisibility.
 */
package com.lannedor.mbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView with an empty view whose visibility the screen sets. */
public class CustomRecycleView extends RecyclerView {

    private View emptyView;

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Until setEmptyView has given a view, calls are ignored.
     */
    public void setEmptyViewVisibility(int visibility) {
        if (emptyView != null)
            emptyView.setVisibility(visibility);
    }
}
