/*
 * Shows notices in a RecyclerView, one row per element of the list passed in. The adapter keeps
 * that list by reference, so the caller's later edits appear after a notify call. Each row wraps
 * its title in a string-resource format and converts the reply time from a UTC "yyyy-MM-dd
 * HH:mm:ss" string into a localized day format. Row clicks go to an OnRecyclerViewOnClickListener
 * registered through setOnItemClickListener, which is consulted only while binding.
 */
package com.mitavia.interactive.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.busbaselibrary.net.bean.notice.GetNoticesResult;
import com.mitavia.interactive.R;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GetNoticesResult.ResultBeanX.ResultBean> noticeList;
    private OnRecyclerViewOnClickListener mListener;
    private Context mContext;

    public NoticeAdapter(List<GetNoticesResult.ResultBeanX.ResultBean> noticeList, Context context) {
        this.noticeList = noticeList;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Every view type gets a MyViewHolder, and the type argument i is ignored.
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.interactive_notices_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder) {

            final MyViewHolder viewHolder = (MyViewHolder) holder;
            // With an empty list nothing is bound, so position always indexes a real element here.
            if (noticeList.size() > 0) {
                // A null title clears the text, so a recycled row does not keep the previous
                // notice's title.
                if (noticeList.get(position).getTitle() != null) {
                    viewHolder.tvContent.setText(String.format(mContext.getString(R.string.interactive_notice_content), noticeList.get(position).getTitle()));
                } else {
                    viewHolder.tvContent.setText("");
                }
                // The output pattern comes from a string resource, so the day layout can differ
                // per locale. The result gets a leading space before display.
                String utcTime = DateUtils.UTC2Local(noticeList.get(position).getRplTime(), "yyyy-MM-dd HH:mm:ss", mContext.getString(R.string.interactive_notice_day_format));
                viewHolder.tvRevSuccess.setText(" " + utcTime);
                // This is checked at bind time, so rows bound before setOnItemClickListener is
                // called get no click handler until they are rebound.
                if (mListener != null) {
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the position captured when the row was bound, not a fresh
                            // adapter position.
                            mListener.OnItemClick(v, position);
                        }
                    });
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        return noticeList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvRevSuccess;
        ImageView ivUnreadMsg;
        ImageView ivRightIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.interactive_news_content);
            tvRevSuccess = (TextView) itemView.findViewById(R.id.interactive_news_date);
            ivRightIcon = (ImageView) itemView.findViewById(R.id.interactive_right_pic);
            ivUnreadMsg = (ImageView) itemView.findViewById(R.id.interactive_unread_notice);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llListFooter;
        private ContentLoadingProgressBar cpbLoadingMore;
        private TextView tvLoadingMore;

        public FooterViewHolder(View itemView) {
            super(itemView);

            llListFooter = (LinearLayout) itemView.findViewById(R.id.interactive_list_foot);
            cpbLoadingMore = (ContentLoadingProgressBar) itemView.findViewById(R.id.cpb_loading_more);
            tvLoadingMore = (TextView) itemView.findViewById(R.id.tv_loading_more);
        }
    }

    /**
     * Call this before the list is shown, or call notifyDataSetChanged afterwards, because rows
     * read mListener only while binding.
     */
    public void setOnItemClickListener(OnRecyclerViewOnClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    public interface OnRecyclerViewOnClickListener {
        void OnItemClick(View v, int position);
    }
}
