/*
 * Shows a plain list of account name strings, one text view per row. It uses the same row layout
 * name as AccountInfoAdapter but binds only the text. Rows are recycled through a holder kept in
 * the view tag, and the adapter has no click callbacks of its own.
 */
package com.rm.gsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rm.gsdk.util.ResourceIdUtils;

import java.util.List;

public class AccountNameAdapter extends BaseAdapter {

    private List<String> accountNames;

    private Context context;

    public AccountNameAdapter(Context context) {
        this.context = context;
    }

    public void setAccountNames(List<String> accountNames) {
        this.accountNames = accountNames;
    }

    @Override
    public int getCount() {
        return accountNames == null ? 0 : accountNames.size();
    }

    @Override
    public Object getItem(int position) {
        return accountNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountNameHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIdUtils.getLayoutId(context, "rm_account_pop_item"), null);
            holder = new AccountNameHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AccountNameHolder) convertView.getTag();
        }
        // Each string is shown exactly as given. getView needs setAccountNames to have supplied a
        // non-null list, because getCount is the only method here that checks for null.
        holder.nameText.setText(accountNames.get(position));
        return convertView;
    }

    class AccountNameHolder {
        TextView nameText;

        public AccountNameHolder(View root) {
            nameText = root.findViewById(ResourceIdUtils.getViewId(context, "account_tv"));
        }
    }
}
