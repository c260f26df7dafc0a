/*
 * Adapter for the rows of a table whose right-hand cells scroll sideways together. Each row shows
 * a status, a Look button and a horizontal list of cells inside a CustomHorizontalScrollView.
 * Every bound holder is kept in mViewHolderList, and a scroll in any row is copied to all the
 * others and saved in offestX. Each holder jumps to offestX after its first layout, so new rows
 * line up with the rest. setMaxWidth gives every row's RightScrollAdapter the same width array,
 * and OnContentScrollListener lets outside code follow the offset.
 */
package com.zallaro.teacher.hua_dong;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.havscrollview.CustomHorizontalScrollView;
import com.zallaro.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
    private List<ContentBean> mData;
    private Context context;
    /**
     * Every holder ever bound, with no duplicates; entries are never removed, so it grows to the
     * number of holders the RecyclerView creates.
     */
    private List<ContentViewHolder> mViewHolderList;
    /**
     * Last x offset reported by any row, 0 until the first scroll.
     */
    private int offestX = 0;
    private OnContentScrollListener onContentScrollListener;
    private LookCallBack lookCallBack;
    public void setLookCallBack(LookCallBack lookCallBack) {
        this.lookCallBack = lookCallBack;
    }
    /**
     * Null until setMaxWidth runs, so cells keep the width from their layout. Once set it must hold
     * at least one width per right-side cell, or RightScrollAdapter indexes past its end.
     */
    private float[] columnWidths;
    public ContentAdapter(Context context, List<ContentBean> mData) {
        this.context = context;
        this.mData = mData;
        mViewHolderList = new ArrayList<>();
    }

    public void setOnContentScrollListener(OnContentScrollListener onContentScrollListener) {
        this.onContentScrollListener = onContentScrollListener;

    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.xt_layout_item_content, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContentViewHolder holder, final int position) {
        holder.statusTextView.setText(mData.get(position).getStatus());
        // A new layout manager and adapter are made on every bind, so a recycled holder's old
        // cells are replaced rather than updated.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rvItemRight.setLayoutManager(linearLayoutManager);
        holder.rvItemRight.setHasFixedSize(true);
        // A later setMaxWidth reaches existing rows only through the rebind that its
        // notifyDataSetChanged causes.
        RightScrollAdapter rightScrollAdapter = new RightScrollAdapter(mData.get(position).getRightDatas(), context,columnWidths);
        holder.rvItemRight.setAdapter(rightScrollAdapter);

        // The contains check keeps a recycled holder from being added again when it is bound to
        // another position.
        if (!mViewHolderList.contains(holder)) {
            mViewHolderList.add(holder);
        }

        // Replaces any listener from an earlier bind. Example: if this row is dragged to l=120,
        // every other stored holder is moved to x=120, the y offset is forced to 0 and offestX
        // becomes 120.
        holder.horItemScrollview.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
                for (int i = 0; i < mViewHolderList.size(); i++) {
                    ContentViewHolder contentViewHolder = mViewHolderList.get(i);
                    if (contentViewHolder != holder) {
                        contentViewHolder.horItemScrollview.scrollTo(l, 0);
                    }
                }
                if (onContentScrollListener != null) {
                    onContentScrollListener.onScroll(l);
                }
                offestX = l;
            }
        });
        // Runs the alignment once per holder. The flag is never cleared, so after that only the
        // shared scroll sync moves it. Each bind's listener removes itself after its first layout.
        holder.horItemScrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.horItemScrollview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //记录下已经滑动过位置的item
                if (!holder.isLayoutFinish()) {
                    // Example: if the rows were at 120 when this holder was made, it lays out at 0
                    // and is moved to 120 here.
                    holder.horItemScrollview.scrollTo(offestX, 0);
                    holder.setLayoutFinish(true);
                }
            }
        });
        // Clicks do nothing until setLookCallBack has given a callback.
        holder.lookTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lookCallBack!=null){
                    ContentBean contentBean = mData.get(position);
                    lookCallBack.look(position,contentBean.getCat(),contentBean.getScore_id(),contentBean.getHomework_id(),contentBean.getPaper_id(),contentBean.getStudent_id());
                }
            }
        });
    }
    /**
     * Stores the array without copying it and rebinds every row, so each row gets a new
     * RightScrollAdapter that holds this array.
     */
    public void setMaxWidth(float[] columnWidths){
        this.columnWidths=columnWidths;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter which rows get synced.
     */
    public List<ContentViewHolder> getViewHolderCacheList() {
        return mViewHolderList;
    }

    /**
     * Offset last reported by any row, or 0 before any scroll.
     */
    public int getOffestX() {
        return offestX;
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_item_right)
        RecyclerView rvItemRight;
        @BindView(R.id.hor_item_scrollview)
        CustomHorizontalScrollView horItemScrollview;
        @BindView(R.id.statusTextView)
        TextView statusTextView;
        @BindView(R.id.lookTextView)
        TextView lookTextView;

        /**
         * Set after the first layout alignment and never reset, so it stays true across recycling.
         */
        private boolean isLayoutFinish;

        public boolean isLayoutFinish() {
            return isLayoutFinish;
        }

        public void setLayoutFinish(boolean layoutFinish) {
            isLayoutFinish = layoutFinish;
        }

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gets the clicked row's position and its ContentBean ids; scoreId is a long and the others
     * are int.
     */
    public interface LookCallBack{
        void look(int position,int cat,long scoreId,int homeworkId,int paperId,int studentId);
    }

    /**
     * Called with each new x offset after the other rows have already been moved to it.
     */
    public interface OnContentScrollListener {
        void onScroll(int offsetX);
    }

}
