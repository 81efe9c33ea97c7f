/*
 * Renders reward tasks whose condition is a level as rows, each with a reward, a condition text
 * and an action button. Taps on a claimable button go to a TaskReceiveListener by position.
 * setTasks supplies the data and setListener the callback. Each getView call recycles the row
 * through a holder kept in the view tag, trims the level threshold to its whole-number part, and
 * restyles the button from the task's receive state. The layout and button rules match
 * CumulativeTaskAdapter.
 */
package com.rm.gsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rm.gsdk.bean.result.ResultPacketTask;
import com.rm.gsdk.util.ResourceIdUtils;

import java.util.List;

public class TaskAdapter extends BaseAdapter {

    private List<ResultPacketTask> tasks;

    private TaskReceiveListener listener;

    private Context context;

    public TaskAdapter(Context context) {
        this.context = context;
    }

    public void setListener(TaskReceiveListener listener) {
        this.listener = listener;
    }

    public void setTasks(List<ResultPacketTask> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TaskHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIdUtils.getLayoutId(context, "rm_redpack_grade_item"), null);
            holder = new TaskHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TaskHolder) convertView.getTag();
        }
        ResultPacketTask task = tasks.get(position);
        // The reward is shown with a leading "+" and the 元 suffix; for example, 8 gives "+8元".
        holder.moneyText.setText("+" + task.getReward_amount() + "元");
        // getTask_over_value must not return null, because indexOf is called on it.
        String gradeStr = task.getTask_over_value();
        // Everything from the first dot onward is dropped without rounding. "30.00" becomes "30",
        // "29.9" becomes "29", and "30" passes through unchanged.
        if (gradeStr.indexOf(".") != -1) {
            gradeStr = gradeStr.substring(0, gradeStr.indexOf("."));
        }
        // Positive days add the "创角N天" window. Zero or below uses the "任意时间" wording.
        if (task.getDays() > 0) {
            holder.tipText.setText("创角" + task.getDays() + "天等级达到" + gradeStr + "级");
        } else {
            holder.tipText.setText("任意时间等级达到" + gradeStr + "级");
        }
        // Only state 2 enables the button and attaches a handler. State 3 shows "已领取" in grey, and
        // any other value shows "未完成"; both are disabled.
        if (task.getReceiveState() == 2) {
            holder.operateText.setText("领取");
            holder.operateText.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "rm_shape_orange_corner_dp25_selector"));
            holder.operateText.setEnabled(true);
            holder.operateText.setTextColor(Color.parseColor("#ffffff"));
            // The handler is rebuilt on every bind so that a recycled view reports the position it
            // now shows.
            holder.operateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReceive(position);
                    }
                }
            });
        } else if (task.getReceiveState() == 3) {
            holder.operateText.setText("已领取");
            holder.operateText.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "rm_shape_trans_corner_dp10_bg"));
            holder.operateText.setEnabled(false);
            holder.operateText.setTextColor(Color.parseColor("#A4A4A4"));
            holder.operateText.setOnClickListener(null);
        } else {
            holder.operateText.setText("未完成");
            holder.operateText.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "rm_shape_orange_corner_dp25_selector"));
            holder.operateText.setEnabled(false);
            holder.operateText.setTextColor(Color.parseColor("#ffffff"));
            // Removing the handler stops a view recycled from a claimable row from still firing
            // onReceive.
            holder.operateText.setOnClickListener(null);
        }
        return convertView;
    }

    class TaskHolder {
        TextView moneyText;
        TextView tipText;
        TextView operateText;

        public TaskHolder(View root) {
            moneyText = root.findViewById(ResourceIdUtils.getViewId(context, "money_tv"));
            tipText = root.findViewById(ResourceIdUtils.getViewId(context, "tip_tv"));
            operateText = root.findViewById(ResourceIdUtils.getViewId(context, "operate_tv"));
        }
    }

    /**
     * The position indexes the list last given to setTasks.
     */
    public interface TaskReceiveListener {
        void onReceive(int position);
    }
}
