package com.qiyukf.unicorn.widget.a;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog body that lists items as TextViews in a vertical container, with a divider placed before
 * each item.
 */
final class c extends a<c> {
    private LinearLayout container;
    private View firstDivider;

    // Shows the first divider only when a button is visible and picks each item's background by its position.
    @Override
    public final void a() {
        // firstDivider is null until a(CharSequence[]) has added at least one item; calling this
        // earlier throws NullPointerException.
        firstDivider.setVisibility(isAnyButtonVisible() ? View.VISIBLE : View.GONE);

        // Only TextView children are collected, so positions count items and skip other children.
        List<TextView> itemList = new ArrayList<>(container.getChildCount());
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof TextView) {
                itemList.add((TextView)view);
            }
        }
        for (int i = 0; i < itemList.size(); i++) {
            TextView itemText = itemList.get(i);
            // With three items: no button gives top, middle, bottom. With a visible button the
            // first item becomes middle, because the first divider then shows above it. A single
            // item gets single, or bottom when a button is visible.
            if (i == 0) {
                if (itemList.size() == 1) {
                    itemText.setBackgroundResource(
                        isAnyButtonVisible() ? R.drawable.ysf_dialog_item_bottom_selector : R.drawable.ysf_dialog_item_single_selector);
                } else {
                    itemText.setBackgroundResource(
                        isAnyButtonVisible() ? R.drawable.ysf_dialog_item_middle_selector : R.drawable.ysf_dialog_item_top_selector);
                }
            } else if (i == itemList.size() - 1) {
                itemText.setBackgroundResource(R.drawable.ysf_dialog_item_bottom_selector);
            } else {
                itemText.setBackgroundResource(R.drawable.ysf_dialog_item_middle_selector);
            }
        }

        // Runs after the backgrounds are set.
        super.a();
    }

    public c(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // Whatever b.a held before is removed, leaving this container as its only child.
        b.a.removeAllViews();
        b.a.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private boolean isAnyButtonVisible() {
        return b.b.getVisibility() == View.VISIBLE || b.c.getVisibility() == View.VISIBLE;
    }

    public final c a(CharSequence[] items) {
        // Each call replaces all items. An empty array leaves the list empty and does not change
        // firstDivider.
        container.removeAllViews();
        final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams dividerParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.qiyukf.basesdk.c.d.d.a(0.5f));
        for (int i = 0; i < items.length; i++) {
            View dividerView = LayoutInflater.from(a).inflate(R.layout.ysf_include_divider,
                container, false);
            container.addView(dividerView, dividerParams);
            TextView itemView = (TextView)LayoutInflater.from(a).inflate(
                R.layout.ysf_dialog_content_item_list_item, container, false);
            itemView.setText(items[i]);
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Cancels first, then passes c the zero-based index; nothing is called when c
                    // is null.
                    b.cancel();
                    if (c != null) {
                        c.a(position);
                    }
                }
            });
            container.addView(itemView, itemParams);
            if (i == 0) {
                firstDivider = dividerView;
            }
        }
        return this;
    }
}
