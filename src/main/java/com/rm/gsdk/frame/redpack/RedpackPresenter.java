/*
 * Connects PacketManager calls to a RedpackView. loadUserTask fetches task and account data,
 * loadResult claims a task reward, and each reports success or failure back to the view. Both
 * requests carry this presenter's tag, which cancelRequests passes to ApiFactory.cancel.
 */
package com.rm.gsdk.frame.redpack;

import com.rm.gsdk.api.ApiFactory;
import com.rm.gsdk.api.PacketManager;
import com.rm.gsdk.api.ResultCallback;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.bean.result.ResultPacketBody;

public class RedpackPresenter {

    private String tag = RedpackPresenter.class.getSimpleName();
    private RedpackView view;

    public RedpackPresenter(RedpackView view) {
        this.view = view;
    }

    public void loadUserTask() {
        PacketManager.getInstance().queryTaskAndAccount(new ResultCallback() {
            @Override
            protected String getTag() {
                // The same tag that cancelRequests passes to ApiFactory.cancel.
                return tag;
            }

            @Override
            public void onFail(String code, String msg, boolean isUserException) {
                view.showMsg("");
                view.getUserTaskFail();
            }

            @Override
            public void onSuccess(ResultContent result) {
                // Casts the body, so the response to this query is expected to carry a
                // ResultPacketBody.
                view.onTaskLoaded((ResultPacketBody) result.getBody());
            }
        });
    }


    /**
     * Only taskDetailId is sent. type and position are echoed back through onTaskResult so the
     * view can update the matching item.
     */
    public void loadResult(final String type, final int position, String taskDetailId) {
        PacketManager.getInstance().receiveReward(taskDetailId, new ResultCallback() {
            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String msg, boolean isUserException) {
                view.showMsg("");
                view.onResultFail();
            }

            @Override
            public void onSuccess(ResultContent result) {
                // The body's string form is passed as the amount argument.
                view.onTaskResult(type, position, result.getBody().toString());
            }
        });
    }

    public void cancelRequests() {
        ApiFactory.cancel(tag);
    }
}
