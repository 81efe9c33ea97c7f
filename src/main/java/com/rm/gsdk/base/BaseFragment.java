/*
 * Base class for SDK fragments: it fixes the lifecycle hooks subclasses fill in, asks
 * interceptBack on the back key, and shares a reusable progress dialog and a toast helper.
 */
package com.rm.gsdk.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rm.gsdk.helper.ToastUtil;
import com.rm.gsdk.view.dialog.ProgressDialog;

/**
 * Base of the SDK pages shown in an activity's "content_frg" container.
 * Order: onDataLoad once when the fragment is created (read the arguments there), then on every
 * creation of its view (also when it comes back from the back stack) getLayoutId, initView and
 * onViewReady (set up listeners and shown values there).
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity activity;
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    /**
     * True keeps the back key on this page; goBack still leaves it.
     */
    protected abstract boolean interceptBack();

    /**
     * Hook for reading the arguments; runs once, before the view exists.
     */
    protected void onDataLoad() {
    }

    /**
     * Hook for filling the views; runs each time the view has been made.
     */
    protected void onViewReady() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as a field for the helpers; it is null before attach, so showProgress and goBack
        // need an attached fragment.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, which a back-stack return does not repeat, so arguments are read once
        // per fragment instance.
        onDataLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewReady runs after initView, so views found there are ready to use.
        onViewReady();
    }

    /**
     * Asked by the host activity on the back key.
     */
    public boolean isBackIntercepted() {
        return interceptBack();
    }

    /**
     * Tag the page's requests are registered and cancelled under.
     */
    public String getFragmentTag() {
        // Two pages of the same class share this tag.
        return getClass().getSimpleName();
    }

    /**
     * Back to the previous page, or closes the activity on its first page.
     */
    protected void goBack() {
        FragmentManager manager = getFragmentManager();
        // With back-stack entries the top page is popped; on the first page (count 0) or with no
        // manager the whole activity finishes.
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            activity.finish();
        }
    }

    protected void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * A single dialog is created lazily and reused; later calls only change its text.
     */
    public ProgressDialog showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMsg(text);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgress() {
        try {
            // dismiss can throw, for instance once the activity's window is gone; the exception is
            // swallowed so closing never fails.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // 忽略关闭时的异常
        }
    }
}
