/*
 * Feeds a list of saved accounts into an AdapterView, one row per AccountInfo, and turns taps on a
 * row into callbacks on an AccountActionListener. The caller supplies the list with setAccounts
 * and the callback with setListener. getView reuses recycled rows through a holder kept in the
 * view tag and chooses phone or account text by login type. It binds both click handlers again on
 * every call, so each handler reports the position the row currently shows.
 */
package com.rm.gsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rm.gsdk.bean.AccountInfo;
import com.rm.gsdk.util.ResourceIdUtils;

import java.util.List;

public class AccountInfoAdapter extends BaseAdapter {

    /**
     * Null until setAccounts is called, and getCount then reports zero rows. The list is held by
     * reference, so later changes to it appear once the caller calls notifyDataSetChanged.
     */
    private List<AccountInfo> accounts;

    private Context context;

    private AccountActionListener listener;

    /**
     * 回调监听
     */
    public interface AccountActionListener {

        /**
         * 从列表中删除账号事件
         *
         * @param position 选择账号位置
         */
        void onDelete(int position);

        /**
         * 选择账号事件
         *
         * @param position 选择账号位置
         */
        void onSelect(int position);
    }

    public AccountInfoAdapter(Context context) {
        this.context = context;
    }

    public void setListener(AccountActionListener listener) {
        this.listener = listener;
    }

    public void setAccounts(List<AccountInfo> accounts) {
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects setAccounts to have supplied a list, and position must be within that list; only
        // getCount tolerates a null list.
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AccountInfoHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIdUtils.getLayoutId(context, "rm_account_pop_item"), null);
            holder = new AccountInfoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AccountInfoHolder) convertView.getTag();
        }
        AccountInfo info = accounts.get(position);
        // Login types "3" and "2" show the phone number, and any other type shows the account
        // name. getLoginType must not return null, because equals is called on it.
        if (info.getLoginType().equals("3") || info.getLoginType().equals("2")) {
            holder.accountText.setText(info.getPhone());
        } else {
            holder.accountText.setText(info.getAccount());
        }
        // Handlers are attached on every bind, not only when the holder is created. Otherwise a
        // recycled view would keep reporting the position of the row it showed before.
        holder.accountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(position);
                }
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });
        return convertView;
    }

    class AccountInfoHolder {
        TextView accountText;
        ImageView deleteIcon;

        public AccountInfoHolder(View root) {
            accountText = root.findViewById(ResourceIdUtils.getViewId(context, "account_tv"));
            deleteIcon = root.findViewById(ResourceIdUtils.getViewId(context, "delete_iv"));
            // Forces the delete icon visible in each row this adapter creates. AccountNameAdapter
            // inflates the same layout name but never touches this view.
            deleteIcon.setVisibility(View.VISIBLE);
        }
    }
}
