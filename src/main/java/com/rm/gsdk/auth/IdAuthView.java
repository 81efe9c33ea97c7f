/*
 * Real-name verification page shown inside the floating container. initViews inflates the layout
 * and calls initAuthState, which either shows the stored, masked identity as read-only or limits
 * the name input and wires the submit button. A tap on the button runs local checks on name and ID
 * number, then startAuth sends them through UserService. The callback hides the progress dialog
 * and reports to RmGame.sIResultIdAuth when it is set. On success it also stores the values on the
 * user and switches the container to the service page.
 */
package com.rm.gsdk.auth;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rm.gsdk.RmGame;
import com.rm.gsdk.api.ApiFactory;
import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.api.UserService;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.cp.AuthInfo;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.c.customerview.FloatContainerView;
import com.rm.gsdk.c.customerview.FloatPageView;
import com.rm.gsdk.util.ActivityUtil;
import com.rm.gsdk.util.IdCardValidator;
import com.rm.gsdk.util.InputUtils;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.view.ClearableEditText;
import com.rm.gsdk.view.CommonTitleBar;
import com.rm.gsdk.view.CommonTitleBarBase;

/**
 * 实名认证页面
 */
public class IdAuthView extends FloatPageView implements View.OnClickListener {
    /**
     * Returned by getTag so onPause can cancel this page's requests with ApiFactory.cancel. It is
     * assigned only after the superclass constructor returns, so it is still null while initViews
     * runs.
     */
    private String tag = IdAuthView.class.getSimpleName();

    /**
     * These view fields are filled by initViews, which the superclass constructor calls before
     * this class's field initializers run; giving them an initializer here would overwrite the
     * found views with that value.
     */
    private CommonTitleBar titleBar;
    private ClearableEditText nameEdit;
    private ClearableEditText idNoEdit;
    private TextView authButton;

    public IdAuthView(Context context, FloatContainerView container) {
        super(context, container);
    }

    @Override
    public void initViews() {
        // Passing this as root attaches the inflated layout to the page; layout and view IDs are
        // looked up by resource name through ResourceIdUtils.
        inflate(context, ResourceIdUtils.getLayoutId(context,
                "rm_account_auth_view"), this);
        titleBar = (CommonTitleBar) findViewById(ResourceIdUtils.getViewId(
                context, "title_bar"));
        nameEdit = (ClearableEditText) findViewById(ResourceIdUtils.getViewId(
                context, "realname_et"));
        idNoEdit = (ClearableEditText) findViewById(ResourceIdUtils.getViewId(
                context, "idno_et"));
        authButton = (TextView) findViewById(ResourceIdUtils.getViewId(
                context, "auth_tv"));
        // Must run after the lookups above, since it writes to all four views.
        initAuthState();
    }

    @Override
    public void onPause() {
        ApiFactory.cancel(tag);
    }

    public void initAuthState() {
        // Both the sync flag and a non-empty ID number are needed; a synced user with an empty ID
        // number gets the editable form.
        if (AppConfig.getUser().isSyncAuthData()
                && !TextUtils.isEmpty(AppConfig.getUser().getIdNo())) {
            //已实名过了
            nameEdit.setText(AppConfig.getUser().getRealName());
            nameEdit.setEnabled(false);
            // Only the masked form of the ID number is shown; the disabled fields and the button,
            // which gets no listener in this branch, leave nothing to submit.
            idNoEdit.setText(ActivityUtil.maskIdNo(AppConfig.getUser()
                    .getIdNo()));
            idNoEdit.setEnabled(false);
            authButton.setText("已认证");
            authButton.setEnabled(false);
        } else {
            //设置姓名输入不超过20个字符
            InputUtils.setEditTextFilters(nameEdit, 20);
            // Submission is possible only in this branch, so a verified user can never resubmit
            // from this page.
            authButton.setOnClickListener(this);
        }

        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the back action is handled; other title bar actions do nothing here.
                if (action == CommonTitleBarBase.ACTION_BACK) {
                    //切换到客服界面
                    container.showServicePage();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == authButton){
            // Trimmed before checking, so a name of only spaces counts as empty.
            String name = nameEdit.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                showToast("请输入姓名");
                return;
            }
            // One character after trimming is rejected; two or more pass to the ID checks.
            if(name.length()<2){
                showToast("请输入正确的姓名");
                return;
            }
            String idNo = idNoEdit.getText().toString().trim();
            if(TextUtils.isEmpty(idNo)){
                showToast("请输入身份证号");
                return;
            }
            // The format check runs locally, so an ID number that fails it never reaches the
            // network.
            if(!IdCardValidator.isValidIdNumber(idNo)){
                showToast("请输入正确的身份证号");
                return;
            }
            startAuth(name,idNo);
        }
    }

    /**
     * 提交实名认证
     */
    private void startAuth(final String name, final String idNo) {
        // Both callbacks below dismiss this dialog, so it closes whether the request succeeds or
        // fails.
        showProgress("验证中...");

        UserService.getInstance().verifyRealName(name, idNo, new ResultCallback() {
            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String message, boolean isUserException) {
                // The user sees a fixed message, while the server's message goes only to the
                // game's callback.
                showToast("认证失败");
                dismissProgress();
                //回调认证失败
                if (RmGame.sIResultIdAuth != null) {
                    RmGame.sIResultIdAuth.onFail(message);
                }
            }

            @Override
            public void onSuccess(ResultContent rc) {
                showToast("认证成功");
                dismissProgress();
                // The full, unmasked ID number is kept on the user, so a later initAuthState on a
                // new page shows the read-only state.
                AppConfig.getUser().setSyncAuthData(true);
                AppConfig.getUser().setIdNo(idNo);
                AppConfig.getUser().setRealName(name);
                if (RmGame.sIResultIdAuth != null) {
                    AuthInfo info = new AuthInfo();
                    info.setIdNo(idNo);
                    info.setRealName(name);
                    RmGame.sIResultIdAuth.onSuccess(info);
                }

                // Switching pages calls this page's onPause through setCurrentPage, which cancels
                // any remaining tagged requests.
                container.showServicePage();
            }
        });


    }


}
