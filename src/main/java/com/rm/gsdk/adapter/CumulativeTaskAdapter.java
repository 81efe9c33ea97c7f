/*
 * Renders reward tasks whose condition is a top-up total as rows, each with a reward, a condition
 * text and an action button. Taps on a claimable button go to a CumulativeTaskReceiveListener by
 * position. setTasks supplies the data and setListener the callback. getView recycles rows through
 * a holder kept in the view tag and restyles the button on every bind from the task's receive
 * state. TaskAdapter uses the same row layout and the same button rules but words the condition as
 * a level.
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

public class CumulativeTaskAdapter extends BaseAdapter {

    private List<ResultPacketTask> tasks;

    private CumulativeTaskReceiveListener listener;

    private Context context;

    public CumulativeTaskAdapter(Context context) {
        this.context = context;
    }

    public void setListener(CumulativeTaskReceiveListener listener) {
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
        CumulativeTaskHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIdUtils.getLayoutId(context, "rm_redpack_grade_item"), null);
            holder = new CumulativeTaskHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CumulativeTaskHolder) convertView.getTag();
        }
        ResultPacketTask task = tasks.get(position);
        // The reward is shown with a leading "+" and the 元 suffix; for example, an amount of 5
        // gives "+5元".
        holder.moneyText.setText("+" + task.getReward_amount() + "元");
        // The threshold string is printed unchanged, so a value such as "100.00" keeps its
        // decimals. TaskAdapter, by contrast, cuts the decimals off.
        String cumulatText = task.getTask_over_value();
        // A positive day count adds the "创角N天" prefix that limits the time window. Zero or a
        // negative count uses the "任意时间" wording instead.
        if (task.getDays() > 0) {
            holder.tipText.setText("创角" + task.getDays() + "天累充达到" + cumulatText + "元");
        } else {
            holder.tipText.setText("任意时间累充达到" + cumulatText + "元");
        }
        // State 2 is the only case with an enabled button and a click handler. State 3 shows "已领取"
        // in grey and disabled, and every other value shows "未完成", also disabled.
        if (task.getReceiveState() == 2) {
            holder.operateText.setText("领取");
            holder.operateText.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "rm_shape_orange_corner_dp25_selector"));
            holder.operateText.setEnabled(true);
            holder.operateText.setTextColor(Color.parseColor("#ffffff"));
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
            // Clearing the handler matters because this view may be recycled from a claimable row
            // that still carries its old handler.
            holder.operateText.setOnClickListener(null);
        } else {
            holder.operateText.setText("未完成");
            holder.operateText.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "rm_shape_orange_corner_dp25_selector"));
            holder.operateText.setEnabled(false);
            holder.operateText.setTextColor(Color.parseColor("#ffffff"));
            holder.operateText.setOnClickListener(null);
        }
        return convertView;
    }

    class CumulativeTaskHolder {
        TextView moneyText;
        TextView tipText;
        TextView operateText;

        public CumulativeTaskHolder(View root) {
            moneyText = root.findViewById(ResourceIdUtils.getViewId(context, "money_tv"));
            tipText = root.findViewById(ResourceIdUtils.getViewId(context, "tip_tv"));
            operateText = root.findViewById(ResourceIdUtils.getViewId(context, "operate_tv"));
        }
    }

    /**
     * Implemented by whoever hosts the list. The position indexes the list last passed to
     * setTasks.
     */
    public interface CumulativeTaskReceiveListener {
        void onReceive(int position);
    }
}
