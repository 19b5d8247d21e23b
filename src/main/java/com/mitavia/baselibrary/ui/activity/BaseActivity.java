/*
 * Wraps every screen's layout in a shared frame. The first setContentView call inflates the base
 * layout, caches the title bar views and the MultipleStatusView, and adds the screen's content
 * into that view. The title text follows the activity title through onTitleChanged. The title bar
 * setters use the cached views, so they work only after setContentView has run. One loading dialog
 * is tracked in a field so that repeated show calls do not stack dialogs.
 */
package com.mitavia.baselibrary.ui.activity;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;

/**
 * Every screen's base: a title bar (left back button, title) above a MultipleStatusView that holds
 * the screen's own layout. Both setContentView forms end in setContentView(View).
 */
public class BaseActivity extends AppCompatActivity {

    private View mTitleBar;
    private TextView mTitleLeft;
    private TextView mTitleText;
    private MultipleStatusView mContentLayout;
    private LoadingDialog mLoadingDialog;

    /**
     * The base inflate runs only while mContentLayout is null, so a second setContentView adds to
     * the same frame instead of replacing it. The title is copied here because onTitleChanged may
     * have fired before these views existed.
     */
    private void ensureBaseLayout() {
        if (mContentLayout == null) {
            super.setContentView(R.layout.core_activity_base);
            mTitleBar = findViewById(R.id.core_title_bar);
            mTitleLeft = findViewById(R.id.core_title_left);
            mTitleText = findViewById(R.id.core_title_text);
            mContentLayout = findViewById(R.id.core_content_layout);
            mTitleText.setText(getTitle());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        ensureBaseLayout();
        // Inflating against mContentLayout without attaching gives the view that parent's layout
        // params. The call then goes to the View overload below, which does the adding.
        setContentView(getLayoutInflater().inflate(layoutResID, mContentLayout, false));
    }

    @Override
    public void setContentView(View view) {
        ensureBaseLayout();
        mContentLayout.addView(view);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // This is null before the base layout is built, for example when the title is set in
        // onCreate before setContentView.
        if (mTitleText != null) {
            mTitleText.setText(title);
        }
    }

    public MultipleStatusView getContentLayout() {
        return mContentLayout;
    }

    public void setTitleVisible(boolean visible) {
        mTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftVisible(boolean visible) {
        mTitleLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        mTitleLeft.setOnClickListener(listener);
    }

    public void setTitleBackground(@ColorRes int colorId) {
        mTitleBar.setBackgroundColor(ContextCompat.getColor(this, colorId));
    }

    public void setTitleTextColor(@ColorRes int colorId) {
        int color = ContextCompat.getColor(this, colorId);
        mTitleText.setTextColor(color);
        mTitleLeft.setTextColor(color);
    }

    /**
     * While a dialog is showing, further calls change nothing.
     */
    public void showProgressDialog(String msg) {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            // DialogLoader only builds the dialog, so it is shown here.
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(this, msg);
            mLoadingDialog.show();
        }
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(this, cancelable, msg);
            mLoadingDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the field makes the next showProgressDialog build a new dialog with its own
            // message.
            mLoadingDialog = null;
        }
    }
}
