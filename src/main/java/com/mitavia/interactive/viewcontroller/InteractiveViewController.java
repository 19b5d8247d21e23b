/*
 * Builds a screen with a grid of four entries and routes a tap on an entry to an activity or a
 * version dialog. Each entry's title, icon and color sit at the same index of three parallel
 * arrays. After the base class inflates the layout given by resLayoutId, onCreatedView first
 * locates the grid, then init fills the arrays, attaches an adapter and installs the click
 * listener. The position passed to the listener is the array index, so the order of the arrays and
 * of the switch cases must match.
 */
package com.mitavia.interactive.viewcontroller;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.mitavia.baselibrary.util.app.AppUtils;
import com.mitavia.busbaselibrary.ui.viewcontroller.NetViewController;
import com.mitavia.interactive.R;
import com.mitavia.interactive.activity.DownloadActivity;
import com.mitavia.interactive.activity.LostFoundActivity;
import com.mitavia.interactive.activity.NoticeActivity;
import com.mitavia.interactive.adapter.InteractiveAdapter;
import com.mitavia.interactive.utils.Utils;
import com.mitavia.interactive.widgets.NineRectangleGridView;
import com.mitavia.interactive.widgets.imageDialog.ImageDialog;

public class InteractiveViewController extends NetViewController {

    /**
     * 标题
     */
    private String[] INTERACTIVE_TXT;

    /**
     * 图标
     */
    private int[] INTERACTIVE_ICON;

    /**
     * 图标颜色
     */
    private int[] INTERACTIVE_ITEM_COLOR;

    /**
     * 点击动画
     */
    private Animation mAnimation;

    private NineRectangleGridView mGridView;

    public InteractiveViewController(Context context) {
        super(context);
    }

    @Override
    protected int resLayoutId() {
        return R.layout.interactive_viewcontroller;
    }

    @Override
    protected void onCreatedView(View rootView) {
        super.onCreatedView(rootView);
        // Must come before init, which sets the selector, adapter and listener on the grid found
        // here and would fail on a null grid otherwise.
        findViewById(rootView);
        init();
    }

    // FIXME: 点击响应应提供统一的接口
    private void init() {
        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.interactive_anim_click);
        // Indexes 0 to 3 here must line up with the icon and color arrays below and with the cases
        // in the click listener.
        INTERACTIVE_TXT = new String[]{
                getContext().getString(R.string.interactive_lost_found),
                getContext().getString(R.string.interactive_dashboard),
                getContext().getString(R.string.interactive_appdownload),
                getContext().getString(R.string.interactive_about)
        };
        INTERACTIVE_ICON =
                new int[]{R.drawable.interactive_ico_lose, R.drawable.interactive_ico_news, R.drawable.interactive_ico_loadown,
                        R.drawable.interactive_ico_about};
        INTERACTIVE_ITEM_COLOR = new int[]{Utils.getColor(getContext(), R.color.interactive_lost_found),
                Utils.getColor(getContext(), R.color.interactive_dash_board),
                Utils.getColor(getContext(), R.color.interactive_app_download),
                Utils.getColor(getContext(), R.color.interactive_app_about),
        };
        // A color of 0 is fully transparent, so a pressed item shows no selector highlight.
        mGridView.setSelector(new ColorDrawable(0));
        InteractiveAdapter interactiveAdapter = new InteractiveAdapter(getContext(), INTERACTIVE_TXT, INTERACTIVE_ICON,INTERACTIVE_ITEM_COLOR);
        mGridView.setAdapter(interactiveAdapter);
        interactiveAdapter.notifyDataSetChanged();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // The one animation loaded in init plays on whichever item view was tapped, and
                // the action below runs right away without waiting for it to end.
                view.startAnimation(mAnimation);
                switch (position) {
                    case 0:
                        startActivity(LostFoundActivity.class);
                        break;
                    case 1:
                        startActivity(NoticeActivity.class);
                        break;
                    case 2:
                        startActivity(DownloadActivity.class);
                        break;
                    case 3:
                        // Position 3 shows the app version in an ImageDialog. Only a negative
                        // button is set, so the dialog's cancel button stays hidden and its ok
                        // button carries the interactive_know text.
                        final ImageDialog.Builder builderScreen = new ImageDialog.Builder(getContext());
                        builderScreen.setTitle(getContext().getString(R.string.interactive_version));
                        // For a version name such as 1.2.0 the message reads V1.2.0.
                        builderScreen.setMessage("V" + AppUtils.getAppVersionName());
                        builderScreen.setNegativeButton(getContext().getString(R.string.interactive_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The builder's click handler does not dismiss on its own, so this
                                // listener has to close the dialog.
                                dialog.dismiss();
                            }
                        });
                        builderScreen.create().show();
                        break;
                }
            }
        });
    }


    private void findViewById(View rootView) {
        mGridView = (NineRectangleGridView) rootView.findViewById(R.id.interactive_gv);
    }
}
