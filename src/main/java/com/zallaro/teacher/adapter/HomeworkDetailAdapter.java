/*
 * Keeps its own copy of the homework list, filled by setData, and shows each HEData as an
 * item_homework row with name, class, short times and a finish ratio. When the list is empty and
 * setShowEmptyView(true) was called, a single item_empty row is shown instead, and it is bound to
 * nothing. The three buttons of a row pass that row's data to the listener; with no listener set,
 * taps do nothing.
 */
package com.zallaro.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.teacher.R;
import com.zallaro.teacher.bean.homework_and_exam.HEData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of homework with their see-detail, change and delete actions; with setShowEmptyView(true)
 * an empty list shows one empty row.
 */
public class HomeworkDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_ITEM = 1;
    private final Context context;
    /**
     * Owned by the adapter: setData copies entries in, so adding to or removing from the caller's
     * list later does not change what shows.
     */
    private final List<HEData> data = new ArrayList<>();
    /**
     * Read only by getItemCount. Setting it calls no notify, so it takes effect at the next
     * refresh, such as a setData call.
     */
    private boolean showEmptyView;
    private OnItemClickListener mOnItemClickListener;

    public HomeworkDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null is treated as an empty list, and the whole list is redrawn after each call.
     */
    public void setData(List<HEData> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on whether the list is empty, not on position: while empty, every
        // position is the empty row; otherwise, every position is an item.
        return data.isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Empty with the flag set gives one row, the empty view; empty without the flag gives 0
        // rows. Otherwise there is one row per entry, e.g. 3 entries give 3 whatever the flag.
        return data.isEmpty() && showEmptyView ? 1 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
            // empty row needs no fields.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false)) {
            };
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_homework, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The empty row is not this class's ViewHolder, so binding returns here and never reads
        // from data, which is empty at that point.
        if (!(viewHolder instanceof ViewHolder)) {
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        HEData item = data.get(position);
        holder.homeworkName.setText(item.getHomework_name());
        holder.className.setText(item.getClass_name());
        holder.startTime.setText(item.getStart_time());
        holder.endTime.setText(item.getEnd_time());
        // E.g. finish_count 12 and student_count 30 show "完成 12/30".
        holder.finishCount.setText("完成 " + item.getFinish_count() + "/" + item.getStudent_count());
        // The lambdas capture this item, so a click reports the data the row was bound with.
        holder.seeDetail.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickSeeDetail(item.getClass_name() + " 未完成", item.getHomework_id(), item.getCat());
            }
        });
        holder.change.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The holder goes along too; startTime and endTime are its only public fields, so
                // a listener outside this package can reach exactly those two views of the row.
                mOnItemClickListener.onClickChange(item.getHomework_id(), item.getStart_time(), item.getEnd_time(),
                        item.getDetailed_start_time(), item.getDetailed_end_time(), holder);
            }
        });
        holder.delete.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onDelete(item.getHomework_name(), item.getHomework_id());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView startTime;
        public final TextView endTime;
        final TextView homeworkName;
        final TextView className;
        final TextView finishCount;
        final View seeDetail;
        final View change;
        final View delete;

        ViewHolder(View view) {
            super(view);
            startTime = view.findViewById(R.id.start_time);
            endTime = view.findViewById(R.id.end_time);
            homeworkName = view.findViewById(R.id.homework_name);
            className = view.findViewById(R.id.homework_class);
            finishCount = view.findViewById(R.id.finish_count);
            seeDetail = view.findViewById(R.id.see_detail);
            change = view.findViewById(R.id.change_homework);
            delete = view.findViewById(R.id.delete_homework);
        }
    }

    public interface OnItemClickListener {
        /**
         * copyText heads the list of students who have not finished, such as "三年级一班 未完成".
         */
        void onClickSeeDetail(String copyText, int homeworkId, int cat);

        /**
         * Gets both the short and the detailed form of the start and end times, plus the row's
         * holder.
         */
        void onClickChange(int homeworkId, String startTime, String endTime, String detailedStartTime, String detailedEndTime, ViewHolder holder);

        void onDelete(String homeworkName, int homeworkId);
    }
}
