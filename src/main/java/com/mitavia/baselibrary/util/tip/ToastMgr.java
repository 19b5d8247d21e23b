/*
 * Shows a short, centred toast with a message and a status icon, reusing one Toast and one
 * inflated view held in static fields. The first call to any of the three static methods creates
 * an instance with the context from LenzUI, and that constructor fills the static contentView and
 * currentToast. Later calls only change the text and icon and show the same Toast again. The
 * methods are synchronized on the class, so the lazy setup and the edits to the shared view cannot
 * interleave across threads.
 */
package com.mitavia.baselibrary.util.tip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavia.baselibrary.LenzUI;
import com.mitavia.baselibrary.R;

/**
 * 自定义消息提示类
 */
public class ToastMgr {

    private static Toast toast = null;
    private static Toast currentToast = null;
    private static View contentView = null;
    private static TextView text = null;
    private static ToastMgr _instance = null;

    @SuppressLint("WrongConstant")
    public ToastMgr(Context context) {
        //创建view
        contentView = LayoutInflater.from(context).inflate(R.layout.util_layout_toast_msg, null);
        //创建toast
        currentToast = new Toast(context);
        //设定toast显示时长
        currentToast.setDuration(Toast.LENGTH_SHORT);
        //设定toast的位置
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        //将view装载到toast中
        currentToast.setView(contentView);
    }

    /**
     * 成功Toast
     *
     * @param text
     */
    public static synchronized void toastSucc(String text) {
        // The constructor is what assigns contentView and currentToast, so this check must run
        // before they are read; _instance itself is only ever tested for null.
        if (_instance == null) {
            _instance = new ToastMgr(LenzUI.getContext());
        }

        // The message view is looked up in the shared layout on every call, so the last caller's
        // text replaces any earlier one.
        TextView message = (TextView) contentView.findViewById(R.id.message);
        message.setText(text);

        ImageView ivType = (ImageView) contentView.findViewById(R.id.iv_toast_type);
        // The status icon is set as the ImageView background rather than its image, and only the
        // drawable differs between the three methods.
        ivType.setBackgroundResource(R.drawable.util_ui_toast_succ);

        // The duration is set again here even though the constructor set the same value, so every
        // kind of toast shows as LENGTH_SHORT.
        currentToast.setDuration(Toast.LENGTH_SHORT);

        currentToast.show();
    }

    /**
     * 失败Toast
     *
     * @param text
     */
    public static synchronized void toastFail(String text) {
        if (_instance == null) {
            _instance = new ToastMgr(LenzUI.getContext());
        }

        TextView message = (TextView) contentView.findViewById(R.id.message);
        message.setText(text);

        ImageView ivType = (ImageView) contentView.findViewById(R.id.iv_toast_type);
        ivType.setBackgroundResource(R.drawable.util_ui_taost_fail);

        currentToast.setDuration(Toast.LENGTH_SHORT);

        currentToast.show();
    }

    /**
     * 警告Toast
     *
     * @param text
     */
    public static synchronized void toastWaring(String text) {
        if (_instance == null) {
            _instance = new ToastMgr(LenzUI.getContext());
        }

        TextView message = (TextView) contentView.findViewById(R.id.message);
        message.setText(text);

        ImageView ivType = (ImageView) contentView.findViewById(R.id.iv_toast_type);
        ivType.setBackgroundResource(R.drawable.util_ui_toast_warking);

        currentToast.setDuration(Toast.LENGTH_SHORT);

        currentToast.show();
    }
}
