/*
 * Starts FragmentPageActivity on SwitchAccountFragment with the AUTO_LOGIN flag set.
 */
package com.rm.gsdk.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rm.gsdk.frame.user.SwitchAccountFragment;

/**
 * Login with a saved account: opened by RmGame.phoneLogin when AccountStorage holds accounts.
 * The newest account logs in by itself after a short delay unless the player switches.
 */
public class RomeLoginActivity extends FragmentPageActivity {

    @Override
    protected Fragment createFirstFragment() {
        Fragment fragment = SwitchAccountFragment.newInstance();
        Bundle bundle = new Bundle();
        // Passed in the fragment's arguments, which are kept with the page across a restore.
        bundle.putBoolean("AUTO_LOGIN", true);
        fragment.setArguments(bundle);
        return fragment;
    }
}
