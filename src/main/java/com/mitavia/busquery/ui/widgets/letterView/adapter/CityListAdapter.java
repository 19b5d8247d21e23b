/*
 * Feeds a ListView with cities grouped by the first letter of each city's pinyin, with row 0 kept
 * for a location row. The constructor fills the caller's letterIndex map with the first position
 * of each letter group. A side index can use that map to jump to a group. Row 0 shows text chosen
 * by locateProcess and reports taps, and also reports being drawn in state 2, through
 * MyItemClickListener. Other rows reuse a Holder and show a letter header only where the letter
 * changes from the row above; getAlpha supplies the letter for both the map and the headers, so
 * they agree.
 */
package com.mitavia.busquery.ui.widgets.letterView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CityListAdapter extends BaseAdapter {
    /**
     * Reported as the view type count, although getItemViewType only returns 0 to 3.
     */
    private final int VIEW_TYPE = 5;
    private LayoutInflater inflater;
    private Context context;
    private List<CityBean> allCities;
    private Map<String, Integer> letterIndex;
    /**
     * Location state read by row 0: 1 shows the positioning text, 2 shows currentCity, 3 shows the
     * repositioning text. A tap on row 0 moves it from 3 back to 1.
     */
    private int locateProcess;
    private String currentCity;

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public int getLocateProcess() {
        return locateProcess;
    }

    public void setLocateProcess(int locateProcess) {
        this.locateProcess = locateProcess;
    }

    private String[] firstLetterArray;

    public CityListAdapter(Context context, List<CityBean> allCities, Map<String, Integer> letterIndex) {
        this.context = context;
        this.allCities = allCities;
        this.letterIndex = letterIndex;
        this.inflater = LayoutInflater.from(this.context);

        setup();
    }

    /**
     * @Title: setup
     * @Description: 初始化首字母索引
     */
    private void setup() {
        // Same length as allCities; an entry holds the group letter only at a group's first row
        // and stays null elsewhere.
        firstLetterArray = new String[allCities.size()];
        // 整理首字母索引
        for (int i = 0; i < allCities.size(); i++) {
            String currentStr = getAlpha(allCities.get(i).getPinyi());
            // Row 0 is compared against a blank, so it normally opens a group of its own.
            String previewStr = (i - 1) >= 0 ? getAlpha(allCities.get(i - 1).getPinyi()) : " ";
            if (!previewStr.equals(currentStr)) {
                String name = getAlpha(allCities.get(i).getPinyi());
                // Writes into the caller's map. Example: pinyin "0", "anqing", "aomen", "beijing"
                // give the location label, A, A, B, so the map gets label→0, A→1, B→3. A letter
                // that reappears after another group is overwritten with the later position.
                letterIndex.put(name, i);
                firstLetterArray[i] = name;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows 0, 1 and 2 keep their own type and every later row shares type 3; getView only
        // treats type 0 differently.
        if(3 <= position){
            return 3;
        }
        return position;
    }

    @Override
    public int getCount() {
        return this.allCities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.allCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        int viewType = getItemViewType(position);

        if (viewType == 0) {
            // The location row is inflated anew on each call and convertView is ignored, so its
            // text and click handler always match the current locateProcess.
            convertView = inflater.inflate(R.layout.busquery_item_city_location, null);

            final TextView city = (TextView)convertView.findViewById(R.id.busquery_lng_city);
            city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In state 2 a tap passes 2 to the listener. In state 3 it resets to state 1,
                    // clears currentCity and passes 3, the state that was tapped.
                    if (locateProcess == 2) {
                        if(mItemClickListener != null) {
                            mItemClickListener.onItemClick(locateProcess);
                        }
                    }
                    else if (locateProcess == 3) {
                        locateProcess = 1;
                        currentCity = "";
                        if(mItemClickListener != null){
                            mItemClickListener.onItemClick(3);
                        }
                    }

                }
            });
            if (locateProcess == 1) {
                city.setText(context.getResources().getString(R.string.busquery_change_net_url_positioning));
            } else if (locateProcess == 2) {
                if (currentCity != null) {
                    city.setText(currentCity);
                }
                // Fires status 4 on every bind of row 0 in state 2, so the listener hears it on
                // each redraw, not just once.
                if(mItemClickListener != null){
                    mItemClickListener.onItemClick(4);
                }
            } else if (locateProcess == 3) {
                city.setText(context.getString(R.string.busquery_change_net_url_repositioning));
            }
        }
        else {
            // Only rows other than 0 recycle views, and those views carry a Holder in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.busquery_item_city_list, null);
                holder = new Holder();
                holder.letter = (TextView) convertView.findViewById(R.id.busquery_tv_letter);
                holder.name = (TextView) convertView.findViewById(R.id.busquery_tv_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            if (position >= 1) {
                holder.name.setText(allCities.get(position).getName());
                String currentStr = getAlpha(allCities.get(position).getPinyi());
                String previewStr = (position - 1) >= 0 ? getAlpha(allCities.get(position - 1).getPinyi()) : " ";
                // 字母分类
                if (!previewStr.equals(currentStr)) {
                    holder.letter.setVisibility(View.VISIBLE);
                    holder.letter.setText(currentStr);
                } else {
                    holder.letter.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * 获取hanzi的首字母
     */
    private String getAlpha(String str) {
        // Null and blank strings both fall into the "#" group.
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        // Only the first character of the trimmed string decides the letter: "beijing" gives "B",
        // " xian" gives "X".
        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if(str.equals("0")){
            return context.getResources().getString(R.string.busquery_change_net_url_location);
        }
        return "#";
    }

    class Holder {
        TextView letter;
        TextView name;
    }

    private MyItemClickListener mItemClickListener;

    public MyItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Status values sent by this adapter: 2 on a tap in state 2, 3 on a tap in state 3, 4 whenever
     * row 0 is drawn in state 2.
     */
    public interface MyItemClickListener{
        void onItemClick(int status);
    }
}
