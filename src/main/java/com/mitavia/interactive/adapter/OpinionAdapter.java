/*
 * Renders feedback entries in a RecyclerView from a caller-owned list. Each row shows the
 * submitted text through a format resource, then the reply text, or a default string when the
 * reply is empty. It also shows the creation time, converted from a UTC "yyyy-MM-dd HH:mm:ss"
 * string into local display text. Clicks go to a listener set with setOnItemClickListener, which
 * is attached only when the row is bound.
 */
package com.mitavia.interactive.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.busbaselibrary.net.bean.opinion.GetFeedBackResult;
import com.mitavia.interactive.R;

import java.util.List;

public class OpinionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private List<GetFeedBackResult.Result.ResultBean> opinionList;
	private OnRecyclerViewOnClickListener mListener;
	private Context mContext;

	public OpinionAdapter(List<GetFeedBackResult.Result.ResultBean> opinionList, Context context) {
		this.opinionList = opinionList;
		mContext = context;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

		return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.interactive_opinion_item, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof MyViewHolder) {
			MyViewHolder viewHolder = (MyViewHolder) holder;
			if (opinionList.size() > 0) {
				viewHolder.tvContent.setText(String.format(mContext.getString(R.string.interactive_opinion_content), opinionList.get(position).getContext()));
				// getRplContext must not return null here because isEmpty is called on it
				// directly. An empty reply shows the default reply string instead.
				if (!opinionList.get(position).getRplContext().isEmpty()) {
					viewHolder.tvRevSuccess.setText(opinionList.get(position).getRplContext());
				} else {
					viewHolder.tvRevSuccess.setText(mContext.getString(R.string.interactive_rpl_content));
				}
				// The UTC string is first parsed into a local time value and then formatted for
				// display, with a leading space added.
				viewHolder.tvHoursAgo.setText(" " +
						DateUtils.formatDateTime(DateUtils.getUTCStringToLocalDateLong(opinionList.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss")));
				if (mListener != null) {
					viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Passes the bound position, captured as a final parameter, to the
							// listener.
							mListener.OnItemClick(v, position);
						}
					});
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		return opinionList.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tvContent;
		TextView tvRevSuccess;
		TextView tvHoursAgo;

		public MyViewHolder(View itemView) {
			super(itemView);
			tvContent = (TextView) itemView.findViewById(R.id.interactive_tv_opinion);
			tvRevSuccess = (TextView) itemView.findViewById(R.id.interactive_tv_rev);
			tvHoursAgo = (TextView) itemView.findViewById(R.id.interactive_hours_ago);
		}
	}

	/**
	 * Only rows bound after this call get the click handler.
	 */
	public void setOnItemClickListener(OnRecyclerViewOnClickListener onItemClickListener){
		mListener = onItemClickListener;
	}
	public interface OnRecyclerViewOnClickListener{
		void OnItemClick(View v, int position);
	}
}
