/*
 * Shows one feedback exchange, taken from a GetFeedBackResult.Result.ResultBean passed in the
 * "content" intent extra. It displays the user's sent message, image and time, and the reply text
 * and time. onCreate sets the layout and title, binds the views, and then init fills them. When
 * the extra is missing, init fills nothing and sets no click handlers. Tapping the image opens
 * SpaceImageDetailActivity with the image value and the thumbnail's on-screen bounds.
 */
package com.mitavia.interactive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.button.SuperButton;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.net.bean.opinion.GetFeedBackResult;
import com.mitavia.busbaselibrary.ui.activity.BusBackableBaseActivity;
import com.mitavia.interactive.R;
import com.mitavia.interactive.utils.Utils;

import java.text.SimpleDateFormat;

public class ChatDetailActivity extends BusBackableBaseActivity {
    private TextView mTvRevMsg;
    private TextView mTvSendMsg;
    private TextView mTvRevTime;
    private TextView mTvSendTime;
    private SuperButton mBtnClose;
    private ImageView mIvSendImg;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interactive_activity_chat);
        this.setTitle(this.getResources().getString(R.string.interactive_opinion));
        findViewById();
        init();
    }

    // 绑定控件
    private void findViewById(){
        mTvRevMsg = (TextView)findViewById(R.id.interactive_tv_revmsg);
        mTvSendMsg = (TextView)findViewById(R.id.interactive_tv_send);
        mTvRevTime = (TextView)findViewById(R.id.interactive_tv_revtime);
        mTvSendTime = (TextView)findViewById(R.id.interactive_tv_sendtime);
        mBtnClose = (SuperButton)findViewById(R.id.interactive_btn_close);
        mIvSendImg = (ImageView)findViewById(R.id.interactive_feedback_view);
    }

    // 初始化
    private void init(){
        // A missing extra gives null here, and the check below then skips all binding.
        GetFeedBackResult.Result.ResultBean resultBean = ((GetFeedBackResult.Result.ResultBean) getIntent().getSerializableExtra("content"));
        if (resultBean != null) {
            // The sent message is shown after a localized title string taken from resources.
            mTvSendMsg.setText(ResUtils.getString(R.string.interactive_opinion_chat_title) + resultBean.getContext());
            // A null or empty reply shows the placeholder text interactive_rpl_content instead.
            if (!StringUtils.isEmptyString(resultBean.getRplContext())) {
                mTvRevMsg.setText(resultBean.getRplContext());
            } else {
                mTvRevMsg.setText(getString(R.string.interactive_rpl_content));
            }
            // Both timestamps are parsed with the pattern yyyy-MM-dd HH:mm:ss as UTC, converted to
            // local time, and formatted with the pattern stored in interactive_chat_day_format.
            mTvRevTime.setText(DateUtils.date2String(DateUtils.getUTCStringToLocalDate(resultBean.getRplTime(),"yyyy-MM-dd HH:mm:ss"),new SimpleDateFormat(ResUtils.getString(R.string.interactive_chat_day_format))));
            mTvSendTime.setText(DateUtils.date2String(DateUtils.getUTCStringToLocalDate(resultBean.getCreateTime(),"yyyy-MM-dd HH:mm:ss"),new SimpleDateFormat(ResUtils.getString(R.string.interactive_chat_day_format))));
            // The getImgUrl value is handed to Utils.Base64toBitmap. The image view is made
            // visible only when that value is non-empty.
            if (!StringUtils.isEmptyString(resultBean.getImgUrl())) {
                mIvSendImg.setImageBitmap(Utils.Base64toBitmap(resultBean.getImgUrl()));
                mIvSendImg.setVisibility(View.VISIBLE);
            }
            // 设置按钮点击事件
            mBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatDetailActivity.this.finish();
                }
            });
            mIvSendImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatDetailActivity.this, SpaceImageDetailActivity.class);
                    // The IMG_URL extra is left out when the value is empty, so the receiving
                    // activity must cope with its absence.
                    if (!StringUtils.isEmptyString(resultBean.getImgUrl())) {
                        intent.putExtra("IMG_URL", resultBean.getImgUrl());
                    }
                    //传递图片位置和尺寸
                    int[] location = new int[2];
                    mIvSendImg.getLocationOnScreen(location);
                    intent.putExtra("locationX", location[0]);
                    intent.putExtra("locationY", location[1]);

                    intent.putExtra("width", mIvSendImg.getWidth());
                    intent.putExtra("height", mIvSendImg.getHeight());
                    startActivity(intent);
                    //不设置进入退出动画
                    overridePendingTransition(0, 0);
                }
            });
        }
    }
}
