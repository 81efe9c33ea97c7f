/*
 * Collects a phone number, checks it locally, then asks UserService whether the number is already
 * bound and forwards it to the login or the register screen. The phone field is shared by several
 * steps: arguments may prefill it, checkPhone overwrites it with the trimmed input, and the server
 * callback reads it when building the next screen's arguments. The can_back argument only controls
 * whether the title bar shows a back button.
 */
package com.rm.gsdk.frame.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.api.UserService;
import com.rm.gsdk.base.BaseFragment;
import com.rm.gsdk.bean.result.ResultCheckUserPhoneBody;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.util.FragmentUtils;
import com.rm.gsdk.util.InputUtils;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.view.CommonTitleBarBase;

public class PhoneLoginCheckFragment extends BaseFragment implements View.OnClickListener {
    private CommonTitleBarBase titleBar;
    private EditText phoneEt;
    private TextView nextBtn;
    /**
     * Holds the prefilled number until the view is ready, then the last number submitted by
     * checkPhone.
     */
    private String phone;
    private boolean canBack = false;

    public static PhoneLoginCheckFragment newInstance() {

        return new PhoneLoginCheckFragment();
    }

    @Override
    protected boolean interceptBack() {
        // Always false, whatever can_back says. can_back affects only the title bar button.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdUtils.getLayoutId(activity, "rm_phone_login_check_frg");
    }


    @Override
    protected void initView(View rootView) {
        titleBar = rootView.findViewById(ResourceIdUtils.getViewId(activity, "title_bar"));
        phoneEt = rootView.findViewById(ResourceIdUtils.getViewId(activity, "phone_et"));
        nextBtn = rootView.findViewById(ResourceIdUtils.getViewId(activity, "next_btn"));
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        if (!TextUtils.isEmpty(phone)) {
            phoneEt.setText(phone);
        }
        nextBtn.setOnClickListener(this);
        if (canBack) {
            titleBar.showLeftBackBtn(true);
        }
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBarBase.ACTION_BACK) {
                    goBack();
                }
            }
        });
    }

    @Override
    public void onDataLoad() {
        super.onDataLoad();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString gives null when the key is absent, and onViewReady then leaves the input
            // empty.
            phone = bundle.getString("phone");
        }
        if (bundle != null) {
            canBack = bundle.getBoolean("can_back", false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == nextBtn) {
            checkPhone();
        }
    }

    public void checkPhone() {
        // Trimming first means input made only of spaces fails the empty check below.
        phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return;
        }

        // Format rules live in InputUtils. An empty string never reaches it because of the check
        // above.
        if (!InputUtils.isPhoneNumber(phone)) {
            showToast("请输入正确手机号码");
            return;
        }

        // Both callbacks clear this indicator, after the toast on failure and after navigation on
        // success.
        showProgress("加载中...");
        UserService.getInstance().checkPhoneBound(phone, new ResultCallback() {
            @Override
            public void onFail(String code, String msg, boolean isUserException) {
                // Only code 30010 gets its own message. Every other failure code shows the generic
                // retry text.
                if ("30010".equals(code)) { // 参数错误
                    showToast("请求参数错误");
                } else {
                    showToast("加载失败，请重试");
                }
                dismissProgress();
            }

            @Override
            public void onSuccess(ResultContent result) {
                // The body is cast to the phone-check type. Only the exact string "true" counts as
                // bound, so null, "True" or any other value sends the user to registration.
                boolean isBound = "true".equals(((ResultCheckUserPhoneBody) result.getBody()).getStatus());
                if (isBound) {
                    // Reads the field, which still holds the number validated above unless
                    // checkPhone ran again before this reply came back.
                    navigateToLogin(phone);
                } else {
                    navigateToRegister(phone);
                }
                dismissProgress();
            }
        });
    }

    public void navigateToLogin(String phone) {
        PhoneLoginFragment loginFragment = PhoneLoginFragment.newInstance();
        Bundle bundle = new Bundle();
        // PhoneLoginFragment and PhoneRegisterFragment both read this phone key to display the
        // number and to request codes.
        bundle.putString("phone", phone);
        loginFragment.setArguments(bundle);
        FragmentUtils.replaceFragment(getFragmentManager(), loginFragment,
                ResourceIdUtils.getViewId(activity, "content_frg"));
    }

    public void navigateToRegister(String phone) {
        PhoneRegisterFragment registerFragment = PhoneRegisterFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        registerFragment.setArguments(bundle);
        FragmentUtils.replaceFragment(getFragmentManager(), registerFragment,
                ResourceIdUtils.getViewId(activity, "content_frg"));
    }


}
