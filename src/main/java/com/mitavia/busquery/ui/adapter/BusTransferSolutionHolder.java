/*
 * Binds one candidate route of a transfer search as a card titled with its 1-based number and a
 * nested list of steps. process flattens the route's segments into display Steps: transfer
 * stations, bus lines (alternatives joined with "/") and walks. The resulting list is handed to a
 * DefaultAdapter that builds SolutionItemHolder rows. Clicks on the card and on any inner row both
 * reach the listener together with the whole route bean.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.recyclerview.adapter.DefaultAdapter;
import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.ui.widget.recyclerview.inter.DefaultAdapterViewLisenter;
import com.mitavia.baselibrary.ui.widget.recyclerview.listener.OnToolsItemClickListener;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransferResult;
import com.mitavia.busbaselibrary.net.bean.transfer.Steps;
import com.mitavia.busbaselibrary.net.constant.BusStepsType;
import com.mitavia.busquery.R;

import java.util.ArrayList;
import java.util.List;

public class BusTransferSolutionHolder extends CustomHolder<GetTransferResult.ResultBeanX.ResultBean.RoutesBean> {

    /**
     * Flattened steps for the route bound last. It is rebuilt on each initView and given to the
     * nested adapter, so process must run only after it has been recreated.
     */
    private List<Steps> lst;

    public BusTransferSolutionHolder(View itemView) {
        super(itemView);
    }

    public BusTransferSolutionHolder(List datas, View itemView) {
        super(datas, itemView);
    }

    public BusTransferSolutionHolder(Context context, List lists, int itemID) {
        super(context, lists, itemID);
    }

    @Override
    public void initView(final int position, List datas, final Context context) {
        TextView tv_title = (TextView) itemView.findViewById(R.id.busquery_tv_title);
        RecyclerView view = (RecyclerView) itemView.findViewById(R.id.busquery_rl_solution);
        // Numbered from 1: position 0 gives the solution text followed by 1.
        tv_title.setText(context.getString(R.string.busquery_solution) + (position + 1));
        if (datas.get(position) instanceof GetTransferResult.ResultBeanX.ResultBean.RoutesBean) {
            final GetTransferResult.ResultBeanX.ResultBean.RoutesBean bean = (GetTransferResult.ResultBeanX.ResultBean.RoutesBean) datas.get(position);

             // A fresh list per bind, because process only appends; reusing the old one would
             // stack steps from earlier routes.
             lst = new ArrayList<>();
            process(bean);
            DefaultAdapter adapter = new DefaultAdapter(context, lst, R.layout.busquery_item_solutionitem,
                    new DefaultAdapterViewLisenter() {
                        @Override
                        public CustomHolder getBodyHolder(Context context, List lists, int itemID) {

                            SolutionItemHolder holder = new SolutionItemHolder(context, lists, itemID);
                            // Inner-row clicks forward the inner onItemClick's own position
                            // argument, which shadows the bound position, together with the
                            // enclosing route.
                            holder.setOnTOnToolsItemClickListener(new OnToolsItemClickListener<Steps>() {
                                @Override
                                public void onItemClick(int position, Steps item) {
                                    if (listener != null) {
                                        listener.onItemClick(position, bean);
                                    }
                                }
                            });
                            return holder;
                        }
                    });
            view.setAdapter(adapter);
            view.setLayoutManager(new LinearLayoutManager(context));
            // Tapping the card itself reports the bound position and the route.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, bean);
                    }
                }
            });
        }
    }


    /**
     * Works in two passes over the route's segments, each a list of alternative vehicles. The
     * first pass emits steps; the second keeps the first step, turning a leading walk into a
     * transfer station, and drops every later walk. Each segment must hold at least one entry with
     * vehicle info and detail, since get(0) and those getters are called unchecked. Example:
     * segments [[X, Y], [Z]] with Z of type 3 give transfer(X's on station), bus "X/Y",
     * transfer(Z's on station), bus "Z".
     */
    private  void process(GetTransferResult.ResultBeanX.ResultBean.RoutesBean routesBean){

        List<Steps> lstSteps = new ArrayList<>();
        for (int i = 0; i < routesBean.getSteps().size(); i++) {
            // More than one entry means alternative vehicles for the same leg, shown as a single
            // bus step.
            if (routesBean.getSteps().get(i).size() > 1) {
                // Only the first segment gets a leading transfer step naming where boarding
                // starts; later ones come from the lookahead below.
                if (i == 0) {
                    Steps steps = new Steps();
                    steps.setType(BusStepsType.CHANGESTATION);
                    steps.setName(routesBean.getSteps().get(i).get(0).getVehicle_info().getDetail().getOn_station());
                    lstSteps.add(steps);
                }
                Steps steps = new Steps();
                steps.setType(BusStepsType.BUS);
                String name = "";
                // Joins names with "/" and no trailing separator: X, Y, Z give "X/Y/Z".
                for (int j = 0; j < routesBean.getSteps().get(i).size(); j++) {

                    if (j != routesBean.getSteps().get(i).size() - 1) {
                        name += routesBean.getSteps().get(i).get(j).getVehicle_info().getDetail().getName() + "/";
                    } else {
                        name += routesBean.getSteps().get(i).get(j).getVehicle_info().getDetail().getName();
                    }
                }
                steps.setName(name);
                lstSteps.add(steps);
                // If the next segment's first entry is type 3, the marker takes that segment's on
                // station. Otherwise the segment after next is checked, and its own on station is
                // used.
                if (i + 1 < routesBean.getSteps().size()) {
                    if (routesBean.getSteps().get(i + 1).get(0).getVehicle_info().getType() == 3) {
                        Steps steps1 = new Steps();
                        steps1.setType(BusStepsType.CHANGESTATION);
                        steps1.setName(routesBean.getSteps().get(i + 1).get(0).getVehicle_info().getDetail().getOn_station());
                        lstSteps.add(steps1);
                    } else if (i + 2 < routesBean.getSteps().size()) {
                        if (routesBean.getSteps().get(i + 2).get(0).getVehicle_info().getType() == 3) {
                            Steps steps1 = new Steps();
                            steps1.setType(BusStepsType.CHANGESTATION);
                            steps1.setName(routesBean.getSteps().get(i + 2).get(0).getVehicle_info().getDetail().getOn_station());
                            lstSteps.add(steps1);
                        }
                    }
                }
            } else if (routesBean.getSteps().get(i).get(0).getVehicle_info().getType() == 5) {//步行
                if (i + 1 < routesBean.getSteps().size()) {
                    Steps steps = new Steps();
                    steps.setType(BusStepsType.WALK);
                    steps.setName(routesBean.getSteps().get(i + 1).get(0).getVehicle_info().getDetail().getOn_station());// 步行站名是：后一站的站名
                    lstSteps.add(steps);
                }
            } else {
                // Single-vehicle segment: the same emission as the multi-entry branch, with that
                // one vehicle's name.
                if (i == 0) {
                    Steps steps = new Steps();
                    steps.setType(BusStepsType.CHANGESTATION);
                    steps.setName(routesBean.getSteps().get(i).get(0).getVehicle_info().getDetail().getOn_station());
                    lstSteps.add(steps);
                }
                Steps steps = new Steps();
                steps.setType(BusStepsType.BUS);
                steps.setName(routesBean.getSteps().get(i).get(0).getVehicle_info().getDetail().getName());
                lstSteps.add(steps);
                if (i + 1 < routesBean.getSteps().size()) {
                    if (routesBean.getSteps().get(i + 1).get(0).getVehicle_info().getType() == 3) {
                        Steps steps1 = new Steps();
                        steps1.setType(BusStepsType.CHANGESTATION);
                        steps1.setName(routesBean.getSteps().get(i + 1).get(0).getVehicle_info().getDetail().getOn_station());
                        lstSteps.add(steps1);
                    } else if (i + 2 < routesBean.getSteps().size()) {
                        if (routesBean.getSteps().get(i + 2).get(0).getVehicle_info().getType() == 3) {
                            Steps steps1 = new Steps();
                            steps1.setType(BusStepsType.CHANGESTATION);
                            steps1.setName(routesBean.getSteps().get(i + 2).get(0).getVehicle_info().getDetail().getOn_station());
                            lstSteps.add(steps1);
                        }
                    }
                }
            }

        }

        // A leading walk has no boarding before it, so it is retyped as the transfer marker for
        // its station. Walks in any later place are dropped, leaving only bus and transfer steps
        // after the first.
        for (int i = 0; i < lstSteps.size(); i++) {
            if(i==0){//第一个是步行，变成换乘
                if(lstSteps.get(0).getType()==BusStepsType.WALK){
                    // The same Steps object is retyped in place rather than copied.
                    Steps steps = lstSteps.get(0);
                    steps.setType(BusStepsType.CHANGESTATION);
                    lst.add(steps);
                }else{
                    lst.add(lstSteps.get(i));
                }

            }else{
                if (lstSteps.get(i).getType() != BusStepsType.WALK) {
                    lst.add(lstSteps.get(i));
                }
            }

        }


    }


}
