/*
 * Lists records from PacketManager.queryRecords and shows an empty view when there are none.
 * initViews inflates the layout and creates the adapter, then calls initListener, which starts the
 * load. onPause cancels the query by tag. Back returns to ExtractWayPage with the same packet
 * body.
 */
package com.rm.gsdk.frame.redpack;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.rm.gsdk.adapter.RecordAdapter;
import com.rm.gsdk.api.ApiFactory;
import com.rm.gsdk.api.PacketManager;
import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.bean.result.ResultPacketBody;
import com.rm.gsdk.c.customerview.FloatContainerView;
import com.rm.gsdk.c.customerview.FloatPageView;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.view.CommonTitleBar;
import com.rm.gsdk.view.CommonTitleBarBase;
import com.rm.gsdk.view.EmptyView;

import java.util.List;

public class RedpackRecordView extends FloatPageView {

    private CommonTitleBar titleBar;
    private ListView listView;
    private RecordAdapter recordAdapter;
    private EmptyView emptyView;
    /**
     * Tags the records request and is used again in onPause to cancel it.
     */
    private String tag = RedpackRecordView.class.getSimpleName();
    private ResultPacketBody packetBody;

    public RedpackRecordView(Context context,
                             FloatContainerView container, ResultPacketBody packetBody) {
        super(context, container);
        this.packetBody = packetBody;
    }

    /**
     * Decides from the adapter's contents, not from the response, so after a failure any records
     * already shown remain and the empty view appears only if the list holds none.
     */
    private void refreshEmptyState() {
        if (recordAdapter.isRecordListEmpty()) {
            emptyView.show();
        } else {
            emptyView.hide();
        }
    }

    private void loadRecords() {
        PacketManager.getInstance().queryRecords(new ResultCallback() {
            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String msg, boolean isUserException) {
                showToast("");
                refreshEmptyState();
            }

            @Override
            public void onSuccess(ResultContent result) {
                // A raw List cast, so the adapter decides how the elements are read.
                recordAdapter.setRecords((List) result.getBody());
                recordAdapter.notifyDataSetChanged();
                refreshEmptyState();
            }
        });
    }


    @Override
    public void initViews() {
        FrameLayout.inflate(context,
                ResourceIdUtils.getLayoutId(context, "rm_redpack_record_view"), this);
        titleBar = (CommonTitleBar) findViewById(
                ResourceIdUtils.getViewId(context, "title_bar"));
        listView = (ListView) findViewById(ResourceIdUtils.getViewId(context, "data_lv"));
        emptyView = (EmptyView) findViewById(ResourceIdUtils.getViewId(context, "empty_layout"));
        // The adapter is created before initListener runs, because the loadRecords callbacks write
        // into it.
        recordAdapter = new RecordAdapter(context);
        listView.setAdapter(recordAdapter);
        initListener();
    }

    @Override
    public void onPause() {
        // Cancels the pending records query, matched by tag.
        ApiFactory.cancel(tag);
    }


    public void initListener() {
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBarBase.ACTION_BACK) {
                    container.setCurrentPage(
                            new ExtractWayPage(context, container, packetBody));
                }
            }
        });
        loadRecords();
    }
}
