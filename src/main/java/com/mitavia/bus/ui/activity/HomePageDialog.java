/*
 * Builds a privacy-consent dialog with a title, a body text that holds a clickable agreement link,
 * and cancel and confirm buttons. Callers must call builder() first, because it inflates the
 * layout, creates the Dialog and assigns every view field; each setter then returns this for
 * chaining, and show() displays the result. The confirm button dismisses the dialog after running
 * its listener, while the cancel button only runs its listener, so closing on cancel is left to
 * that listener or to dismiss().
 */
package com.mitavia.bus.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.bus.R;

public class HomePageDialog {

    private TextView tv_title, tv_cancel, tv_confirm;
    private TextView tv_content;
    private Dialog dialog;
    private Display display;
    private LinearLayout lLayout_bg;
    private Context context;

    public HomePageDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display is kept so that builder() can size the panel from the screen width.
        display = windowManager.getDefaultDisplay();
    }

    public HomePageDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.homepage_dialog, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // The panel width is 85% of the display width, truncated by the int cast (1080 px gives
        // 918), and its height wraps its content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public HomePageDialog setTitle(String title) {
        // TextUtils.isEmpty covers both null and "", so either falls back to the default title.
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("隐私协议");
        } else {
            tv_title.setText(title);
        }
        return this;
    }

    public HomePageDialog setContetn(final String content, final View.OnClickListener listener) {
        // The content argument is inserted twice, once into this intro sentence and once into the
        // link text below; the leading tabs indent the paragraph.
        String mStart = String.format("\t\t\t欢迎您使用%sAPP，当您使用我们的产品或服务时，我们可能会收集和使用您的相关信息。使用我们的产品前务必仔细阅读示例出行用户隐私政策。如您同意", content);
        SpannableString spanStrStart = new SpannableString(mStart);

        // Only this middle piece gets the span, which covers it from 0 to its full length, so only
        // the agreement name reacts to taps.
        SpannableString spanStrClick = new SpannableString(String.format("《%s隐私协议》", content));
        SpannableString spanStrEnd = new SpannableString("，请点击同意使用我们的产品和服务。我们将保证您的用户信息安全。");

        //部分文字点击事件
        spanStrClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The listener is called as is, so a null listener throws when the link is tapped.
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super runs first so the default link state is applied, then the colour is forced
                // to rgb(17, 104, 226) and the underline is removed.
                ds.setColor(Color.rgb(17, 104, 226));
                ds.setUnderlineText(false);
            }
        }, 0, spanStrClick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // append adds to any text already in the view, so calling this method twice shows the
        // paragraph twice.
        tv_content.append(spanStrStart);
        tv_content.append(spanStrClick);
        tv_content.append(spanStrEnd);

        // Without LinkMovementMethod the ClickableSpan would never receive the tap.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public HomePageDialog setCancelColor(int color) {
        tv_cancel.setBackgroundColor(color);
        return this;
    }

    public HomePageDialog setConfirmColor(int color) {
        tv_confirm.setBackgroundColor(color);
        return this;
    }

    public HomePageDialog setCancelable(boolean cancel) {
        // Like the other setters, this needs builder() to have run first, otherwise dialog is
        // still null.
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置确定按钮回调事件
     *
     * @param text     按钮text
     * @param listener 回调事件
     */
    public HomePageDialog setPositiveButton(String text, final View.OnClickListener listener) {
        // Only the exact empty string falls back to the string resource; unlike setTitle, null is
        // passed straight to setText.
        if ("".equals(text)) {
            tv_confirm.setText(R.string.confirm);
        } else {
            tv_confirm.setText(text);
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                // The dialog is closed after the caller's listener returns, so the listener still
                // runs while the dialog is showing.
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置取消按钮回调事件
     *
     * @param text     按钮text
     * @param listener 回调事件
     */
    public HomePageDialog setNegativeButton(String text, final View.OnClickListener listener) {
        if ("".equals(text)) {
            tv_cancel.setText(R.string.cancel);
        } else {
            tv_cancel.setText(text);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here: pressing cancel leaves the dialog open unless the listener
                // closes it.
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * 显示Dialog
     */
    public void show() {
        // Before builder() has run, dialog is null and show does nothing.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 取消显示Dialog
     */
    public void dismiss() {
        // isShowing already checks for null, so dismiss is a no-op before builder() or when the
        // dialog is hidden.
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }
}
