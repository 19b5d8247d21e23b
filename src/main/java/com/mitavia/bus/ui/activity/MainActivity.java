/*
 * Hosts the main screen, where four view controllers share one container and a bottom navigation
 * bar switches which of them is visible. onCreate sets the layout and hides the title, then init
 * looks up the views, creates and attaches the controllers, registers them as lifecycle observers
 * and builds the navigation bar. Location updates go to the bus query and favourites controllers,
 * and a change from no network back to a connection makes bus query reload. Pressing back twice
 * within two seconds exits the app, and showGPSContacts checks that GPS is on and that
 * fine-location permission is granted.
 */
package com.mitavia.bus.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.util.app.ActivityLifecycleHelper;
import com.mitavia.baselibrary.util.net.NetworkUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.bus.R;
import com.mitavia.busbaselibrary.ui.activity.NetBaseActivity;
import com.mitavia.busquery.ui.viewcontroller.BusqueryViewController;
import com.mitavia.enterpriseinfo.viewcontroller.EnterpriseInfoViewController;
import com.mitavia.favorite.viewcontroller.FavoriteViewController;
import com.mitavia.interactive.viewcontroller.InteractiveViewController;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

import me.sugarkawhi.bottomnavigationbar.BottomNavigationBar;
import me.sugarkawhi.bottomnavigationbar.BottomNavigationEntity;

public class MainActivity extends NetBaseActivity {

    private BottomNavigationBar mPageNavigationView;
    private RelativeLayout mRlContainer;

    //公交查询
    private BusqueryViewController mBusqueryViewController;
    //个人收藏
    private FavoriteViewController mFavoriteViewController;
    //企业信息
    private EnterpriseInfoViewController mEnterpriseInfoViewController;
    //互动
    private InteractiveViewController mInteractiveViewController;

    private long mFirstTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The title bar starts hidden because the first tab, bus query, shows none.
        setTitleVisible(false);
        init();
    }

    /**
     * The order matters: the views must be found before the controllers attach to mRlContainer,
     * and the controllers must exist before the navigation listener calls them.
     */
    private void init() {
        //初始化View
        findViewById();
        //初始化模块
        initModule();
        //初始化导航栏并设置监听
        initNavigation();
    }

    /**
     * This no-argument overload exists only in this class; the calls inside it pass an id, so they
     * go to the framework's findViewById(int).
     */
    private void findViewById() {
        mPageNavigationView = (BottomNavigationBar) findViewById(R.id.pageNavigationView);
        mRlContainer = (RelativeLayout) findViewById(R.id.fragment_container);
    }

    private void initModule() {
        //增加UI模块到生命周期中
        mBusqueryViewController = new BusqueryViewController(this);
        // All four controllers attach to the same container and are then added as lifecycle
        // observers, so they receive this activity's lifecycle events.
        mBusqueryViewController.attachRoot(mRlContainer);
        getLifecycle().addObserver(mBusqueryViewController);

        mFavoriteViewController = new FavoriteViewController(this);
        mFavoriteViewController.attachRoot(mRlContainer);
        getLifecycle().addObserver(mFavoriteViewController);

        // The enterprise info controller has no entry in initNavigation, so in this class it is
        // only ever hidden.
        mEnterpriseInfoViewController = new EnterpriseInfoViewController(this);
        mEnterpriseInfoViewController.attachRoot(mRlContainer);
        getLifecycle().addObserver(mEnterpriseInfoViewController);

        mInteractiveViewController = new InteractiveViewController(this);
        mInteractiveViewController.attachRoot(mRlContainer);
        getLifecycle().addObserver(mInteractiveViewController);

        //默认显示搜索界面
        mBusqueryViewController.setVisible();
        // Only bus query starts visible, which matches navigation position 0 set in
        // initNavigation.
        mFavoriteViewController.setGone();
        mEnterpriseInfoViewController.setGone();
        mInteractiveViewController.setGone();
    }

    private void initNavigation() {
        List<BottomNavigationEntity> mEntities = new ArrayList<>();

        // The three entries become positions 0, 1 and 2, which the switch below maps to bus query,
        // favourites and interactive.
        mEntities.add(new BottomNavigationEntity(getString(R.string.bus_query), R.drawable.ico_homebus, R.drawable.ico_homebuson));
        //我的收藏
        mEntities.add(new BottomNavigationEntity(getString(R.string.favorite), R.drawable.ico_homecollect, R.drawable.ico_homecollection));
        //互动
        mEntities.add(new BottomNavigationEntity(getString(R.string.interactive), R.drawable.ico_homeinteracti, R.drawable.ico_homeinteraction, 10));

        mPageNavigationView.setEntities(mEntities);

        // Position 0 is selected to match the controller that initModule left visible.
        mPageNavigationView.setCurrentPosition(0);

        mPageNavigationView.setBnbItemSelectListener(new BottomNavigationBar.IBnbItemSelectListener() {
            @Override
            public void onBnbItemSelect(int position) {
                // Every controller is hidden first and then one is shown; because there is no
                // default case, an unlisted position would leave all of them hidden.
                hideAllViewController();
                switch (position) {
                    case 0:
                        // Tab 0 hides the title bar, while the other tabs show a title taken from
                        // the same string as their tab label.
                        setTitleVisible(false);
                        mBusqueryViewController.setVisible();
                        break;
                    case 1:
                        setTitleVisible(true);
                        setTitle(getString(R.string.favorite));
                        mFavoriteViewController.setVisible();
                        break;
                    case 2:
                        setTitleVisible(true);
                        setTitle(getString(R.string.interactive));
                        mInteractiveViewController.setVisible();
                        break;
                }
            }
        });
    }

    /**
     * 隐藏所有的界面
     */
    public void hideAllViewController() {
        mBusqueryViewController.setGone();
        mFavoriteViewController.setGone();
        mEnterpriseInfoViewController.setGone();
        mInteractiveViewController.setGone();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //当前页面返回值
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    mBusqueryViewController.onActivityResult(requestCode, resultCode, data);
                    break;
                case 2:
                    mBusqueryViewController.onActivityResult(requestCode, resultCode, data);
                    break;
                case 3:
                    mBusqueryViewController.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onLocationChanged(PositionEntity entity) {
        // Both controllers receive the same position object for each update.
        mBusqueryViewController.getLocationResult(entity);
        mFavoriteViewController.getLocationResult(entity);
    }

    @Override
    public void onNetChange(NetworkUtils.NetState netWorkState) {
        //网络由无网络-〉wifi/网络数据，需重新加载最新数据
        if (netWorkState != NetworkUtils.NetState.NET_NO && netState == NetworkUtils.NetState.NET_NO) {
            // This runs only on a change from NET_NO to another state, for example NET_NO to wifi;
            // a change between two connected states does not reload.
            mBusqueryViewController.reloadNetRecover();
        }
        // The new state is stored after the check so the next call compares against it.
        netState = netWorkState;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // uptimeMillis is unaffected by wall-clock changes. Because mFirstTime starts at 0,
            // the first press shows the hint; a press at 10000 ms followed by one at 11500 ms
            // gives a gap of 1500, which is not more than 2000, so the app exits.
            long secondtime = SystemClock.uptimeMillis();
            if ((secondtime - mFirstTime) > 2000) {
                ToastUtils.toast(R.string.again_exit);
                mFirstTime = SystemClock.uptimeMillis();
                // Returning here skips super.onKeyDown, so the default back action does not close
                // the activity on the first press.
                return false;
            } else {
                // After AppExit, control falls through to super.onKeyDown with the back key.
                ActivityLifecycleHelper.getActivityLifecycleHelper().AppExit(this);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request code passed to requestPermissions for the fine-location request.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Holds the dialog that asks the user to turn on GPS; it is only assigned when GPS is off.
     */
    public Dialog dialog;

    public boolean showGPSContacts() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // ok ends up true only when the GPS provider is enabled and, on API 23 and above, fine
        // location is already granted.
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {//开了定位服务
            // Below API 23 no runtime request is made, so an enabled GPS alone gives true.
            if (Build.VERSION.SDK_INT >= 23) {//判断是否为android6.0系统版本，如果是，需要动态添加权限
                if (ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {// 没有权限，申请权限。
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
                    // The permission grant arrives asynchronously, so the method reports false
                    // while the request is still pending.
                    ok = false;
                }
            }
        } else {

            // When GPS is off, ok stays false and the confirm dialog is shown instead.
            dialog = DialogLoader.getInstance().showConfirmDialog(this, getString(R.string.no_gps_tip), new OnDialogConfirmListener() {
                @Override
                public void onDialogConfirmListener(Dialog dialog, int which) {
                    // The parameter shadows the field, so this dismisses the dialog passed to the
                    // callback.
                    dialog.dismiss();
                    //返回开启GPS导航设置界面
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location settings; this method handles no result when the
                    // user comes back.
                    startActivity(intent);
                }
            });
        }
        return ok;
    }

}
