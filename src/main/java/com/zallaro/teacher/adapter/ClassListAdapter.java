/*
 * Binds each Class_list of the list it was given into an item_class row: the joined grade and
 * class name, a status line and a lock-toggle label. Each row's tap and its five buttons report to
 * one shared listener with the row's current adapter position, so the owner looks the class up in
 * its own list. The list is held by reference, not copied, so the owner's changes to it show once
 * the adapter is notified.
 */
package com.zallaro.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.teacher.R;
import com.zallaro.teacher.bean.class_manager.Class_list;

import java.util.List;

/**
 * Rows of the teacher's classes, each reporting its six actions by position.
 */
public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ViewHolder> {

    private final Context context;
    private final List<Class_list> data;
    /**
     * Shared by every row; every click handler bound below calls it.
     */
    private OnClickListener onClickListener;

    public ClassListAdapter(Context context, List<Class_list> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Class_list item = data.get(position);
        // Grade and class names are joined with no separator, e.g. "三年级" and "一班" give "三年级一班".
        holder.name.setText(item.getGrade_name() + item.getClass_name());
        // Example: status true, graduation_status 1 and 32 students give "正常 · 已结课 · 学生 32 人";
        // status false, graduation_status 0 and 0 students give "已锁定 · 学生 0 人".
        holder.state.setText((item.getStatus() ? "正常" : "已锁定") + (item.getGraduation_status() == 1 ? " · 已结课" : "")
                + " · 学生 " + item.getStudent_count() + " 人");
        // The label names the action the button takes next: "锁定" on an open class, "解锁" on a
        // locked one.
        holder.clock.setText(item.getStatus() ? "锁定" : "解锁");
        // getAdapterPosition is read when the click happens, not when the row is bound, so a row
        // that has moved since binding reports where it is now.
        holder.itemView.setOnClickListener(v -> onClickListener.onCLick(holder.getAdapterPosition()));
        holder.clock.setOnClickListener(v -> onClickListener.clockClass(holder.getAdapterPosition()));
        holder.edit.setOnClickListener(v -> onClickListener.editCalss(holder.getAdapterPosition()));
        holder.tranfer.setOnClickListener(v -> onClickListener.tranferClass(holder.getAdapterPosition()));
        holder.complete.setOnClickListener(v -> onClickListener.compleClass(holder.getAdapterPosition()));
        holder.delete.setOnClickListener(v -> onClickListener.deleteClass(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView name;
        final TextView state;
        final TextView clock;
        final View edit;
        final View tranfer;
        final View complete;
        final View delete;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.class_name_text);
            state = view.findViewById(R.id.class_state_text);
            clock = view.findViewById(R.id.clock_text);
            edit = view.findViewById(R.id.edit_text);
            tranfer = view.findViewById(R.id.tranfer_text);
            complete = view.findViewById(R.id.complete_text);
            delete = view.findViewById(R.id.delete_text);
        }
    }

    /**
     * Every method gets the adapter position of the tapped row; onCLick is for the row itself, and
     * the other five are for its buttons.
     */
    public interface OnClickListener {
        void onCLick(int position);

        void clockClass(int position);

        void editCalss(int position);

        void tranferClass(int position);

        void compleClass(int position);

        void deleteClass(int position);
    }
}
