/*
 * Base activity for SDK screens, where subclasses only supply the first page. onCreate inflates
 * rm_activity_fragment and adds that page into content_frg once. onBackPressed asks the page now
 * in content_frg whether it takes the back key before default handling runs.
 */
package com.rm.gsdk.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.rm.gsdk.base.BaseFragment;
import com.rm.gsdk.util.ResourceIdUtils;

/**
 * Hosts SDK pages in the "content_frg" container, starting with createFirstFragment. The back
 * key stays on a page that intercepts it; otherwise it goes to the previous page or closes.
 */
public abstract class FragmentPageActivity extends FragmentActivity {

    /**
     * Called only on a fresh start, never after a restore.
     */
    protected abstract Fragment createFirstFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdUtils.getLayoutId(this, "rm_activity_fragment"));
        // After a restore the fragment manager brings the pages back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(ResourceIdUtils.getViewId(this, "content_frg"), createFirstFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(ResourceIdUtils.getViewId(this, "content_frg"));
        // Pages that are not a BaseFragment never intercept.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).isBackIntercepted()) {
            return;
        }
        // Default handling pops the fragment back stack if it has entries, and otherwise finishes
        // the activity.
        super.onBackPressed();
    }
}
