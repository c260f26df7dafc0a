/*
 * RecyclerView adapter for a score table in which each row has a fixed name and a sideways strip
 * of cells inside a custom horizontal scroll view. setData replaces two parallel lists, the raw
 * student maps and the cell rows, which are matched by index, and computes shared column widths.
 * Scrolling any row's strip stores the offset, scrolls every other cached holder to it and informs
 * the scroll listener, so all strips stay aligned. In selection mode a tap toggles the row's score
 * id and reports the new selection.
 */
package com.zallaro.teacher.view.scrollview.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.havscrollview.CustomHorizontalScrollView;
import com.zallaro.teacher.R;
import com.zallaro.teacher.hua_dong.RightScrollAdapter;
import com.zallaro.teacher.view.scrollview.entity.RightRecyclerEntity;
import com.zallaro.teacher.view.scrollview.listener.OnScrollItemClickListener;
import com.zallaro.teacher.view.scrollview.util.DataMakeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The score table's rows: a fixed name column and cells that scroll sideways together with the
 * header. In selection mode a tap on a row selects or unselects the student, unless the student has
 * not started.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ItemViewHolder> {

    /**
     * Compared with each student's homework_status. Only this exact text blocks selection.
     */
    private static final String NOT_STARTED = "未开始";
    private final Context context;
    private final List<Map<String, Object>> details = new ArrayList<>();
    private final List<RightRecyclerEntity> rows = new ArrayList<>();
    /**
     * Every holder bound so far, each listed once, so that a scroll can move all of them. It is
     * returned live by getViewHolderCacheList.
     */
    private final List<ItemViewHolder> viewHolderCacheList = new ArrayList<>();
    /**
     * Score ids of the selected students. It is cleared by new data, by a mode change and by
     * setSelectAll.
     */
    private final List<Integer> selectIds = new ArrayList<>();
    private float[] columnWidths;
    /**
     * The last horizontal offset in pixels. A row takes this offset when it is bound.
     */
    private int offestX;
    /**
     * Passed along with each selection change to onSelect.
     */
    private int maxSelectionNumber;
    private boolean showSelection;
    private OnContentScrollListener onContentScrollListener;
    private OnScrollItemClickListener onScrollItemClickListener;

    public ContentAdapter(Context context) {
        this.context = context;
    }

    public void setOnContentScrollListener(OnContentScrollListener onContentScrollListener) {
        this.onContentScrollListener = onContentScrollListener;
    }

    public void setOnScrollItemClickListener(OnScrollItemClickListener onScrollItemClickListener) {
        this.onScrollItemClickListener = onScrollItemClickListener;
    }

    public void setMaxSelectionNumber(int maxSelectionNumber) {
        this.maxSelectionNumber = maxSelectionNumber;
    }

    /**
     * details are the students as the server sent them and rows their cells, in the same order.
     */
    public void setData(List<Map<String, Object>> details, List<String> keys, int cat, List<RightRecyclerEntity> rows) {
        // details must match rows in size and order, because onBindViewHolder indexes both by the
        // same position.
        this.details.clear();
        this.details.addAll(details);
        this.rows.clear();
        this.rows.addAll(rows);
        selectIds.clear();
        // rows must be non-empty, since the column count comes from its first entry. All rows
        // share these widths.
        columnWidths = DataMakeUtils.columnWidths(context, rows.get(0).getDatas().size());
        notifyDataSetChanged();
    }

    public void setShowSelection(boolean showSelection) {
        this.showSelection = showSelection;
        // Switching modes in either direction starts with an empty selection.
        selectIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Selects every student who has started, or none.
     */
    public void setSelectAll(boolean selectAll) {
        selectIds.clear();
        if (selectAll) {
            for (Map<String, Object> detail : details) {
                // Only the exact status "未开始" is skipped; a student with any other status is
                // added.
                if (!NOT_STARTED.equals(detail.get("homework_status"))) {
                    selectIds.add(scoreId(detail));
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<Integer> getSelectStudentScoreIds() {
        // A copy, so callers cannot change the adapter's selection through it.
        return new ArrayList<>(selectIds);
    }

    public List<ItemViewHolder> getViewHolderCacheList() {
        return viewHolderCacheList;
    }

    public int getOffestX() {
        return offestX;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_student_score, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Map<String, Object> detail = details.get(position);
        int scoreId = scoreId(detail);
        holder.nameText.setText(rows.get(position).getName());
        holder.selectImage.setVisibility(showSelection ? View.VISIBLE : View.GONE);
        // The icon is derived from selectIds at each bind, so notifyDataSetChanged is enough to
        // refresh it.
        holder.selectImage.setImageResource(selectIds.contains(scoreId) ? R.drawable.icon_agree : R.drawable.icon_unagree);
        // The listener is replaced at each bind and captures this row's detail and score id, so a
        // recycled holder acts for its current row.
        holder.itemView.setOnClickListener(v -> {
            if (showSelection) {
                select(detail, scoreId);
            }
        });
        // Each bind gets a new layout manager and cell adapter. The anonymous subclass adds a
        // click handler to every cell.
        holder.rvItemRight.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.rvItemRight.setAdapter(new RightScrollAdapter(rows.get(position).getDatas(), context, columnWidths) {
            @Override
            public void onBindViewHolder(RightViewHolder cell, int cellPosition) {
                super.onBindViewHolder(cell, cellPosition);
                cell.itemView.setOnClickListener(v -> {
                    if (showSelection) {
                        select(detail, scoreId);
                    } else {
                        // Outside selection mode a cell tap reports the row's "url" as a string,
                        // and a missing url gives "null". The click listener must be set before
                        // any cell is tapped.
                        onScrollItemClickListener.onItemClick(String.valueOf(detail.get("url")));
                    }
                });
            }
        });
        // Reused holders are not added twice, so the list grows only with newly created holders.
        if (!viewHolderCacheList.contains(holder)) {
            viewHolderCacheList.add(holder);
        }
        holder.horItemScrollview.setOnCustomScrollChangeListener((view, l, t, oldl, oldt) -> {
            // l is the strip's new horizontal scroll position.
            offestX = l;
            for (ItemViewHolder other : viewHolderCacheList) {
                if (other != holder) {
                    other.horItemScrollview.scrollTo(l, 0);
                }
            }
            if (onContentScrollListener != null) {
                onContentScrollListener.onScroll(l);
            }
        });
        // Deferred until after layout. Before layout the strip has no measured width, and a
        // horizontal scroll view clamps the scroll to its content.
        holder.horItemScrollview.post(() -> holder.horItemScrollview.scrollTo(offestX, 0));
    }

    private void select(Map<String, Object> detail, int scoreId) {
        // A not-started student only triggers onSelectError, and the selection is left unchanged.
        if (NOT_STARTED.equals(detail.get("homework_status"))) {
            onScrollItemClickListener.onSelectError();
            return;
        }
        // The Integer cast selects remove(Object) rather than remove(int index). Without it, id 3
        // would remove the element at index 3. When the id was absent, remove returns false and
        // the id is added, so each tap toggles.
        if (!selectIds.remove((Integer) scoreId)) {
            selectIds.add(scoreId);
        }
        notifyDataSetChanged();
        // Reported after the refresh, with a copy of the whole selection.
        onScrollItemClickListener.onSelect(maxSelectionNumber, getSelectStudentScoreIds());
    }

    private static int scoreId(Map<String, Object> detail) {
        // Parsed from the value's string form, so an Integer, a Long or a numeric string all work.
        // A missing key or a value such as "12.0" throws NumberFormatException.
        return Integer.parseInt(String.valueOf(detail.get("score_id")));
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Public, unlike the other fields, so code outside this package can scroll a row through
         * the holders from getViewHolderCacheList.
         */
        public final CustomHorizontalScrollView horItemScrollview;
        final RecyclerView rvItemRight;
        final TextView nameText;
        final ImageView selectImage;

        ItemViewHolder(View view) {
            super(view);
            horItemScrollview = view.findViewById(R.id.hor_item_scrollview);
            rvItemRight = view.findViewById(R.id.rv_item_right);
            nameText = view.findViewById(R.id.tv_left_username);
            selectImage = view.findViewById(R.id.select_image);
        }
    }

    /**
     * Receives the new offset of whichever row was scrolled.
     */
    public interface OnContentScrollListener {
        void onScroll(int offsetX);
    }
}
