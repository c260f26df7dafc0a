/*
 * Header adapter in which each string in mData becomes one column title. After setMaxWidth, title
 * n gets columnWidths[n] pixels, truncated, and the full height of its parent. A caller that gives
 * ContentAdapter the same array therefore gets headers as wide as the cells below them. Before
 * that, titles keep their size from the layout.
 */
package com.zallaro.teacher.hua_dong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallaro.teacher.R;

import java.util.List;

public class TopTabAdapter extends RecyclerView.Adapter<TopTabAdapter.TopViewHolder> {
    private List<String> mData;
    private Context context;
    /**
     * Null until setMaxWidth runs, so headers keep the width from their layout.
     */
    private float[] columnWidths;
    public TopTabAdapter(Context context, List<String> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public TopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.xt_tab_right_ry, parent, false);
        return new TopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopViewHolder holder, int position) {
        holder.tvRightScroll.setText(mData.get(position));
        if (columnWidths!=null) {
            // Example: columnWidths {120.5f, 80f} gives titles 120 and 80 px wide; the array needs
            // an entry for every title.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) columnWidths[position], RelativeLayout.LayoutParams.MATCH_PARENT);
            holder.tvRightScroll.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no headers.
        return mData == null ? 0 : mData.size();
    }
    /**
     * Rebinds every title so the new widths take effect. The array is held, not copied, so later
     * changes to its entries show up on the next bind.
     */
    public void setMaxWidth(float[] columnWidths){
        this.columnWidths=columnWidths;
        notifyDataSetChanged();
    }

    public static class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_right_scroll)
        TextView tvRightScroll;

        public TopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
