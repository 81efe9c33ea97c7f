/*
 * Builds a focusable drop-down popup that lists account names. The constructor inflates the popup
 * layout, finds its ListView and attaches an AccountNameAdapter. setData later replaces the
 * adapter's names and refreshes the rows, and getAccountLV hands the ListView to callers, for
 * example to add item click handling.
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

import com.rm.gsdk.adapter.AccountNameAdapter;
import com.rm.gsdk.util.ResourceIdUtils;

import java.util.List;

public class AccountPopupWindow extends PopupWindow {

    private View mView;
    private ListView accountLV;
    private AccountNameAdapter adapter;

    public AccountPopupWindow(Context context) {
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's own layout params are not applied; the popup's
        // height is set on the popup itself below.
        mView = inflater.inflate(ResourceIdUtils.getLayoutId(context, "rm_account_pop_view"), null);
        accountLV = (ListView) mView.findViewById(ResourceIdUtils.getViewId(context, "account_lv"));
        this.setContentView(mView);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        adapter = new AccountNameAdapter(context);
        accountLV.setAdapter(adapter);
    }

    public ListView getAccountLV() {
        return accountLV;
    }

    public void setData(List<String> data) {
        // Both steps are needed: the adapter takes the new list, and the notify call makes the
        // ListView rebuild its rows from it.
        adapter.setAccountNames(data);
        adapter.notifyDataSetChanged();
    }
}
