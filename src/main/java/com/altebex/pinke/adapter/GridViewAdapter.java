package com.altebex.pinke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.altebex.pinke.R;
import com.altebex.pinke.entity.List_grid;
import com.altebex.pinke.view.ViewHolder;

import java.util.List;

/**
 * 描述：金额/天数选择的网格适配器，选中的格子高亮
 */
public class GridViewAdapter extends CommonAdapter<List_grid> {
    private int selected = -1;

    public GridViewAdapter(Context context, List<List_grid> list) {
        super(context, list, R.layout.grid_item);
    }

    public void changeState(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, List_grid item) {
        TextView text = helper.getView(R.id.grid_item_text);
        text.setText(item.getId());
        boolean chosen = mDatas.indexOf(item) == selected;
        text.setBackgroundColor(Color.parseColor(chosen ? "#204768" : "#FFFFFF"));
        text.setTextColor(Color.parseColor(chosen ? "#FFFFFF" : "#204768"));
    }
}
