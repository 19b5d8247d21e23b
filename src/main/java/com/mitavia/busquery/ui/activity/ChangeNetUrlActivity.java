/*
 * Lets the user pick a city from a server-fetched list, or the city they are located in, and hands
 * the chosen CityBean back to the calling screen. onCreate binds the views, init seeds lstAllCity
 * with a location placeholder row and wires every listener, then requestCityList starts the
 * request whose answer arrives in OnHttpResponse and rebuilds the list and letter bar. Typing in
 * the search box filters lstAllCity into lstCityResult and swaps the letter bar and full list for
 * the result list. onLocationChanged stores the position and moves the adapter's locate state,
 * which the location row's click handler later reads.
 */
package com.mitavia.busquery.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.ui.widget.edittext.ClearEditText;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.net.NetworkUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfo;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfoResult;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.widgets.letterView.adapter.CityListAdapter;
import com.mitavia.busquery.ui.widgets.letterView.adapter.ResultListAdapter;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;
import com.mitavia.busquery.ui.widgets.letterView.view.LetterListView;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市
 */
public class ChangeNetUrlActivity extends NetBackableBaseActivity {

    /**
     * Search matches shared by reference with mResultListAdapter; filled by getResultCityList and
     * cleared before each non-empty search.
     */
    private ArrayList<CityBean> lstCityResult = new ArrayList<CityBean>();

    /**
     * Created in init and passed to CityListAdapter; the code here never reads it itself.
     */
    private Map<String, Integer> letterIndex;
    private ListView mCityContainer, mSearchResult;
    private LetterListView mLetterContainer;
    private ClearEditText mEtSearch;
    private Dialog mChangeUrlDialog;
    private TextView mTvNoResult;
    private CityListAdapter mCityListAdapter;
    private ResultListAdapter mResultListAdapter;
    /**
     * Full city list shared with mCityListAdapter. Index 0 holds the location placeholder: its
     * pinyin "0" sorts before any letter, and the sort is stable, so it stays first unless a short
     * name starts with a character below '0'.
     */
    private List<CityBean> lstAllCity = new ArrayList<>();

    /**
     * Last parsed server response, kept so the location row can match the located city against it.
     */
    private GetCitySerInfoResult mGetCitySerInfoResult;
    /**
     * Latest position from onLocationChanged; null until the first fix arrives.
     */
    private PositionEntity locationPositionEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.busquery_activity_changeneturl);
        setTitle(getString(R.string.busquery_change_net_url_title));
        // Views must be bound before init, which uses them all.
        findViewById();
        init();
        requestCityList();
    }

    private void findViewById() {
        mEtSearch = (ClearEditText) findViewById(R.id.busquery_et_search);
        mCityContainer = (ListView) findViewById(R.id.busquery_city_container);
        mSearchResult = (ListView) findViewById(R.id.busquery_search_result);
        mLetterContainer = (LetterListView) findViewById(R.id.busquery_letter_container);
        mTvNoResult = (TextView) findViewById(R.id.busquery_tv_noresult);
    }

    private void init() {
        // Must exist before the CityListAdapter is built from it below.
        letterIndex = new HashMap<String, Integer>();
        CityBean locationcity = new CityBean();
        locationcity.setName(getString(R.string.busquery_change_net_url_location));
        // Pinyin "0" is the placeholder marker: setLetter turns it into the location label, and
        // the comparator sorts it ahead of letters.
        locationcity.setPinyi("0");
        lstAllCity.add(locationcity);
        // Before the server answers, the bar holds only the location label.
        setLetter();
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCityList();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text enters search mode; clearing the box restores the letter bar and
                // full list.
                if (s.toString() != null && !"".equals(s.toString())) {
                    // 清空搜索结果
                    lstCityResult.clear();
                    mLetterContainer.setVisibility(View.GONE);
                    mCityContainer.setVisibility(View.GONE);
                    // Trimmed before matching, so a box of only spaces searches with "" and, since
                    // every name contains "", lists every city.
                    getResultCityList(StringUtils.getStringTrim(s.toString()));

                    // Which view shows depends on whether the synchronous filter above found
                    // anything.
                    if(lstCityResult.size() <= 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                        mSearchResult.setVisibility(View.GONE);
                    }else {
                        mTvNoResult.setVisibility(View.GONE);
                        mSearchResult.setVisibility(View.VISIBLE);
                        mResultListAdapter.notifyDataSetChanged();
                    }
                } else {
                    mLetterContainer.setVisibility(View.VISIBLE);
                    mCityContainer.setVisibility(View.VISIBLE);
                    mSearchResult.setVisibility(View.GONE);
                    mTvNoResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The adapter holds lstAllCity itself, so later edits to the list show after
        // notifyDataSetChanged.
        mCityListAdapter = new CityListAdapter(this, lstAllCity, letterIndex);
        mCityContainer.setAdapter(mCityListAdapter);
        // Locate states used here: 1 waiting, 2 located with a city name, 3 located without one
        // (set in onLocationChanged).
        mCityListAdapter.setLocateProcess(1);
        mCityContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Row 0 is the location placeholder; its taps come through the adapter's own
                // listener below.
                if(position >= 1) {
                    // A city without a server URL cannot be switched to.
                    if(StringUtils.isEmptyString(lstAllCity.get(position).getUrl())) {
                        ToastUtils.toast(R.string.busquery_change_net_url_err);
                    }else {
                        changeUrlDialog(lstAllCity.get(position));
                    }
                }
            }
        });
        mCityListAdapter.setItemClickListener(new CityListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(int locateProcess) {
                // The adapter reports the locate state at the moment the location row was tapped.
                switch (locateProcess) {
                    case 1:
                        mCityListAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // Matching needs both a position and a non-empty server city list.
                        if (locationPositionEntity == null || mGetCitySerInfoResult == null
                                || mGetCitySerInfoResult.getResult() == null || mGetCitySerInfoResult.getResult().getResult() == null
                                || mGetCitySerInfoResult.getResult().getResult().size() == 0) {
                            ToastUtils.toast(R.string.busquery_change_net_url_err);
                            return;
                        }
                        CityBean bean = null;
                        for (GetCitySerInfoResult.ResultBeanX.ResultBean resultBean : mGetCitySerInfoResult.getResult().getResult()) {
                            // Substring match with the first hit winning: a located name "Foo
                            // City" matches a server entry named "Foo". The bean keeps the located
                            // name but takes every other field from the server entry.
                            if (locationPositionEntity.getCity().contains(resultBean.getName())) {
                                bean = new CityBean();
                                bean.setName(locationPositionEntity.getCity());
                                bean.setPinyi(resultBean.getShortName());
                                bean.setGroupCode(resultBean.getGroupCode());
                                bean.setGroupId(resultBean.getGroupId());
                                bean.setGroupName(resultBean.getGroupName());
                                bean.setUrl(resultBean.getUrl());
                                bean.setFileUrl(resultBean.getFileUrl());
                                break;
                            }
                        }
                        if (bean != null) {
                            changeUrlDialog(bean);
                        } else {
                            ToastUtils.toast(R.string.busquery_change_net_url_no_city);
                        }
                        break;
                    case 3:
                        mCityListAdapter.notifyDataSetChanged();
                        // State 3 means no city name came back; if GPS is off, a dialog offers to
                        // open the system location settings.
                        if(!NetworkUtils.isGpsEnabled()) {
                            Dialog dialog = DialogLoader.getInstance().showConfirmDialog(ChangeNetUrlActivity.this,
                                    getString(R.string.busquery_no_gps_tip), new OnDialogConfirmListener() {
                                        @Override
                                        public void onDialogConfirmListener(Dialog dialog, int whichButton) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.show();
                        }
                        break;
                }
            }
        });
        // Shares lstCityResult, which the text watcher refills before each notifyDataSetChanged.
        mResultListAdapter = new ResultListAdapter(this, lstCityResult);
        mSearchResult.setAdapter(mResultListAdapter);
        mSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes lstCityResult, not lstAllCity.
                if(StringUtils.isEmptyString(lstCityResult.get(i).getUrl())) {
                    ToastUtils.toast(R.string.busquery_change_net_url_err);
                }else {
                    changeUrlDialog(lstCityResult.get(i));
                }
            }
        });
    }

    /**
     * Appends to lstCityResult without clearing (the caller clears), then orders matches by pinyin
     * initial.
     */
    private void getResultCityList(String keyword) {
        for(CityBean city : lstAllCity){
            // A city matches if its name contains the keyword, or its pinyin's first character
            // equals the lower-cased keyword. So keyword "B" matches pinyin "bj", but "bj" matches
            // no pinyin, since only one character is compared. Keyword "0" also matches the
            // placeholder.
            if (city.getName().contains(keyword) || (!StringUtils.isEmptyString(city.getPinyi()) && StringUtils.isEqualsString(city.getPinyi().substring(0, 1), keyword.toLowerCase()))) {
                lstCityResult.add(city);
            }
        }
        Collections.sort(lstCityResult, comparator);
    }

    /**
     * 设置字母栏信息
     */
    private void setLetter() {
        // Letters are collected in list order, so after sorting they come out ascending; a repeat
        // initial is skipped. Pinyins "0", "bj", "bd", "sh" give [location label, "B", "S"].
        List<String> lstLetter = new ArrayList<String>();
        for(int i = 0; i < lstAllCity.size(); i++){
            if(StringUtils.isEqualsString(lstAllCity.get(i).getPinyi(), "0")) {
                lstLetter.add(ResUtils.getString(R.string.busquery_change_net_url_location));
            } else if (!lstLetter.contains(lstAllCity.get(i).getPinyi().substring(0, 1).toUpperCase())) {
                // 添加字母栏
                lstLetter.add(lstAllCity.get(i).getPinyi().substring(0, 1).toUpperCase());
            }
        }
        String[] letter = new String[lstLetter.size()];
        for(int i = 0; i < lstLetter.size(); i++){
            letter[i] = lstLetter.get(i);
        }
        // Rebuilds the bar each time the list changes.
        mLetterContainer.setup(this, letter);
    }

    /**
     * 请求城市列表
     */
    private void requestCityList() {
        // The progress dialog closes in OnHttpResponse, whatever the result code.
        showProgressDialog(getString(R.string.busquery_loading_data));
        BusHttpRequestTask.requestCityList(mHttpRequestTask, new GetCitySerInfo());
    }

    /**
     * 切换地址
     */
    public void changeUrlDialog(CityBean cityBean) {
        // Despite the method name, no dialog is shown: the city is returned under extra "item"
        // with RESULT_OK and the screen closes at once.
        Intent intent = new Intent();
        intent.putExtra("item", cityBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Orders only by the first pinyin character, case-sensitively, so uppercase sorts before
     * lowercase. Both branches return the same value, so ties give 0 and the stable sort keeps
     * their earlier order.
     */
    private Comparator comparator = new Comparator<CityBean>() {

        @Override
        public int compare(CityBean lhs, CityBean rhs) {
            String lhsLetter = lhs.getPinyi().substring(0, 1);
            String rhsLetter = rhs.getPinyi().substring(0, 1);
            int flag = lhsLetter.compareTo(rhsLetter);
            if (flag == 0) {
                return lhsLetter.compareTo(rhsLetter);
            } else {
                return flag;
            }
        }
    };

    @Override
    public void OnHttpResponse(String statusCode, String resultCode, String response) {
        // Dismissed for every response, before dispatching on the result code.
        super.OnHttpResponse(statusCode, resultCode, response);
        dismissProgressDialog();
        switch (resultCode) {
            case "UI_REQUEST_NET_ERROR": //网络异常
                showOffline();
                break;
            case "UI_REQUEST_ERROR": //服务器异常
                showServiceErr();
                break;
            case "BUS_CITYSERINFO": //城市列表信息
                LoggerUtil.LogD("城市列表" + response);
                mGetCitySerInfoResult = JsonUtil.fromJson(response, GetCitySerInfoResult.class);
                // A non-zero state is a server-side failure; the server's info text is shown when
                // present.
                if (mGetCitySerInfoResult.getState() != 0) {
                    if (!StringUtils.isEmptyString(mGetCitySerInfoResult.getInfo())) {
                        showGetDataErr(mGetCitySerInfoResult.getInfo());
                    } else {
                        showGetDataErr();
                    }
                } else {
                    showContent();
                    // Content is shown even when the payload has no list; lstAllCity then keeps
                    // its previous rows.
                    if (mGetCitySerInfoResult.getResult() != null && mGetCitySerInfoResult.getResult().getResult() != null) {
                        // Clearing and re-adding the placeholder keeps a retry from duplicating
                        // rows and keeps the placeholder first.
                        lstAllCity.clear();
                        CityBean locationcity = new CityBean();
                        locationcity.setName(getString(R.string.busquery_change_net_url_location));
                        locationcity.setPinyi("0");
                        lstAllCity.add(locationcity);
                        CityBean city;
                        for (GetCitySerInfoResult.ResultBeanX.ResultBean resultBean : mGetCitySerInfoResult.getResult().getResult()) {
                            city = new CityBean();
                            city.setName(resultBean.getName());
                            city.setPinyi(resultBean.getShortName());
                            city.setGroupCode(resultBean.getGroupCode());
                            city.setGroupId(resultBean.getGroupId());
                            city.setGroupName(resultBean.getGroupName());
                            city.setUrl(resultBean.getUrl());
                            city.setFileUrl(resultBean.getFileUrl());
                            lstAllCity.add(city);
                        }
                        // Sort before setLetter, because the letter bar follows list order.
                        Collections.sort(lstAllCity, comparator);
                        setLetter();
                        mCityListAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onLocationChanged(PositionEntity entity) {
        super.onLocationChanged(entity);
        // Kept for the match against server cities when the location row is tapped.
        locationPositionEntity = entity;
        // An empty city name moves the row to state 3, where tapping it checks GPS; otherwise
        // state 2 with the city name shown.
        if (StringUtils.isEmptyString(entity.getCity())) {
            mCityListAdapter.setLocateProcess(3);
            mCityListAdapter.notifyDataSetChanged();
        } else {
            mCityListAdapter.setCurrentCity(entity.getCity());
            mCityListAdapter.setLocateProcess(2);
            mCityListAdapter.notifyDataSetChanged();
        }
    }
}
