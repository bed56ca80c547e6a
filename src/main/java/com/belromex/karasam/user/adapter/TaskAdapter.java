/*
 * Feeds a list of task models into a RecyclerView, inflating the task view holder layout for each
 * row and binding the model at each position. setTaskModels swaps the list with no change
 * notification, so the caller must refresh the adapter.
 */
package com.belromex.karasam.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belromex.common.network.response.TaskModel;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.view.holder.TaskViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskViewHolder> {

    /**
     * Empty by default, so the adapter reports zero rows until tasks are set.
     */
    private List<TaskModel> taskModels = new ArrayList<>();

    private LayoutInflater layoutInflater;
    private Context context;

    public TaskAdapter(Context context) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setTaskModels(List<TaskModel> taskModels) {
        this.taskModels = taskModels;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(context, layoutInflater.inflate(R.layout.view_holder_task, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        holder.bind(taskModels.get(position));
    }

    @Override
    public int getItemCount() {
        return taskModels.size();
    }

}
