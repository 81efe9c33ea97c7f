/*
 * Shows the first login choice between a visitor path and a phone path, and swaps the next screen
 * into the content_frg container. Arguments read in onDataLoad set canBack, which decides both
 * whether onViewReady shows a back button and what interceptBack reports. The visitor path goes
 * straight on when an OAID is already held. Otherwise it requests READ_PHONE_STATE and, on denial,
 * shows a dialog that either asks again or opens the system settings page for this app. The phone
 * path opens the phone check screen with can_back set.
 */
package com.rm.gsdk.frame.user;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.base.BaseFragment;
import com.rm.gsdk.easypermission.PermissionCallback;
import com.rm.gsdk.easypermission.PermissionRequest;
import com.rm.gsdk.easypermission.PermissionResult;
import com.rm.gsdk.util.FragmentUtils;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.view.CommonTitleBarBase;
import com.rm.gsdk.view.dialog.ConfirmTwoBtnDialog;
import com.rm.gsdk.view.dialog.DialogOnBtnClickListener;

import java.util.Map;

public class FirstLoginFragment extends BaseFragment implements View.OnClickListener {
    private CommonTitleBarBase titleBar;
    private ImageView visitorLoginIv;
    private ImageView phoneLoginIv;
    /**
     * Defaults to false and only the can_back argument changes it. The back button appears only if
     * onDataLoad has set it before onViewReady runs.
     */
    private boolean canBack = false;
    private boolean permissionChecked = false;

    public static FirstLoginFragment newInstance() {

        return new FirstLoginFragment();
    }

    @Override
    protected boolean interceptBack() {
        // Reports true exactly when the arguments did not set can_back, so a fragment created
        // without arguments takes the intercepting case.
        return !canBack;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdUtils.getLayoutId(activity, "rm_first_login_frg");
    }

    @Override
    protected void initView(View rootView) {
        titleBar = rootView.findViewById(ResourceIdUtils.getViewId(activity, "title_bar"));
        visitorLoginIv = rootView.findViewById(ResourceIdUtils.getViewId(activity, "visitor_login_iv"));
        phoneLoginIv = rootView.findViewById(ResourceIdUtils.getViewId(activity, "phone_login_iv"));
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        visitorLoginIv.setOnClickListener(this);
        phoneLoginIv.setOnClickListener(this);
        if (canBack) {
            titleBar.showLeftBackBtn(true);
        }
        // The listener is replaced each time this runs. Only the back action triggers goBack and
        // every other action is ignored.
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
        Bundle data = getArguments();
        if (data != null) {
            // A missing bundle or key leaves canBack at false.
            canBack = data.getBoolean("can_back", false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == visitorLoginIv) {
            if (!TextUtils.isEmpty(AppConfig.getOaid())) { // 已经获取oaid
                goToVisitorLogin();
                return;
            }

            // Each tap with no OAID starts a new request. The callback looks only at the
            // READ_PHONE_STATE entry, so a missing entry (null) is handled as not granted.
            new PermissionRequest(activity).permission(Manifest.permission.READ_PHONE_STATE).request(new PermissionCallback() {
                @Override
                public void onResult(Map<String, PermissionResult> result) {
                    if (result.get(Manifest.permission.READ_PHONE_STATE) == PermissionResult.GRANT) { // 授权成功
                        goToVisitorLogin();
                        return;
                    }

                    // 授权请求失败
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
                        // 首次拒绝，非不再提示，弹框提示用户授权
                        showPermissionDialog(1);
                    } else { //不再提示弹框提示并跳转到设置页
                        showPermissionDialog(2);
                    }

                }
            });

        } else if (v == phoneLoginIv) {
            goToPhoneLogin();
        }
    }

    public void goToPhoneLogin() {
        Fragment fragment = PhoneLoginCheckFragment.newInstance();
        Bundle bundle = new Bundle();
        // With can_back true, the check screen shows its title bar back button.
        bundle.putBoolean("can_back", true);
        fragment.setArguments(bundle);
        FragmentUtils.replaceFragment(getFragmentManager(), fragment,
                ResourceIdUtils.getViewId(activity, "content_frg"));
    }

    public void goToVisitorLogin() {
        // No arguments are set, so the visitor screen starts with its own defaults.
        FragmentUtils.replaceFragment(getFragmentManager(), VisitorLoginFragment.newInstance(),
                ResourceIdUtils.getViewId(activity, "content_frg"));
    }

    /**
     * Type 1 asks for the permission again from the confirm path. Any other type, including 2,
     * opens the app settings page instead.
     */
    private void showPermissionDialog(final int type) { // 1 普通提示，2 不再提示之后
        final ConfirmTwoBtnDialog dialog = new ConfirmTwoBtnDialog(activity);
        dialog.setTitle("提示");
        dialog.setConfirmText("前往授予");
        dialog.setMsg("我们需要您提供一些权限，以便于对您提供更好的服务");
        dialog.setCancelText("忽略");
        dialog.setOnBtnClickListener(new DialogOnBtnClickListener() {
            @Override
            public void onBtnClick(int which) {
                // The dialog closes before either action. A which value other than 1 does nothing
                // more, so the user stays on this screen.
                dialog.dismiss();
                if (which == 1) {
                    if (type == 1) { // 普通拒绝弹框再次请求权限
                        requestPhonePermission();
                        return;
                    }

                    // 跳转到设置页面
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The package: URI names this app, so settings opens on this app's details
                    // page, where the permission can be turned on by hand.
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                }
            }
        });
        // Not cancelable, so back presses and outside taps do not close it and the user must
        // choose a button.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 申请手机信息权限
     */
    private void requestPhonePermission() {
        // Unlike the first request in onClick, a denial here shows no further dialog. The user
        // stays here and can tap the visitor option again to restart the flow.
        new PermissionRequest(activity).permission(Manifest.permission.READ_PHONE_STATE).request(new PermissionCallback() {
            @Override
            public void onResult(Map<String, PermissionResult> permResult) {
                if (permResult.get(Manifest.permission.READ_PHONE_STATE) == PermissionResult.GRANT) { // 授权成功
                    goToVisitorLogin();
                }
            }
        });
    }
}
