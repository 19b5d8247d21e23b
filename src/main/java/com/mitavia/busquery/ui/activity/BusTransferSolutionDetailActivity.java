/*
 * Shows one transfer route as a vertical list of step rows, using a route passed as the "item"
 * extra and the two end stations passed as "start" and "end". init reads these extras and seeds
 * lstSteps with a START row. It then lets process turn each group of route steps into BUS, WALK
 * and CHANGESTATION rows, appends an END row, and refreshes the adapter that initAdapter bound to
 * the same list. processStepDesc builds the stop, distance and time text for each bus row. Tapping
 * the change area closes the screen.
 */
package com.mitavia.busquery.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.recyclerview.BaiscRecycleView;
import com.mitavia.baselibrary.ui.widget.recyclerview.adapter.DefaultAdapter;
import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.ui.widget.recyclerview.inter.DefaultAdapterViewLisenter;
import com.mitavia.baselibrary.ui.widget.recyclerview.listener.OnToolsItemClickListener;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransferResult;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.bean.transfer.Steps;
import com.mitavia.busbaselibrary.net.constant.BusStepsType;
import com.mitavia.busbaselibrary.ui.activity.BusBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.adapter.BusRouteSolutionDetailHolder;
import com.mitavia.busquery.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：换乘信息
 */
public class BusTransferSolutionDetailActivity extends BusBackableBaseActivity {
    private LinearLayout mLlChange;
    private BaiscRecycleView mRlSteps;
    private TextView mTvStart;
    private TextView mTvEnd;
    /**
     * Route whose getSteps() is a list of groups; the entries of a group with more than one
     * element are listed as rows of one leg, told apart by sameStep.
     */
    private GetTransferResult.ResultBeanX.ResultBean.RoutesBean routesBean;
    /**
     * Handed to the adapter by reference, so after initAdapter it is only cleared and appended to,
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<Steps> lstSteps;
    /**
     * Scratch reference for the row being built; every row gets a fresh Steps before it is added,
     * so no two rows share an object.
     */
    private Steps steps;
    private DefaultAdapter mBusSolutionAdapter;
    /**
     * Read from the "start" extra; process compares its name with the first boarding stop, so it
     * must be set before process runs.
     */
    private Station mStartStation;
    private Station mEndStation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_bustransfersolutiondetail);
        setTitle(this.getString(R.string.busquery_transfer_detail));

        // Views are looked up first because init writes into mTvStart, mTvEnd and mRlSteps.
        findViewById();
        init();
    }

    private void findViewById() {
        mRlSteps = (BaiscRecycleView) findViewById(R.id.busquery_rl_steps);
        mTvStart = (TextView) findViewById(R.id.busquery_tv_start);
        mTvEnd = (TextView) findViewById(R.id.busquery_tv_end);
        mLlChange = (LinearLayout) findViewById(R.id.busquery_ll_change);
        mLlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Returns to the caller with RESULT_OK and no result Intent.
            setResult(RESULT_OK);
            finish();
            }
        });
    }

    private void init() {
        // The list must exist before initAdapter, which keeps a reference to it.
        lstSteps = new ArrayList<>();

        initAdapter();

        if (getIntent() != null) {
            // The extras are cast unchecked and the station names are read at once, so the caller
            // must put objects of these Serializable types under these three keys.
            routesBean = (GetTransferResult.ResultBeanX.ResultBean.RoutesBean) getIntent().getSerializableExtra("item");
            mStartStation = (Station) getIntent().getSerializableExtra("start");
            mEndStation = (Station) getIntent().getSerializableExtra("end");

            mTvStart.setText(mStartStation.getName());
            mTvEnd.setText(mEndStation.getName());

            // Clearing guarantees the START row is the first entry.
            lstSteps.clear();
            steps = new Steps();
            steps.setType(BusStepsType.START);
            steps.setName(mStartStation.getName());
            steps.setSameStep(false);
            lstSteps.add(steps);

            // Rows for the route legs go between START and END, in group order.
            process();

            steps = new Steps();
            steps.setSameStep(false);
            steps.setType(BusStepsType.END);
            steps.setName(mEndStation.getName());
            lstSteps.add(steps);

            // One refresh after all rows are in, since they were added straight to the shared
            // list.
            mBusSolutionAdapter.notifyDataSetChanged();
        }
    }

    private void initAdapter() {
        mBusSolutionAdapter = new DefaultAdapter<Steps>(this, lstSteps, R.layout.busquery_item_transfersolutiondetail, new DefaultAdapterViewLisenter() {
            @Override
            public CustomHolder getBodyHolder(Context context, List lst, int type) {
                // Each call builds a BusRouteSolutionDetailHolder from the context, list and view
                // type it is given.
                BusRouteSolutionDetailHolder mBusRouteSolutionDetailHolder = new BusRouteSolutionDetailHolder(context, lst, type);
                mBusRouteSolutionDetailHolder.setOnTOnToolsItemClickListener(new OnToolsItemClickListener<Steps>() {
                    @Override
                    public void onItemClick(int position, Steps bean) {
                    }
                });
                return mBusRouteSolutionDetailHolder;
            }
        });

        mRlSteps.setAdapter(mBusSolutionAdapter);
        mRlSteps.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Walks routesBean.getSteps() group by group. A CHANGESTATION row naming the next group's
     * on_station follows any group whose next group starts with vehicle type 3, and also follows
     * every single type 5 group that is neither first nor last.
     */
    private void process() {
        //需要判断第一段是否为公交
        //需要判断最后一段是否是公交
        for (int j = 0; j < routesBean.getSteps().size(); j++) {
            // Groups with several entries add one BUS row per entry; single-entry groups are split
            // by vehicle type below.
            if(routesBean.getSteps().get(j).size() > 1)
            {
                for (int i = 0; i < routesBean.getSteps().get(j).size(); i++) {
                    String subDesc = processStepDesc(routesBean.getSteps().get(j).get(i).getVehicle_info().getDetail().getStop_num(),
                            routesBean.getSteps().get(j).get(i).getDistance(),
                                routesBean.getSteps().get(j).get(i).getDuration());
                    steps = new Steps();
                    steps.setType(BusStepsType.BUS);
                    steps.setDesc(subDesc);
                    // Only the first entry of a group starts a new leg; the later ones are flagged
                    // sameStep true.
                    if(i != 0)
                    {
                        steps.setSameStep(true);
                    }else{
                        steps.setSameStep(false);
                    }

                    // Each bus row carries the line name and its off_station, with stop count,
                    // distance and duration in the description.
                    steps.setStation(routesBean.getSteps().get(j).get(i).getVehicle_info().getDetail().getOff_station());
                    steps.setName(routesBean.getSteps().get(j).get(i).getVehicle_info().getDetail().getName());
                    lstSteps.add(steps);
                }
                // The bounds check runs first, so the last group never reads get(j + 1). The type
                // 3 row takes the next group's first on_station, where the change happens.
                if ((j + 1) < routesBean.getSteps().size() && routesBean.getSteps().get(j + 1).get(0).getVehicle_info().getType() == 3) {
                    steps = new Steps();
                    steps.setType(BusStepsType.CHANGESTATION);
                    steps.setSameStep(false);

                    steps.setName(routesBean.getSteps().get(j + 1).get(0).getVehicle_info().getDetail().getOn_station());
                    lstSteps.add(steps);
                }
            }else
            {
                // A single entry of type 5 is shown as a WALK row; any other single entry becomes
                // a BUS row.
                if(routesBean.getSteps().get(j).get(0).getVehicle_info().getType() == 5)
                {
                    // First group: there is no earlier ride, so the walk is compared with the
                    // start station name.
                    if(j == 0)
                    {
                        if((j + 1) < routesBean.getSteps().size())
                        {
                            // The WALK row is left out when the next ride boards at the start
                            // station; otherwise it names that stop, e.g. start "S" and on_station
                            // "S" give no row, on_station "T" gives a walk to "T".
                            if(!StringUtils.isEqualsString(routesBean.getSteps().get(j + 1).get(0).getVehicle_info().getDetail().getOn_station(),mStartStation.getName()))
                            {
                                steps = new Steps();
                                steps.setSameStep(false);
                                steps.setType(BusStepsType.WALK);
                                steps.setName(routesBean.getSteps().get(j).get(0).getInstructions());
                                steps.setStation(routesBean.getSteps().get(j + 1).get(0).getVehicle_info().getDetail().getOn_station());
                                lstSteps.add(steps);
                            }
                        }else
                        {
                            // The route is this one walk, so no boarding stop is known and the row
                            // has no station.
                            steps = new Steps();
                            steps.setSameStep(false);
                            steps.setType(BusStepsType.WALK);
                            steps.setName(routesBean.getSteps().get(j).get(0).getInstructions());
                            lstSteps.add(steps);
                        }
                    }else{
                        if((j + 1) < routesBean.getSteps().size())
                        {
                            // Middle group: the walk is skipped when the next boarding stop equals
                            // where the previous group's first entry gets off.
                            if(!StringUtils.isEqualsString(routesBean.getSteps().get(j + 1).get(0).getVehicle_info().getDetail().getOn_station(),routesBean.getSteps().get(j - 1).get(0).getVehicle_info().getDetail().getOff_station()))
                            {
                                steps = new Steps();
                                steps.setSameStep(false);
                                steps.setType(BusStepsType.WALK);
                                steps.setName(routesBean.getSteps().get(j).get(0).getInstructions());
                                lstSteps.add(steps);
                            }

                            // Added whether or not the WALK row above was, naming where the next
                            // ride boards.
                            steps = new Steps();
                            steps.setSameStep(false);
                            steps.setType(BusStepsType.CHANGESTATION);

                            steps.setName(routesBean.getSteps().get(j + 1).get(0).getVehicle_info().getDetail().getOn_station());
                            lstSteps.add(steps);
                        }else
                        {
                            // Last group: a closing walk before the END row, with no station set.
                            steps = new Steps();
                            steps.setSameStep(false);
                            steps.setType(BusStepsType.WALK);
                            steps.setName(routesBean.getSteps().get(j).get(0).getInstructions());
                            lstSteps.add(steps);
                        }
                    }

                }else
                {
                    // A single ride gives the same kind of row as one entry of a multi-entry
                    // group, with sameStep false.
                    steps = new Steps();
                    steps.setSameStep(false);
                    steps.setType(BusStepsType.BUS);

                    String subDesc = processStepDesc(routesBean.getSteps().get(j).get(0).getVehicle_info().getDetail().getStop_num(),
                            routesBean.getSteps().get(j).get(0).getDistance(),
                            routesBean.getSteps().get(j).get(0).getDuration());

                    steps.setDesc(subDesc);
                    steps.setStation(routesBean.getSteps().get(j).get(0).getVehicle_info().getDetail().getOff_station());
                    steps.setName(routesBean.getSteps().get(j).get(0).getVehicle_info().getDetail().getName());
                    lstSteps.add(steps);

                    // Same bounds-first check as for multi-entry groups, so the last group never
                    // reads get(j + 1).
                    if ((j + 1) < routesBean.getSteps().size() && routesBean.getSteps().get(j + 1).get(0).getVehicle_info().getType() == 3) {
                        steps = new Steps();
                        steps.setSameStep(false);
                        steps.setType(BusStepsType.CHANGESTATION);

                        steps.setName(routesBean.getSteps().get(j + 1).get(0).getVehicle_info().getDetail().getOn_station());
                        lstSteps.add(steps);
                    }
                }
            }

        }
    }

    /**
     * Builds stop count plus two unit strings, then "(" kilometres "," minutes ")"; distance is
     * divided by 1000 for kilometres and time by 60 for minutes.
     */
    private String processStepDesc(int stpNum, int distance, int time)
    {
        String subDesc = "";

        subDesc += stpNum + getString(R.string.busquery_ge) + getString(R.string.busquery_site) + "(";//共10站
        // Float division keeps the fraction: int 1234 / 1000 would be 1, but 1234 / 1000.0F is
        // 1.234, whose display is left to Utils.double2Keep1TwoDecimals.
        float distanceMin = distance / 1000.0F;
        subDesc += Utils.double2Keep1TwoDecimals(distanceMin) + getString(R.string.busquery_kilometer) + ",";//1.2公里
        // Minutes are rounded half up to a whole number: 150 gives 2.5 and shows 3, 89 gives about
        // 1.48 and shows 1.
        BigDecimal bigDecimal = new BigDecimal((double) (time / 60.0F));
        BigDecimal result = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        subDesc += result.toString() + getString(R.string.busquery_minute) + ")";

        return subDesc;
    }
}
