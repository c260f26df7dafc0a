/*
 * Adapter for one row's right-hand cells, where each string in mData becomes one TextView. When a
 * width array is given, cell n gets columnWidths[n] truncated to whole pixels and the full height
 * of its parent. Without an array the size from the layout stands.
 */
package com.zallaro.teacher.hua_dong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallaro.teacher.R;

import java.util.List;

public class RightScrollAdapter extends RecyclerView.Adapter<RightScrollAdapter.RightViewHolder> {
    private List<String> mData;
    private Context context;
 /**
  * ContentAdapter gives every row the same array, so cells with equal index get equal widths in
  * every row.
  */
 private    float[] columnWidths;
    public RightScrollAdapter(List<String> mData, Context context,float[] columnWidths) {
        this.mData = mData;
        this.context = context;
        this.columnWidths=columnWidths;
    }

    @Override
    public RightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.xt_layout_item_scroll, parent, false);
        return new RightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RightViewHolder holder, int position) {
        holder.tvRightScroll.setText(mData.get(position));
        if (columnWidths!=null) {
            // Example: a width of 87.9f gives an 87 px cell, because the int cast drops the
            // fraction.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) columnWidths[position], LinearLayout.LayoutParams.MATCH_PARENT);
            holder.tvRightScroll.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no cells.
        return mData == null ? 0 : mData.size();
    }

    public static class RightViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_right_scroll)
        TextView tvRightScroll;

        public RightViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
