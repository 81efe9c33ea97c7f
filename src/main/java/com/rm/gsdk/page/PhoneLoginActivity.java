/*
 * Login screen whose first page is FirstLoginFragment; all other behavior comes from
 * FragmentPageActivity.
 */
package com.rm.gsdk.page;

import android.support.v4.app.Fragment;

import com.rm.gsdk.frame.user.FirstLoginFragment;

/**
 * First login, no saved account: visitor or phone login, starting on FirstLoginFragment.
 */
public class PhoneLoginActivity extends FragmentPageActivity {

    @Override
    protected Fragment createFirstFragment() {
        return FirstLoginFragment.newInstance();
    }
}
