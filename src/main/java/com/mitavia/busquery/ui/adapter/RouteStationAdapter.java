/*
 * Binds a list of route stations into RecyclerView rows that draw a vertical line diagram: a start
 * icon on the first row, an end icon on the last, and numbered circles between them, with the
 * selected row highlighted. Each bind also scans the vehicle-position list for entries whose
 * station number matches the row's station, and shows arrive and leave markers with counts. The
 * selected index is stored in the adapter and read only during binding, so a caller that changes
 * it through setSelPosition must also make the adapter rebind before the change appears. Clicks go
 * to the listener given to setOnItemClickListener, which must be set before rows are created.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.net.bean.carposition.CarPoses;
import com.mitavia.busbaselibrary.net.bean.routestation.Station;
import com.mitavia.busquery.R;

import java.util.List;

/**
 * @Description :公交线路站点列表adapter
 */

public class RouteStationAdapter extends RecyclerView.Adapter<RouteStationAdapter.ViewHolder> {

    /**
     * Holds the row's views and passes a click on the whole row to the listener it was built with,
     * along with getAdapterPosition. RecyclerView reports that position as NO_POSITION (-1) for a
     * row that is no longer in the data.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private View mIvUpLine,mIvDownLine;
        private TextView mTvStationIndex,mTvStationName,mTvCarArriveNum,mTvCarLeaveNum;
        private ImageView mIvCircle;
        private LinearLayout mLlCarArrive,mLlCarLeave;
        private AdapterClickListener mListener;

        public ViewHolder(View itemView,AdapterClickListener listener) {
            super(itemView);
            findViewById(itemView);
            mListener=listener;
            itemView.setOnClickListener(this);

        }

        private void findViewById(View itemView){
            mIvUpLine=itemView.findViewById(R.id.busquery_iv_above_line);
            mIvCircle=itemView.findViewById(R.id.busquery_iv_circle);
            mTvStationIndex=itemView.findViewById(R.id.busquery_tv_stationindex);
            mIvDownLine=itemView.findViewById(R.id.busquery_iv_below_line);
            mTvStationName=itemView.findViewById(R.id.busquery_tv_stationname);
            mLlCarArrive=itemView.findViewById(R.id.busquery_ll_cararrive);
            mTvCarArriveNum=itemView.findViewById(R.id.busquery_tv_cararrivenum);
            mLlCarLeave=itemView.findViewById(R.id.busquery_ll_carleave);
            mTvCarLeaveNum=itemView.findViewById(R.id.busquery_tv_carleavenum);
        }

        @Override
        public void onClick(View v) {
            if (mListener!=null){
                mListener.onItemClick(v,getAdapterPosition());
            }
        }
    }

    private List<Station> lst;
    private Context context;
    /**
     * Index of the highlighted station. The start value of -1 matches no row, so nothing is
     * highlighted until setSelPosition is called.
     */
    private int selPosition=-1;
    /**
     * Counters kept as fields but used only inside one bind; onBindViewHolder resets both to zero
     * before each count.
     */
    private int arriveNum,leaveNum;
    /**
     * May be null or empty, and then no row shows vehicle markers.
     */
    private List<CarPoses> lstCar;
    private AdapterClickListener mItemClickListener;

    public RouteStationAdapter(Context context, List<Station> lst,List<CarPoses> lstCar) {
        this.context = context;
        this.lst = lst;
        this.lstCar=lstCar;
    }

    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public RouteStationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.busquery_item_routestation,parent,false);
        // The listener is copied into the holder here, so a later setOnItemClickListener call does
        // not reach rows that already exist.
        ViewHolder holder=new ViewHolder(view,mItemClickListener);
        return holder;
    }

    public void setOnItemClickListener(AdapterClickListener listener) {
        mItemClickListener=listener;
    }

    @Override
    public void onBindViewHolder(final RouteStationAdapter.ViewHolder holder, final int posistion){
        final Station result=lst.get(posistion);
        holder.mTvStationName.setText(result.getStaName());
        // Rows are numbered from 1, so position 0 shows "1".
        holder.mTvStationIndex.setText(posistion+1+"");
        //公交站点起点显示
        if (posistion==0){
            // The first row hides the line above its circle and its number, because the start icon
            // takes the number's place.
            VisibilityUtils.setInvisible(holder.mIvUpLine,holder.mTvStationIndex);
            VisibilityUtils.setVisible(holder.mIvDownLine);
            holder.mIvCircle.setImageResource(R.drawable.busquery_ico_station_start);
            //公交站点终点显示
        }else if (posistion==lst.size()-1) {
            VisibilityUtils.setInvisible(holder.mIvDownLine,holder.mTvStationIndex);
            VisibilityUtils.setVisible(holder.mIvUpLine);
            holder.mIvCircle.setImageResource(R.drawable.busquery_ico_station_end);
            //点击当前公交站点显示
        }else if (posistion==selPosition){
            VisibilityUtils.setVisible(holder.mIvUpLine,holder.mIvDownLine,holder.mTvStationIndex);
            holder.mIvCircle.setImageResource(R.drawable.busquery_ico_numbgselct);
            //公交站点普通显示
        }else {
            VisibilityUtils.setVisible(holder.mIvUpLine,holder.mIvDownLine,holder.mTvStationIndex);
            holder.mIvCircle.setImageResource(R.drawable.busquery_ico_numbg);
        }
        //点击当前公交站点字体颜色
        if (posistion==selPosition){
            // Colour is chosen apart from the icon, so every selected row gets the theme colour,
            // the first and last included.
            holder.mTvStationIndex.setTextColor(ResUtils.getColor(R.color.ui_bus_color_main_theme));
            holder.mTvStationName.setTextColor(ResUtils.getColor(R.color.ui_bus_color_main_theme));
        }else {
            holder.mTvStationIndex.setTextColor(ResUtils.getColor(R.color.ui_bus_color_text_dominant));
            holder.mTvStationName.setTextColor(ResUtils.getColor(R.color.ui_bus_color_text_dominant));
        }

        //上下行车辆信息隐藏，显示
        VisibilityUtils.setGone(holder.mLlCarArrive,holder.mLlCarLeave,holder.mTvCarArriveNum,holder.mTvCarLeaveNum);
        // All vehicle views were just hidden because the holder may be reused from a row that
        // showed them, and the code below only turns views back on. The counters are reset for the
        // same reason.
        arriveNum=0;
        leaveNum=0;
        if (lstCar==null||lstCar.size()==0){

        }else {
            for (int i=0;i<lstCar.size();i++){
                // Each matching vehicle is counted once. An in/out value of 0 counts as arriving
                // and any other value counts as leaving. For example, three matches with values 0,
                // 1 and 0 give arriveNum 2 and leaveNum 1.
                if (lstCar.get(i).getStaNO()==result.getStaNO()){
                    if (lstCar.get(i).getInOut()==0){
                        arriveNum++;
                    }else {
                        leaveNum++;
                    }
                }
            }
        }
        if (arriveNum>0){
            VisibilityUtils.setVisible(holder.mLlCarArrive);
            // The number appears only for two or more vehicles; a single vehicle shows just the
            // marker.
            if (arriveNum>1){
                VisibilityUtils.setVisible(holder.mTvCarArriveNum);
                holder.mTvCarArriveNum.setText(String.format(context.getResources().getString(R.string.busquery_car_num),String.valueOf(arriveNum)));
            }else {
                VisibilityUtils.setGone(holder.mTvCarArriveNum);
            }
        }
        if (leaveNum>0){
            VisibilityUtils.setVisible(holder.mLlCarLeave);
            if (leaveNum>1){
                VisibilityUtils.setVisible(holder.mTvCarLeaveNum);
                holder.mTvCarLeaveNum.setText(String.format(context.getResources().getString(R.string.busquery_car_num),String.valueOf(leaveNum)));
            }else {
                VisibilityUtils.setGone(holder.mTvCarLeaveNum);
            }
        }
        // When exactly one count text is visible, the other is made INVISIBLE instead of GONE, so
        // it still takes up its space and the rows line up. For example, arriveNum 3 and leaveNum
        // 1 shows the arrive count, the branch above hides the leave count, and then this step
        // makes it INVISIBLE. If both counts are gone they stay gone.
        if (holder.mTvCarArriveNum.getVisibility()==View.GONE){
            if (holder.mTvCarLeaveNum.getVisibility()!=View.GONE){
                VisibilityUtils.setInvisible(holder.mTvCarArriveNum);
            }
        }else {
            if (holder.mTvCarLeaveNum.getVisibility()==View.GONE){
                VisibilityUtils.setInvisible(holder.mTvCarLeaveNum);
            }
        }
    }
}
