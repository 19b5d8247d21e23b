/*
 * Shows short toasts through LenzUI's context; the resource-id form looks the text up and then
 * hands it to the text form.
 */
package com.mitavia.baselibrary.util.tip;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.mitavia.baselibrary.LenzUI;

public class ToastUtils {

    public static void toast(@StringRes int id) {
        toast(LenzUI.getContext().getString(id));
    }

    public static void toast(String text) {
        Toast.makeText(LenzUI.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
