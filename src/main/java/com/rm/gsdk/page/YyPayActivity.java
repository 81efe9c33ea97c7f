/*
 * Pay screen that hands the intent's order to PayLocalFragment as its arguments.
 */
package com.rm.gsdk.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rm.gsdk.frame.pay.PayLocalFragment;

/**
 * The SDK's own pay page. Started with the order (PaymentInfo) under "paymentInfo".
 */
public class YyPayActivity extends FragmentPageActivity {
    public static final String PAYMENT_INFO = "paymentInfo";

    @Override
    protected Fragment createFirstFragment() {
        Fragment fragment = PayLocalFragment.newInstance();
        Bundle bundle = new Bundle();
        // Copied from the intent under the same key; without that extra the page gets null.
        bundle.putParcelable(PAYMENT_INFO, getIntent().getParcelableExtra(PAYMENT_INFO));
        fragment.setArguments(bundle);
        return fragment;
    }
}
