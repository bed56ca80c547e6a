/*
 * Shows one of the user's tasks as the service title, its category name and a status label whose
 * text and colour depend on the task's TaskStatus. bind stores the task, and the card's click
 * listener, attached once at construction, reads that stored task. When the stored task's status
 * is ASSIGNED, the listener asks the MyOrdersActivity to show the assigned expert. context must be
 * a MyOrdersActivity for that call to work.
 */
package com.belromex.karasam.user.view.holder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;

import com.belromex.common.enums.TaskStatus;
import com.belromex.common.network.response.TaskModel;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.MyOrdersActivity;
import com.belromex.karasam.user.view.BaseTextView;

public class TaskViewHolder extends BaseViewHolder {

    //Widgets
    private CardView cardviewTask;
    /**
     * taskStatus is rewritten on every bind for the six handled statuses only.
     */
    private BaseTextView taskTitle, taskCategory, taskStatus;

    private TaskModel taskModel;

    public TaskViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initWidgets(View itemView) {
        cardviewTask = (CardView) itemView.findViewById(R.id.cardview_task);
        taskTitle = (BaseTextView) itemView.findViewById(R.id.task_title);
        taskCategory = (BaseTextView) itemView.findViewById(R.id.task_category);
        taskStatus = (BaseTextView) itemView.findViewById(R.id.task_status);
    }

    @Override
    public void setListeners(View itemView) {
        cardviewTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only ASSIGNED leads to an action. The other statuses fall into branches that do
                // nothing when the card is tapped.
                if (taskModel.getStatus() == TaskStatus.ASSIGNED) {
                    //Show the assigned expert
                    ((MyOrdersActivity) context).viewExpert(taskModel);
                } else if (taskModel.getStatus() == TaskStatus.PENDING) {

                } else if (taskModel.getStatus() == TaskStatus.CHECKOUT) {

                } else if (taskModel.getStatus() == TaskStatus.AGENT_CANCEL) {

                } else if (taskModel.getStatus() == TaskStatus.EXPERT_CANCEL) {

                } else if (taskModel.getStatus() == TaskStatus.USER_CANCEL) {

                }
            }
        });
    }

    @Override
    public void bind(Object object) {
        if (!(object instanceof TaskModel))
            return;
        taskModel = (TaskModel) object;
        // The chain requires getKservice() and its getCategory() to be non-null. Otherwise bind
        // throws before the status is set.
        taskTitle.setText(taskModel.getKservice().getTitle());
        taskCategory.setText(taskModel.getKservice().getCategory().getName());

        // Each status maps to one string and one colour: green for ASSIGNED, yellow for PENDING,
        // black for CHECKOUT and red for the three cancel states. A status outside these six
        // leaves the label text and colour from this holder's previous bind.
        if (taskModel.getStatus() == TaskStatus.ASSIGNED) {
            taskStatus.setText(getString(R.string.expert_found));
            taskStatus.setTextColor(context.getResources().getColor(R.color.md_green_500));
        } else if (taskModel.getStatus() == TaskStatus.PENDING) {
            taskStatus.setText(getString(R.string.finding_expert));
            taskStatus.setTextColor(context.getResources().getColor(R.color.md_yellow_500));
        } else if (taskModel.getStatus() == TaskStatus.CHECKOUT) {
            taskStatus.setText(getString(R.string.task_done));
            taskStatus.setTextColor(context.getResources().getColor(R.color.black));
        } else if (taskModel.getStatus() == TaskStatus.AGENT_CANCEL) {
            taskStatus.setText(getString(R.string.agent_canceled_task));
            taskStatus.setTextColor(context.getResources().getColor(R.color.md_red_500));
        } else if (taskModel.getStatus() == TaskStatus.EXPERT_CANCEL) {
            taskStatus.setText(getString(R.string.expert_canceled_task));
            taskStatus.setTextColor(context.getResources().getColor(R.color.md_red_500));
        } else if (taskModel.getStatus() == TaskStatus.USER_CANCEL) {
            taskStatus.setText(getString(R.string.user_canceled_task));
            taskStatus.setTextColor(context.getResources().getColor(R.color.md_red_500));
        }
    }

}
