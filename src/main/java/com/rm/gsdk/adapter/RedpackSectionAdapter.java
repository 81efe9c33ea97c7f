/*
 * Shows section labels as tappable rows and highlights the row or rows whose sort id matches the
 * current selection. The caller loads sections with setSections, may preselect one with
 * setSelectedSortId, and receives taps through setListener. A tap notifies the listener, stores
 * the tapped row's sort id as the new selection, and redraws the list so the highlight moves to
 * the matching rows.
 */
package com.rm.gsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.gsdk.bean.result.ResultPacketSection;
import com.rm.gsdk.util.ResourceIdUtils;

import java.util.List;

public class RedpackSectionAdapter extends BaseAdapter {

    /**
     * Starts at -1, so no row is highlighted until a selection is set, unless a section's sort id
     * is itself -1.
     */
    private int selectedSortId = -1;

    private Context context;
    private List<ResultPacketSection> sections;

    private SectionSelectListener listener;

    public RedpackSectionAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedSortId(int selectedSortId) {
        this.selectedSortId = selectedSortId;
    }

    public void setListener(SectionSelectListener listener) {
        this.listener = listener;
    }

    public void setSections(List<ResultPacketSection> sections) {
        this.sections = sections;
    }

    @Override
    public int getCount() {
        return sections == null ? 0 : sections.size();
    }

    @Override
    public Object getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SectionHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIdUtils.getLayoutId(context, "rm_redpack_extract_money_item"), null);
            holder = new SectionHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionHolder) convertView.getTag();
        }
        holder.sectionText.setText(sections.get(position).getSection());
        // The highlight is decided by sort id, not by position, so it follows the section if the
        // list is reordered. All sections sharing a sort id are highlighted together.
        if (sections.get(position).getSortId() == selectedSortId) {
            holder.sectionText.setTextColor(Color.parseColor("#ffffff"));
            holder.itemLayout.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "rm_shape_green_corner_dp5_bg"));
        } else {
            holder.sectionText.setTextColor(Color.parseColor("#999999"));
            holder.itemLayout.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "rm_shape_gray_corner_dp5_border"));
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before selectedSortId changes, so anything it reads from this
                // adapter still sees the previous selection.
                if (listener != null) {
                    listener.onSectionSelected(position);
                }
                selectedSortId = sections.get(position).getSortId();
                // The redraw rebinds every visible row, which moves the highlight. For example,
                // with sort ids 1, 2 and 3 and id 1 selected, tapping position 2 sets
                // selectedSortId to 3. Only the third row then gets the selected text colour and
                // background.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class SectionHolder {
        LinearLayout itemLayout;
        TextView sectionText;

        public SectionHolder(View root) {
            itemLayout = root.findViewById(ResourceIdUtils.getViewId(context, "item_layout"));
            sectionText = root.findViewById(ResourceIdUtils.getViewId(context, "money_tv"));
        }
    }

    public interface SectionSelectListener {
        void onSectionSelected(int position);
    }
}
