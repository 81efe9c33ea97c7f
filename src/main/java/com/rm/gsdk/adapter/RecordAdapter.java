/*
 * Lists records, each row showing an amount, a receive date and time, and a colour-coded status
 * label. Records come in through setRecords. isRecordListEmpty lets the caller decide whether to
 * show an empty state. getView recycles row views through a holder kept in the view tag and maps
 * the numeric status to a label and colour.
 */
package com.rm.gsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rm.gsdk.bean.result.ResultPacketRecordBody;
import com.rm.gsdk.util.ResourceIdUtils;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

    private Context context;
    private List<ResultPacketRecordBody> records;

    public RecordAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<ResultPacketRecordBody> records) {
        this.records = records;
    }

    /**
     * Returns true for both a null list and an empty one, so callers need not check for null
     * themselves.
     */
    public boolean isRecordListEmpty() {
        return records == null || records.size() <= 0;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        // Needs setRecords to have supplied a non-null list, and position must be within that
        // list.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordAdapter.RecordHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIdUtils.getLayoutId(context, "rm_redpack_record_item"), null);
            holder = new RecordHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        ResultPacketRecordBody body = records.get(position);
        // The amount is printed as returned, followed by the 元 suffix.
        holder.moneyText.setText(body.getTotal_amount() + "元");
        // The date and time strings are joined with a single space between them.
        holder.timeText.setText(body.getReceive_date() + " " + body.getReceive_time());
        // Five status codes get a label and a colour: 0 is grey, 1 and 2 are green, and -1 and -2
        // are red.
        switch (body.getRed_status()) {
            case 0:
                holder.statusText.setText("待审核");
                holder.statusText.setTextColor(Color.parseColor("#999999"));
                break;
            case 1:
                holder.statusText.setText("审核通过");
                holder.statusText.setTextColor(Color.parseColor("#00C85E"));
                break;
            case 2:
                holder.statusText.setText("已发放");
                holder.statusText.setTextColor(Color.parseColor("#00C85E"));
                break;
            case -1:
                holder.statusText.setText("发放失败");
                holder.statusText.setTextColor(Color.parseColor("#FC3432"));
                break;
            case -2:
                holder.statusText.setText("审核拒绝");
                holder.statusText.setTextColor(Color.parseColor("#FC3432"));
                break;
            // Any other code leaves the status view's text and colour as they were, so on a
            // recycled row they stay as last set.
            default:
                break;
        }
        return convertView;
    }

    class RecordHolder {
        TextView moneyText;
        TextView timeText;
        TextView statusText;

        public RecordHolder(View root) {
            moneyText = root.findViewById(ResourceIdUtils.getViewId(context, "money_tv"));
            timeText = root.findViewById(ResourceIdUtils.getViewId(context, "time_tv"));
            statusText = root.findViewById(ResourceIdUtils.getViewId(context, "status_tv"));
        }
    }
}
