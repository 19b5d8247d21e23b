/*
 * Renders one step of a bus transfer plan as a node on a vertical timeline inside a RecyclerView
 * row. initView first resets every optional view to a known visibility. It then picks the icon,
 * colours and label texts from the step's type: walking, bus boarding (or an "or" alternative to
 * it), transfer station, start or end. Lines above and below the node circle are hidden at the
 * start and end nodes, so the timeline begins and stops there.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.busbaselibrary.net.bean.transfer.Steps;
import com.mitavia.busbaselibrary.net.constant.BusStepsType;
import com.mitavia.busquery.R;

import java.util.List;

public class BusRouteSolutionDetailHolder extends CustomHolder<Steps> {
    public BusRouteSolutionDetailHolder(View itemView) {
        super(itemView);
    }

    public BusRouteSolutionDetailHolder(List datas, View itemView) {
        super(datas, itemView);
    }

    public BusRouteSolutionDetailHolder(Context context, List lists, int itemID) {
        super(context, lists, itemID);
    }

    /**
     * Called on each bind with the row's position and the shared list. Nothing is changed unless
     * that entry is a Steps, so other entries leave the row's views as they were.
     */
    @Override
    public void initView(final int position, List datas, Context context) {
        // Views are looked up again on every bind rather than cached in the holder.
        TextView tv_steps = (TextView) itemView.findViewById(R.id.busquery_tv_steps);
        ImageView iv_above_line = (ImageView) itemView.findViewById(R.id.busquery_iv_above_line);
        ImageView iv_below_line = (ImageView) itemView.findViewById(R.id.busquery_iv_below_line);
        ImageView ivCircle = (ImageView) itemView.findViewById(R.id.busquery_iv_circle);
        TextView tv_stepsindex = (TextView) itemView.findViewById(R.id.busquery_tv_stepsindex);
        TextView tv_tip = (TextView) itemView.findViewById(R.id.busquery_tv_tip);
        LinearLayout ll_station = (LinearLayout) itemView.findViewById(R.id.busquery_ll_station);
        TextView tv_station = (TextView) itemView.findViewById(R.id.busquery_tv_station);
        TextView tv_tip1 = (TextView) itemView.findViewById(R.id.busquery_tv_tip1);
        LinearLayout ll_way = (LinearLayout) itemView.findViewById(R.id.busquery_ll_way);
        TextView tv_way = (TextView) itemView.findViewById(R.id.busquery_tv_way);
        RelativeLayout busquery_rl_circle = (RelativeLayout) itemView.findViewById(R.id.busquery_rl_circle);
        if (datas.get(position) instanceof Steps) {
            // Holders are reused across rows, so every view a case may show or hide is reset here
            // first. Without this, a row could keep, say, the get-off station block of a bus step
            // bound earlier.
            VisibilityUtils.setGone(ll_station, ll_way,tv_stepsindex, tv_tip, tv_tip1);
            VisibilityUtils.setVisible(iv_above_line, iv_below_line, busquery_rl_circle, tv_steps);
            final Steps steps = (Steps) datas.get(position);

            // Default main text; the walk case may replace it with the station or hide it.
            tv_steps.setText(steps.getName());

            // Types not matched below keep only the reset visibility and the step name.
            switch (steps.getType()) {
                case BusStepsType.WALK://步行
                    ivCircle.setImageResource(R.drawable.busquery_ic_walk);
                    tv_steps.setTextColor(context.getResources().getColor(R.color.ui_bus_color_text_dominant));
                    VisibilityUtils.setVisible(tv_tip);

                    // With a station, for a step named "A" the tip reads "A" plus the to-tip text
                    // and a colon, and the main line shows the station. Without a station the tip
                    // carries the name alone and the main line is removed.
                    if (!StringUtils.isEmptyString(steps.getStation())) {//到某个站下车
                        tv_tip.setText(steps.getName()+" "+context.getResources().getString(R.string.busquery_to_tip)+":");
                        tv_steps.setText(steps.getStation());
                    }else{
                        tv_tip.setText(steps.getName());
                        VisibilityUtils.setGone(tv_steps);
                    }
                    break;
                case BusStepsType.BUS://公交
                    tv_steps.setTextColor(context.getResources().getColor(R.color.ui_bus_color_prominent));
                    VisibilityUtils.setVisible(tv_tip, ll_way);
                    tv_way.setText(steps.getDesc());
                    // A step flagged isSameStep gets the "or" label and no circle or index of its
                    // own, unlike a boarding step, which keeps its circle and gets the bus icon.
                    if(steps.isSameStep()){//或
                        VisibilityUtils.setGone(busquery_rl_circle, tv_stepsindex);
                        tv_tip.setText(context.getString(R.string.busquery_or)+":");
                    }else {//上车
                        tv_tip.setText(context.getString(R.string.busquery_get_on)+":");
                        ivCircle.setImageResource(R.drawable.busquery_ic_bus);
                    }


                    // The get-off row appears only when a station is given; otherwise it stays
                    // gone from the reset above.
                    if (!StringUtils.isEmptyString(steps.getStation())) {//下车站点
                        VisibilityUtils.setVisible(ll_station, tv_tip1);
                        tv_tip1.setText(context.getString(R.string.busquery_get_off_station)+":");
                        tv_station.setText(steps.getStation());
                        tv_station.setTextColor(context.getResources().getColor(R.color.ui_bus_color_text_dominant));
                    }
                    break;
                case BusStepsType.CHANGESTATION://换乘
                    VisibilityUtils.setVisible( tv_tip);
                    ivCircle.setImageResource(R.drawable.busquery_ic_changestation);
                    tv_tip.setText(context.getString(R.string.busquery_change_station)+":");
                    tv_steps.setTextColor(context.getResources().getColor(R.color.ui_bus_color_prominent));
                    break;
                // Invisible rather than gone keeps the line's layout space while drawing nothing
                // above the first node.
                case BusStepsType.START://起点
                    tv_steps.setTextColor(context.getResources().getColor(R.color.ui_bus_color_text_dominant));
                    VisibilityUtils.setInvisible(iv_above_line);
                    VisibilityUtils.setVisible(iv_below_line);
                    VisibilityUtils.setGone(tv_stepsindex);
                    ivCircle.setImageResource(R.drawable.busquery_ico_station_start);
                    break;
                // Mirror of the start case: no line is drawn below the last node.
                case BusStepsType.END://终点
                    tv_steps.setTextColor(context.getResources().getColor(R.color.ui_bus_color_text_dominant));
                    VisibilityUtils.setInvisible(iv_below_line);
                    VisibilityUtils.setVisible(iv_above_line);
                    VisibilityUtils.setGone(tv_stepsindex);
                    ivCircle.setImageResource(R.drawable.busquery_ico_station_end);
                    break;
            }
        }
    }
}
