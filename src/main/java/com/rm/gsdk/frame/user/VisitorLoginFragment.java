/*
 * Signs in as a guest and then shows the generated user name and password. It tries to save a
 * screenshot of them to the device, counts down five seconds, and hands the result to the host.
 * onViewReady starts the presenter's guest login. On success loginSucc stores the result and
 * checks storage permission. Whether permission is granted now or after the request,
 * ScreenshotTask runs and its onPostExecute starts the countdown. The countdown's onFinish reports
 * to AuthSession.loginCallback and closes the activity.
 */
package com.rm.gsdk.frame.user;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.gsdk.AuthSession;
import com.rm.gsdk.base.BaseFragment;
import com.rm.gsdk.bean.AuthBusBean;
import com.rm.gsdk.bean.result.ResultLoginBody;
import com.rm.gsdk.frame.user.login.GuestLoginPresenter;
import com.rm.gsdk.frame.user.login.GuestLoginView;
import com.rm.gsdk.util.ImageUtil;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.rxbus.RxBus;

/**
 * Visitor login
 */
public class VisitorLoginFragment extends BaseFragment implements GuestLoginView {

    private LinearLayout rootLayout;
    private TextView accountTv;
    private TextView pwdTv;
    private TextView tipsTv;
    private TextView countDownTv;
    private GuestLoginPresenter presenter;
    /**
     * Set in loginSucc before any screenshot or countdown starts, so onFinish can read it.
     */
    private ResultLoginBody loginBody;

    public static VisitorLoginFragment newInstance() {
        return new VisitorLoginFragment();
    }

    @Override
    protected boolean interceptBack() {
        return true;
    }

    private void saveScreenshot() {
        new ScreenshotTask().execute();
    }

    /**
     * Waits 500 ms so the credentials are drawn, copies the root layout's drawing cache into a new
     * bitmap, then turns the cache off again. It returns ImageUtil's save result.
     */
    class ScreenshotTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            rootLayout.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(rootLayout.getDrawingCache());
            rootLayout.setDrawingCacheEnabled(false);
            return ImageUtil.saveImage(VisitorLoginFragment.this.activity, bitmap);
        }

        @Override
        protected void onPostExecute(Boolean isSave) {
            // A failed save leaves the tip text as it was, but the countdown still starts.
            if (isSave) {
                tipsTv.setText("\u8d26\u53f7\u4fe1\u606f\u622a\u56fe\u5df2\u7ecf\u4fdd\u5b58\u5230\u672c\u5730");
            }
            startCountDown();
            super.onPostExecute(isSave);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdUtils.getLayoutId(activity, "rm_visitor_login_frg");
    }

    @Override
    protected void initView(View rootView) {
        rootLayout = (LinearLayout) rootView.findViewById(ResourceIdUtils.getViewId(activity, "root_layout"));
        accountTv = (TextView) rootView.findViewById(ResourceIdUtils.getViewId(activity, "account_tv"));
        pwdTv = (TextView) rootView.findViewById(ResourceIdUtils.getViewId(activity, "pwd_tv"));
        tipsTv = (TextView) rootView.findViewById(ResourceIdUtils.getViewId(activity, "tips_tv"));
        countDownTv = (TextView) rootView.findViewById(ResourceIdUtils.getViewId(activity, "count_down_tv"));
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        presenter = new GuestLoginPresenter(this);
        presenter.loginAsGuest();
    }


    @Override
    public Context getCxt() {
        return activity;
    }

    @Override
    public void loginFail() {
        // A failed guest login leaves this screen.
        goBack();
    }

    @Override
    public void loginSucc(ResultLoginBody loginBody) {
        accountTv.setText(loginBody.getUserName());
        pwdTv.setText(loginBody.getPwd());
        this.loginBody = loginBody;
        // Shows the credentials before the screenshot, which is why the text is set first.
        checkPermission();
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 is the one used in checkPermission.
            case 1:
                // An empty result array is treated as a denial; a warning tip is shown but the
                // screenshot is still attempted so the flow continues to the countdown.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    tipsTv.setText("\u65e0\u6cd5\u4fdd\u5b58\u8d26\u53f7\u622a\u56fe\u5230\u56fe\u5e93,\u8bf7\u6388\u4e88\u8bbf\u95ee\u6743\u9650\u2026");
                }
                saveScreenshot();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void checkPermission() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The result arrives in onRequestPermissionsResult, which then saves the screenshot.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            saveScreenshot();
        }
    }


    public void startCountDown() {
        // Runs 5 seconds with one tick per second; each tick shows whole seconds left, e.g. 3999
        // ms shows 3 because the division truncates.
        new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onFinish() {
                if (AuthSession.loginCallback != null) {
                    AuthSession.loginCallback.onSuccess(loginBody);
                }
                // A newly registered guest also posts a "type_risk_report" event under the "auth"
                // tag before the activity closes.
                if (loginBody.isRegister()) {
                    RxBus.getDefault().post(new AuthBusBean("type_risk_report"), "auth");
                    activity.finish();
                } else {
                    activity.finish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                countDownTv.setText(String.valueOf(millisUntilFinished / 1000));
            }
        }.start();
    }
}
