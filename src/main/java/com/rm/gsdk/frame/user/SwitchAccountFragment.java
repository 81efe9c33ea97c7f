/*
 * Offers a quick re-login with one of the accounts saved on the device, or a jump to other login
 * screens. onDataLoad reads the arguments and the saved accounts, initView binds the views, and
 * onViewReady wires the clicks and fills the account field. It may also start an automatic login.
 * The login button and automatic entry share one delayed Runnable on a main-thread Handler. Each
 * login path then goes through AccountLoginPresenter, which calls back into the AccountLoginView
 * methods here. Success reports to AuthSession.loginCallback and closes the host activity; failure
 * only hides the auto-login panel.
 */
package com.rm.gsdk.frame.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.gsdk.AuthSession;
import com.rm.gsdk.adapter.AccountInfoAdapter;
import com.rm.gsdk.api.ApiFactory;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.base.BaseFragment;
import com.rm.gsdk.bean.AccountInfo;
import com.rm.gsdk.bean.result.ResultLoginBody;
import com.rm.gsdk.frame.user.login.AccountLoginPresenter;
import com.rm.gsdk.frame.user.login.AccountLoginView;
import com.rm.gsdk.util.AccountStorage;
import com.rm.gsdk.util.DensityUtil;
import com.rm.gsdk.util.FragmentUtils;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.view.AccountInfoPopupWindow;

import java.util.List;

public class SwitchAccountFragment extends BaseFragment implements View.OnClickListener, AccountLoginView {

    private final String tag = SwitchAccountFragment.class.getSimpleName();
    /**
     * Set once from the "AUTO_LOGIN" argument and cleared in onViewReady after its first use.
     */
    private boolean autoLogin = false;
    /**
     * Read from the "LOGIN_TYPE" argument; 1 sends "other login way" to PhoneLoginCheckFragment,
     * any other value to FirstLoginFragment.
     */
    private int loginType = 1;
    private LinearLayout accountLayout;
    private LinearLayout autoLoginLayout;
    private EditText accountEt;
    private ImageView arrowIv;
    private TextView loginTv;
    private TextView switchAccountTv;
    private TextView otherLoginWayTv;
    private AccountInfoPopupWindow accountPopup;
    private AccountLoginPresenter presenter;
    private List<AccountInfo> accountList;
    /**
     * Account the login button acts on; null after it is deleted from the dropdown, which makes
     * startAutoLogin do nothing.
     */
    private AccountInfo currentAccount;

    private Handler handler = new Handler();
    /**
     * Runs 3 seconds after startAutoLogin; accounts of login type "3" or "2" are checked by token,
     * all others log in by stored password.
     */
    private Runnable autoLoginRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentAccount.getLoginType().equals("3") || currentAccount.getLoginType().equals
                    ("2")) {
                presenter.verifyToken(currentAccount);
            } else {
                presenter.loginWithPassword(currentAccount);
            }
        }
    };

    public static SwitchAccountFragment newInstance() {
        return new SwitchAccountFragment();
    }

    @Override
    protected boolean interceptBack() {
        return true;
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        Bundle bundle = getArguments();
        if (bundle != null) {
            autoLogin = bundle.getBoolean("AUTO_LOGIN", false);
            loginType = bundle.getInt("LOGIN_TYPE", 1);
        }
        // The presenter must exist before getSavedAccounts is called on it, so this order is
        // fixed.
        presenter = new AccountLoginPresenter(this);
        accountList = presenter.getSavedAccounts();
        // Needs at least one saved account; the first in the list is preselected.
        currentAccount = accountList.get(0);
    }

    @Override
    public Context getCxt() {
        return activity;
    }

    @Override
    public String getFragmentTag() {
        return tag;
    }


    @Override
    protected int getLayoutId() {
        return ResourceIdUtils.getLayoutId(activity, "rm_switch_account_frg");
    }

    @Override
    protected void initView(View rootView) {
        accountLayout = (LinearLayout) rootView.findViewById(ResourceIdUtils.getViewId(activity, "account_layout"));
        accountEt = (EditText) rootView.findViewById(ResourceIdUtils.getViewId(activity, "account_et"));
        arrowIv = (ImageView) rootView.findViewById(ResourceIdUtils.getViewId(activity, "arrow_iv"));
        loginTv = (TextView) rootView.findViewById(ResourceIdUtils.getViewId(activity, "login_tv"));
        otherLoginWayTv = (TextView) rootView.findViewById(ResourceIdUtils.getViewId(activity, "other_login_way_tv"));
        autoLoginLayout = (LinearLayout) rootView.findViewById(ResourceIdUtils.getViewId(activity, "auto_login_layout"));
        switchAccountTv = (TextView) rootView.findViewById(ResourceIdUtils.getViewId(activity, "switch_account_tv"));
    }


    @Override
    public void onClick(View v) {
        if (v == arrowIv) {
            // The popup is inset by 10 dp on each side, e.g. a 600 px layout at density 2 gives
            // offset 20 and width 560, shown shifted 20 px right so it lines up under the field.
            int offset = DensityUtil.dp2px(activity, 10.0F);
            // Built only once; later clicks reuse it with the same width and listener.
            if (accountPopup == null) {
                accountPopup = new AccountInfoPopupWindow(activity);
                accountPopup.setWidth(accountLayout.getWidth() - 2 * offset);
                accountPopup.setData(accountList);
                accountPopup.setOnItemClickListener(new AccountInfoAdapter.AccountActionListener() {
                    @Override
                    public void onDelete(int position) {
                        // Compares by reference; the cleared account field shows nothing to log
                        // into.
                        if (accountList.get(position) == currentAccount) {
                            currentAccount = null;
                            accountEt.setText("");
                        }
                        // Storage is updated by uid before the list entry is removed, because the
                        // uid is read from that entry.
                        AccountStorage.removeAccount(AppConfig.appContext, accountList.get(position).getUid());
                        accountList.remove(position);
                        accountPopup.setData(accountList);
                    }

                    @Override
                    public void onSelect(int position) {

                        currentAccount = accountList.get(position);
                        // Phone-based types "3" and "2" display the phone number, others the
                        // account name, matching onViewReady.
                        if (currentAccount.getLoginType().equals("3") || currentAccount
                                .getLoginType().equals("2")) {
                            accountEt.setText(currentAccount.getPhone());
                        } else {
                            accountEt.setText(currentAccount.getAccount());
                        }
                        accountPopup.dismiss();
                    }
                });
            }

            accountPopup.showAsDropDown(accountLayout, offset, 5);
        } else if (v == otherLoginWayTv) {
            Fragment fragment;
            Bundle bundle;
            if (loginType == 1) {
                fragment = PhoneLoginCheckFragment.newInstance();
                bundle = new Bundle();
            } else {
                fragment = FirstLoginFragment.newInstance();
                bundle = new Bundle();
            }
            // Both target screens get "can_back" so the user can return here.
            bundle.putBoolean("can_back", true);
            fragment.setArguments(bundle);
            FragmentUtils.replaceFragment(getFragmentManager(), fragment, ResourceIdUtils.getViewId(activity, "content_frg"));
        } else if (v == loginTv) {
            startAutoLogin();
        } else if (v == switchAccountTv) {
            // Stops a pending automatic login and asks ApiFactory to cancel requests made under
            // this fragment's tag, then hides the progress panel.
            handler.removeCallbacks(autoLoginRunnable);
            ApiFactory.cancel(tag);
            autoLoginLayout.setVisibility(View.GONE);
        }
    }

    private void startAutoLogin() {
        if (currentAccount == null) {
            return;
        }
        autoLoginLayout.setVisibility(View.VISIBLE);
        // Removing first means repeated clicks restart the 3 second wait instead of queueing a
        // second login.
        handler.removeCallbacks(autoLoginRunnable);
        handler.postDelayed(autoLoginRunnable, 3000);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        arrowIv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        otherLoginWayTv.setOnClickListener(this);
        switchAccountTv.setOnClickListener(this);
        if (currentAccount != null) {
            if (currentAccount.getLoginType().equals("3") || currentAccount.getLoginType().equals
                    ("2")) {
                accountEt.setText(currentAccount.getPhone());
            } else {
                accountEt.setText(currentAccount.getAccount());
            }
        }
        // Clearing the flag keeps a rebuilt view from starting another automatic login.
        if (autoLogin) {
            autoLogin = false;
            startAutoLogin();
        }
    }

    @Override
    public void onVerifyFailed() {
        autoLoginLayout.setVisibility(View.GONE);
    }

    @Override
    public void loginFail() {
        autoLoginLayout.setVisibility(View.GONE);
    }

    @Override
    public void loginSucc(ResultLoginBody loginBody) {
        // The activity finishes even when no callback is registered.
        if (AuthSession.loginCallback != null) {
            AuthSession.loginCallback.onSuccess(loginBody);
        }
        activity.finish();
    }

    @Override
    public void loginWithAccount(AccountInfo accountInfo) {
        if (AuthSession.loginCallback != null) {
            // Builds the result from the stored account fields when the presenter logs in from
            // local data.
            ResultLoginBody loginBody = new ResultLoginBody();
            loginBody.setUserName(accountInfo.getAccount());
            loginBody.setPhone(accountInfo.getPhone());
            loginBody.setToken(accountInfo.getToken());
            loginBody.setUid(accountInfo.getUid());
            loginBody.setAlipayAuth(accountInfo.isAlipayAuth());
            AuthSession.loginCallback.onSuccess(loginBody);
        }
        activity.finish();
    }

    @Override
    public void goToSmsLogin(String phone) {
        Fragment fragment = PhoneLoginFragment.newInstance();
        Bundle bundle = new Bundle();
        // Passes the phone number so the SMS login screen can show it.
        bundle.putString("phone", phone);
        fragment.setArguments(bundle);
        FragmentUtils.replaceFragment(getFragmentManager(), fragment, ResourceIdUtils.getViewId(activity, "content_frg"));
    }

    @Override
    public void onPasswordError(String account) {

    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        // Drops a pending login so the Runnable never runs against a destroyed fragment.
        handler.removeCallbacks(autoLoginRunnable);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
}
