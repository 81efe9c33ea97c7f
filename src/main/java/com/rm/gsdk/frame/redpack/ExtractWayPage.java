/*
 * Hub of the withdrawal flow. It shows the user's balance, a grid of withdrawal amounts and two
 * withdrawal ways, and decides where the extract button leads. A click on extract checks the way,
 * the amount and the balance. It then sends the user to bind a phone, bind Alipay or enter a
 * captcha, in that order. The same ResultPacketBody is passed to each page, and those pages come
 * back here with it, so flags they set carry over.
 */
package com.rm.gsdk.frame.redpack;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.rm.gsdk.adapter.RedpackSectionAdapter;
import com.rm.gsdk.bean.result.ResultPacketBody;
import com.rm.gsdk.c.customerview.FloatContainerView;
import com.rm.gsdk.c.customerview.FloatPageView;
import com.rm.gsdk.util.ActivityUtil;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.view.CommonTitleBar;
import com.rm.gsdk.view.CommonTitleBarBase;
import com.rm.gsdk.view.ExtractWayView;

public class ExtractWayPage extends FloatPageView
        implements View.OnClickListener {

    private CommonTitleBar titleBar;
    private TextView userAmountTv, extractTv;
    private GridView moneyGv;
    /**
     * Indexes 0 and 1 correspond to the values stored in selectedWay.
     */
    private ExtractWayView[] wayViews;
    private RedpackSectionAdapter sectionAdapter;

    /**
     * Section string taken from packetBody's list. It is null until a grid cell is tapped and is
     * cleared whenever the way changes.
     */
    private String selectedSection;
    /**
     * -1 means no way is chosen; initData selects 0, so after construction it is 0 or 1.
     */
    private int selectedWay = -1;

    private ResultPacketBody packetBody;

    public ExtractWayPage(Context context, FloatContainerView container, ResultPacketBody packetBody) {
        super(context, container);
        // A null body is replaced by an empty one, so later getter calls have an object to work
        // on.
        if (packetBody == null) {
            this.packetBody = new ResultPacketBody();
        } else {
            this.packetBody = packetBody;
        }
        // initData uses views that initViews must already have set.
        initData();
    }

    /**
     * Deselects the previous way only when one exists, then marks the new one. It clears the
     * amount choice both here and in the adapter (sort id -1), so an amount picked under one way
     * is not carried over to the other.
     */
    private void selectWay(int index) {
        if (selectedWay != -1) {
            wayViews[selectedWay].setSelected(false);
        }
        this.selectedWay = index;
        wayViews[selectedWay].setSelected(true);
        selectedSection = null;
        sectionAdapter.setSelectedSortId(-1);
        sectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        FrameLayout.inflate(context,
                ResourceIdUtils.getLayoutId(context, "rm_redpack_extract_view"), this);
        titleBar = (CommonTitleBar) findViewById(ResourceIdUtils.getViewId(context, "title_bar"));
        userAmountTv = (TextView) findViewById(ResourceIdUtils.getViewId(context, "user_amount_tv"));
        moneyGv = (GridView) findViewById(ResourceIdUtils.getViewId(context, "money_gv"));
        extractTv = (TextView) findViewById(ResourceIdUtils.getViewId(context, "extract_tv"));

        wayViews = new ExtractWayView[2];
        wayViews[0] = (ExtractWayView) findViewById(ResourceIdUtils.getViewId(context, ""));
        wayViews[1] = (ExtractWayView) findViewById(ResourceIdUtils.getViewId(context, "coin_view"));
    }

    @Override
    public void onPause() {

    }

    public void initData() {
        // The balance is written only when present; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(packetBody.getUserAmount())) {
            userAmountTv.setText(packetBody.getUserAmount());
        }
        sectionAdapter = new RedpackSectionAdapter(context);
        sectionAdapter.setSections(packetBody.getSectionList());
        moneyGv.setAdapter(sectionAdapter);
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBarBase.ACTION_BACK) {
                    container.showRedPackPage();
                } else if (action == CommonTitleBarBase.ACTION_RIGHT) {
                    container.setCurrentPage(new RedpackRecordView(context, container, packetBody));
                }
            }
        });
        sectionAdapter.setListener(new RedpackSectionAdapter.SectionSelectListener() {

            @Override
            public void onSectionSelected(int position) {
                // The position indexes the same list handed to the adapter above, so both must
                // refer to one list.
                selectedSection = packetBody.getSectionList().get(position).getSection();
            }
        });
        wayViews[0].setWayImage(
                ResourceIdUtils.getDrawableId(context, "rm_icon_redpack_extract_zfb"));
        wayViews[1].setWayImage(
                ResourceIdUtils.getDrawableId(context, "rm_icon_redpack_extract_coin"));

        extractTv.setOnClickListener(this);
        for (int i = 0; i < wayViews.length; i++) {
            wayViews[i].setOnClickListener(this);
        }
        // Way 0 is selected by default before any click.
        selectWay(0);
    }

    @Override
    public void onClick(View v) {
        if (v == wayViews[0]) {
            // Clicking the way that is already selected returns early, so the amount choice is not
            // cleared.
            if (selectedWay == 0) {
                return;
            }
            selectWay(0);
        } else if (v == wayViews[1]) {
            if (selectedWay == 1) {
                return;
            }
            selectWay(1);
        } else if (v == extractTv) {
            if (selectedWay == -1) {
                showToast("请选择提现方式");
                return;
            }
            if (TextUtils.isEmpty(selectedSection)) {
                showToast("");
                return;
            }
            // Parse fallbacks: an unparseable section becomes 0 and an unparseable balance becomes
            // -1, so a missing balance is below every non-negative amount and blocks extraction.
            // Example: balance "5.5" and section "10" give 5.5 < 10, so a toast is shown and the
            // method stops.
            float sectionAmountFloat =
                    ActivityUtil.parseFloat(selectedSection, 0f);
            float userAmountFloat =
                    ActivityUtil.parseFloat(packetBody.getUserAmount(), -1f);

            if (userAmountFloat < sectionAmountFloat) {
                showToast("");
                return;
            }

            // Phone binding is checked before Alipay binding, so a body with both flags at 0 goes
            // to the phone page first.
            if (packetBody.getBindMobile() == 0) {
                showToast("");
                container.setCurrentPage(new RedpackBindPhoneView(context, container, packetBody));
                return;
            }

            if (packetBody.getBindAlipay() == 0) {
                showToast("");
                container.setCurrentPage(new BindAlipayView(context, container, packetBody));
                return;
            }
            // All checks have passed, and the chosen section becomes the withdrawal amount on the
            // captcha page.
            container.setCurrentPage(
                    new ExtractCodeView(context, container, packetBody, selectedSection));
        }
    }

}
