/*
 * Dropdown list of saved accounts. init inflates rm_account_pop_view, finds account_lv and binds
 * an AccountInfoAdapter to it. setData and setOnItemClickListener both go straight to the adapter,
 * so the adapter is the only state the window keeps besides its views.
 */
package com.rm.gsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rm.gsdk.adapter.AccountInfoAdapter;
import com.rm.gsdk.bean.AccountInfo;
import com.rm.gsdk.util.ResourceIdUtils;

import java.util.List;

/**
 * Same popup layout as AccountPopupWindow, but each row is an AccountInfo and clicks are reported
 * through the adapter's listener.
 */
public class AccountInfoPopupWindow extends PopupWindow {

    private View mView;
    private ListView accountLV;
    private AccountInfoAdapter adapter;

    public AccountInfoPopupWindow(Context context) {
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root drops the layout parameters of the XML root; the popup's own size settings
        // apply instead.
        mView = inflater.inflate(ResourceIdUtils.getLayoutId(context, "rm_account_pop_view"), null);
        accountLV = (ListView) mView.findViewById(ResourceIdUtils.getViewId(context, "account_lv"));
        this.setContentView(mView);
        // Focusable so the popup takes touches and the back key while it is shown.
        this.setFocusable(true);
        // A background must be set for an outside touch to dismiss the popup on older platforms;
        // transparent keeps the layout's own look.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        adapter = new AccountInfoAdapter(context);
        accountLV.setAdapter(adapter);
    }

    /**
     * Replaces the adapter's accounts and refreshes the list. Call it on the UI thread.
     */
    public void setData(List<AccountInfo> data) {
        adapter.setAccounts(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * The listener is handed to the adapter. The ListView's own OnItemClickListener is never set
     * here.
     */
    public void setOnItemClickListener(AccountInfoAdapter.AccountActionListener listener) {
        adapter.setListener(listener);
    }
}
