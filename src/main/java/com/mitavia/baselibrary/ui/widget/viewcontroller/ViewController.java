/*
 * ViewController is an abstract controller that builds a view into a given root. attachRoot
 * inflates a base layout and finds its MultipleStatusView. It then nests the subclass layout
 * inside that view and hands the subclass layout to onCreatedView. attachRoot must run before the
 * visibility, view and content-layout getters are used. The class also offers activity-start
 * helpers that work from the stored context, a single managed loading dialog, and a stored
 * listener for passing typed data.
 */
package com.mitavia.baselibrary.ui.widget.viewcontroller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.application.LenzApplicationLike;
import com.mitavia.baselibrary.ui.function.lifecycle.Lifecycle;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.util.app.ActivityUtils;

public abstract class ViewController<T> implements Lifecycle {
    /**
     * Context given at construction; inflation, dialogs and activity starts all go through it.
     */
    private Context mContext;
    /**
     * ViewController的Base Layout，方便布局的显示隐藏
     */
    private View mView;
    /**
     * Subclass layout inflated from resLayoutId(), placed inside the status view and passed to
     * onCreatedView.
     */
    private View mContainer;
    /**
     * Dialog owned by the progress methods; null until first shown and again after dismissal.
     */
    private LoadingDialog mLoadingDialog;

    public void setOnDataTransmissionListener(OnDataTransmissionListener mOnDataTransmissionListener) {
        this.mOnDataTransmissionListener = mOnDataTransmissionListener;
    }

    public OnDataTransmissionListener getOnDataTransmissionListener() {
        return mOnDataTransmissionListener;
    }

    /**
     * Only stored and returned here; nothing in this class calls it.
     */
    private OnDataTransmissionListener mOnDataTransmissionListener;

    public ViewController(Context context) {
        mContext = context;
    }

    /**
     * Status view found in the base layout that wraps mContainer; null until attachRoot runs.
     */
    private MultipleStatusView mMultipleStatusView;

    public MultipleStatusView getContentLayout() {
        return mMultipleStatusView;
    }

    /**
     * Both layouts are inflated without attaching, then the base is added to root once, so a
     * second call adds another copy and replaces the fields.
     */
    public void attachRoot(ViewGroup root) {
        int resLayoutId = resLayoutId();
        // A zero or negative id is rejected before any inflation, so root is left unchanged.
        if (resLayoutId <= 0) {
            throw new IllegalStateException("Please check your layout id in resLayoutId() method");
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.viewcontroller_base, root, false);
        mMultipleStatusView = (MultipleStatusView) mView.findViewById(R.id.viewcontroller_layout_container);
        mContainer = LayoutInflater.from(mContext).inflate(resLayoutId, root, false);
        mMultipleStatusView.addView(mContainer);
        root.addView(mView);

        // Called last, so the subclass receives views already placed in the hierarchy.
        onCreatedView(mContainer);
    }

    /**
     * Must return a positive layout resource id, or attachRoot throws.
     */
    protected abstract int resLayoutId();

    protected abstract void onCreatedView(View containView);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);


    /**
     * 隐藏该ViewController
     */
    public void setGone() {
        // Acts on the base view, so the status view and content hide together; mView is null
        // before attachRoot.
        mView.setVisibility(View.GONE);
    }

    /**
     * 显示该ViewController
     */
    public void setVisible() {
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取该ViewController对应view的可见状况
     *
     * @return View.GONE/View.VISIBLE/View.INVISIBLE
     */
    public int getViewContrllerVisibility() {
        return mView.getVisibility();
    }

    public Context getContext() {
        return mContext;
    }

    public View getView() {
        return mView;
    }

    public void startActivity(Class<? extends Activity> actCls) {
        Context context = getContext();
        // With no context, the application context from LenzApplicationLike is used instead.
        if (context == null) {
            context = LenzApplicationLike.getInstance().getApplication();
        }
        context.startActivity(new Intent(context, actCls));
    }

    public void startActivityIntent(Intent intent) {
        Context context = getContext();
        if (context == null) {
            context = LenzApplicationLike.getInstance().getApplication();
        }
        context.startActivity(intent);
    }

    public void startActivityForResult(Class<? extends Activity> actCls, int requestCode) {
        try {
            // Only an Activity can deliver results, so one is resolved from the context; if none
            // is found nothing starts, and exceptions are printed rather than thrown.
            Activity context = ActivityUtils.findActivity(getContext());
            if (context != null) {
                context.startActivityForResult(new Intent(context, actCls), requestCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            // Same resolution and error handling as the class-based overload.
            Activity context = ActivityUtils.findActivity(getContext());
            if (context != null) {
                context.startActivityForResult(intent, requestCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog(String msg) {
        // A dialog still showing is kept, so a second call neither shows it again nor changes its
        // message.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = DialogLoader.getInstance()
                    .showLoadingDialog(getContext(), msg);
            mLoadingDialog.show();
        }
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        // Same guard as the one-argument version; cancelable only affects a newly created dialog.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = DialogLoader.getInstance()
                    .showLoadingDialog(getContext(), cancelable, msg);
            mLoadingDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the field lets the next showProgressDialog call create a fresh dialog.
            mLoadingDialog = null;
        }
    }

    public interface OnDataTransmissionListener {
        /**
         * Carries an int type and an untyped payload; nothing here fixes their meaning.
         */
        void onDataTransmissionListener(int type, Object data);
    }
}
