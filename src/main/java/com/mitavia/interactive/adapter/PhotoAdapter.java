/*
 * Displays a list of bitmaps in a RecyclerView, one image per element, and reports taps through
 * MyItemClickListener. The listener is handed to each ViewHolder when the holder is created, so
 * the holder, not the adapter, dispatches clicks. A selected-position field starts at -1 for none
 * and is stored and exposed by a getter and setter for callers to track.
 */
package com.mitavia.interactive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitavia.interactive.R;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

	private Context context;

	private List<Bitmap> lst;

	private  MyItemClickListener mItemClickListener;

	private ImageView imageView;


	private int selPositon = -1;


	public PhotoAdapter(Context con, ImageView requstTypeImg, List<Bitmap> lst) {
		this.context = con;
		this.lst = lst;
		imageView=requstTypeImg;
	}

	public int getSelPositon() {
		return selPositon;
	}

	public void setSelPositon(int selPositon) {
		this.selPositon = selPositon;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View v= LayoutInflater.from(context).inflate(R.layout.interactive_item_photo,viewGroup,false);
		// The listener is copied into the holder here, so setOnItemClickListener must run before
		// holders are created. Holders made earlier keep the old, possibly null, listener.
		ViewHolder holder=new ViewHolder(v, mItemClickListener);
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int positon) {
			viewHolder.mIvUrl.setImageBitmap(lst.get(positon));
	}

	@Override
	public int getItemCount() {
		return lst.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

		private TextView mTvPicName;
		private ImageView mIvUrl;
		private MyItemClickListener mListener;
		public ViewHolder(@NonNull View itemView, MyItemClickListener listener) {
			super(itemView);
			mIvUrl = (ImageView) itemView.findViewById(R.id.interactive_iv_picture);
			mListener = listener;
			// 为itemView设置监听器
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// getAdapterPosition is read at click time, so it follows item moves. It can be
			// RecyclerView.NO_POSITION (-1) while the adapter is updating.
			if (mListener != null) {
				// 通过监听回调来实现Adapter中item的点击事件
				mListener.onItemClick(v,getAdapterPosition());
			}
		}
	}

	//item设置监听
	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	// 自定义接口，用于回调item的点击事件
	public interface  MyItemClickListener {
		void onItemClick(View view, int position);
	}
}
