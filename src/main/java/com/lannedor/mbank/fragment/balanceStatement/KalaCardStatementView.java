/*
 * Builds the statement rows in code. setItems clears the inner column, adds one TextView per item,
 * and installs a scroll listener that drives the given button.
 */
package com.lannedor.mbank.fragment.balanceStatement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;

import java.util.List;

import unnamed.CalendarDate;
import unnamed.KalaStatementItem;

/** A Kala card's statement: one line per item (date, amount, description); the FAB hides while it scrolls. */
public class KalaCardStatementView extends ScrollView {

    /**
     * ScrollView accepts only one direct child, so every row goes into this single vertical
     * column.
     */
    private final LinearLayout rows;

    public KalaCardStatementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setItems(List<KalaStatementItem> items, FloatingActionButton fab) {
        // Clearing first makes each call replace the earlier rows instead of appending to them;
        // items must not be null.
        rows.removeAllViews();
        for (KalaStatementItem item : items) {
            TextView row = new TextView(getContext());
            CalendarDate date = new CalendarDate();
            // With no date, the row shows whatever a fresh CalendarDate formats to.
            if (item.getDate() != null)
                date.setTimeInMillis(item.getDate());
            row.setText(date.getFormattedDate() + "  " + item.getAmount() + "  " + item.getDescription());
            rows.addView(row);
        }
        // Replaces any earlier listener. Scrolling down (y growing) hides the button; an upward or
        // unchanged position shows it.
        setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (y > oldY)
                fab.hide(true);
            else
                fab.show(true);
        });
    }
}
