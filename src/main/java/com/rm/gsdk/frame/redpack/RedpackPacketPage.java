/*
 * Shows the player's red-packet balance, the current task, and two task lists (grade and recharge)
 * that share one ListView and are switched by two tabs. initViews inflates the layout, creates a
 * RedpackPresenter and calls initListeners. initListeners loads the user's tasks only when a game
 * server id is set, and otherwise shows the game-enter view. onTaskLoaded keeps the returned
 * ResultPacketBody and fills the header and both adapters. Claiming a row calls
 * presenter.loadResult, and onTaskResult then updates the balance and that row. The description
 * and extract views open other pages in the same container.
 */
package com.rm.gsdk.frame.redpack;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rm.gsdk.adapter.CumulativeTaskAdapter;
import com.rm.gsdk.adapter.TaskAdapter;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.result.ResultPacketBody;
import com.rm.gsdk.c.customerview.FloatContainerView;
import com.rm.gsdk.c.customerview.FloatPageView;
import com.rm.gsdk.util.ResourceIdUtils;

public class RedpackPacketPage extends FloatPageView implements View.OnClickListener, RedpackView {
    private TextView descView;
    private TextView extractView;
    private TextView gameEnterView;

    private TextView userAmountView;
    private TextView taskNameView;
    private TextView taskDaysView;
    private TextView totalMoneyView;

    private TextView roleNameView;
    private TextView roleLevelView;

    private TextView moreGameView;

    private RedpackTabView gradeTab;
    private RedpackTabView rechargeTab;

    private ListView listView;
    private TaskAdapter gradeAdapter;
    private CumulativeTaskAdapter rechargeAdapter;

    private RedpackPresenter presenter;

    /**
     * Holds the last loaded data. The claim listeners and onTaskResult look up tasks in it by list
     * position, and that position matches the adapter rows because both adapters are filled from
     * these same lists.
     */
    private ResultPacketBody packetBody;

    public RedpackPacketPage(Context context, FloatContainerView container) {
        super(context, container);
    }

    @Override
    public void onTaskLoaded(ResultPacketBody body) {
        this.packetBody = body;

        // Amounts are shown with a currency suffix, while the role name and level come from the
        // logged-in user rather than from the loaded body.
        userAmountView.setText(body.getUserAmount() + " 元");
        taskNameView.setText(body.getTaskName());
        taskDaysView.setText("剩余：" + body.getDays() + " 天");
        totalMoneyView.setText("+" + body.getTotalMoney() + " 元");

        roleNameView.setText(AppConfig.getUser().getRoleName());
        roleLevelView.setText(AppConfig.getUser().getRoleLev());

        // Each adapter gets its own list and is refreshed even when it is not attached, so
        // switching tabs later shows current data.
        gradeAdapter.setTasks(body.getGoldTaskDetailList());
        gradeAdapter.notifyDataSetChanged();

        rechargeAdapter.setTasks(body.getPayTaskDetailList());
        rechargeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskResult(String type, int position, String amount) {
        dismissProgress();
        // The amount is shown as received, without the suffix used in onTaskLoaded. It is also
        // saved on packetBody, so the extraction page opened from here sees the new balance.
        userAmountView.setText(amount);
        packetBody.setUserAmount(amount);
        // Any type other than "grade" is treated as recharge. position must be the row index that
        // was passed to loadResult: for example, claiming row 2 of the grade list sets receive
        // state 3 on getGoldTaskDetailList().get(2) and redraws gradeAdapter.
        if ("grade".equals(type)) {
            packetBody.getGoldTaskDetailList().get(position).setReceiveState(3);
            gradeAdapter.notifyDataSetChanged();
        } else {
            packetBody.getPayTaskDetailList().get(position).setReceiveState(3);
            rechargeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResultFail() {
        dismissProgress();
    }

    @Override
    public void getUserTaskFail() {
    }

    public Context getCxt() {
        return context;
    }

    @Override
    public void initViews() {
        inflate(context, ResourceIdUtils.getLayoutId(context,"rm_redpack_view"), this);
        descView = (TextView) findViewById(ResourceIdUtils.getViewId(context,"redpacket_des_tv"));
        gameEnterView = (TextView) findViewById(ResourceIdUtils.getViewId(context,"game_enter_tv"));
        extractView = (TextView) findViewById(ResourceIdUtils.getViewId(context,"extract_tv"));

        userAmountView = (TextView) findViewById(ResourceIdUtils.getViewId(context,"user_amount_tv"));
        taskNameView = (TextView) findViewById(ResourceIdUtils.getViewId(context,"task_name_tv"));
        moreGameView = (TextView) findViewById(ResourceIdUtils.getViewId(context,"more_game_tv"));
        taskDaysView = (TextView) findViewById(ResourceIdUtils.getViewId(context,"task_days_tv"));
        totalMoneyView = (TextView) findViewById(ResourceIdUtils.getViewId(context,"total_money_tv"));

        roleNameView = (TextView) findViewById(ResourceIdUtils.getViewId(context,"role_name"));
        roleLevelView = (TextView) findViewById(ResourceIdUtils.getViewId(context,"role_level_tv"));

        gradeTab = (RedpackTabView) findViewById(ResourceIdUtils.getViewId(context,"grade_tab"));
        rechargeTab = (RedpackTabView) findViewById(ResourceIdUtils.getViewId(context,"recharge_tab"));

        listView = (ListView) findViewById(ResourceIdUtils.getViewId(context,"data_lv"));

        // The presenter must exist before initListeners runs, because initListeners may call
        // loadUserTask right away.
        presenter = new RedpackPresenter(this);

        initListeners();
    }

    @Override
    public void onPause() {
        presenter.cancelRequests();
    }

    public void initListeners() {
        gradeTab.setTabText("赢金红包");
        rechargeTab.setTabText("累充红包");

        // The grade tab starts selected, matching gradeAdapter being attached below; onClick
        // relies on this state to skip a switch to the tab that is already active.
        gradeTab.setSelected(true);

        gradeAdapter = new TaskAdapter(context);
        rechargeAdapter = new CumulativeTaskAdapter(context);

        listView.setAdapter(gradeAdapter);

        // Without a game server id no task data is requested, so packetBody stays null and the
        // lists stay empty.
        if (TextUtils.isEmpty(AppConfig.getUser().getGameServerId())) {
            gameEnterView.setVisibility(View.VISIBLE);
        } else {
            gameEnterView.setVisibility(View.GONE);
            presenter.loadUserTask();
        }

        moreGameView.setVisibility(View.GONE);

        descView.setOnClickListener(this);
        extractView.setOnClickListener(this);
        gradeTab.setOnClickListener(this);
        rechargeTab.setOnClickListener(this);

        gradeAdapter.setListener(new TaskAdapter.TaskReceiveListener() {
            @Override
            public void onReceive(int position) {
                showProgress("加载中...");
                // Looks up the task id of the tapped row in the gold list and passes type "grade",
                // so onTaskResult updates that same list.
                presenter.loadResult("grade", position, packetBody.getGoldTaskDetailList().get(position).getTask_detail_id());
            }
        });

        rechargeAdapter.setListener(new CumulativeTaskAdapter.CumulativeTaskReceiveListener() {
            @Override
            public void onReceive(int position) {
                // Works like the grade listener but on the pay list, with type "recharge"; no
                // progress dialog is opened here.
                presenter.loadResult("recharge", position, packetBody.getPayTaskDetailList().get(position).getTask_detail_id());
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == descView) {
            // These open pages in place of this one; the extract view passes packetBody, so the
            // extraction page sees the current balance and tasks.
            container.setCurrentPage(new RedpackDescView(context, container));
        } else if (view == extractView) {
            container.setCurrentPage(new ExtractWayPage(context, container, packetBody));
        } else if (view == gradeTab) {
            // Tapping the tab that is already active returns early, so the list's adapter is not
            // set again.
            if (gradeTab.isSelected()) return;
            gradeTab.setSelected(true);
            rechargeTab.setSelected(false);
            listView.setAdapter(gradeAdapter);
        } else {
            if (rechargeTab.isSelected()) return;
            gradeTab.setSelected(false);
            rechargeTab.setSelected(true);
            listView.setAdapter(rechargeAdapter);
        }
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
}
