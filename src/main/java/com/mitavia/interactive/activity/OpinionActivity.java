/*
 * Runs a two-tab feedback screen: one tab collects a message, a phone number or QQ and an optional
 * cropped photo and posts them as an Advice, and the other shows a paged, pull-to-refresh list of
 * feedback for the contact last saved in preferences. Both requests go through the inherited HTTP
 * task, and their replies are handled in OnHttpResponse, which branches on the request tags
 * BUS_ADVICES and BUS_ADVICE. The list state lives in mOpinionList, mPageIndex and mStatus. A
 * refresh clears the list and resets the page to 1, a load-more bumps the page first, and a failed
 * load-more undoes that bump. A photo goes from the camera or gallery through a crop step and ends
 * as a Base64 JPEG string in mImageByte, which the submit sends.
 */
package com.mitavia.interactive.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.bottomsheet.BottomSheet;
import com.mitavia.baselibrary.ui.widget.edittext.materialedittext.MaterialEditText;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.SmartRefreshLayout;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.api.RefreshLayout;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.header.ClassicsHeader;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.listener.OnLoadMoreListener;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.listener.OnRefreshListener;
import com.mitavia.baselibrary.ui.widget.recyclerview.smartrefresh.layout.util.DynamicTimeFormat;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.ui.widget.statelayout.Status;
import com.mitavia.baselibrary.util.app.AppUtils;
import com.mitavia.baselibrary.util.app.PathUtils;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.display.ImageUtils;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.baselibrary.util.tip.ToastUtils;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.bean.opinion.Advice;
import com.mitavia.busbaselibrary.net.bean.opinion.Advices;
import com.mitavia.busbaselibrary.net.bean.opinion.GetFeedBackResult;
import com.mitavia.busbaselibrary.net.bean.opinion.GetOpinionResult;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.busbaselibrary.ui.activity.NetBackableBaseActivity;
import com.mitavia.interactive.R;
import com.mitavia.interactive.adapter.OpinionAdapter;
import com.mitavia.interactive.utils.Utils;
import com.mitavia.interactive.widgets.BadgeView;
import com.mitavia.interactive.widgets.SegmentControlView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OpinionActivity extends NetBackableBaseActivity {

    /**
     * Request codes for the picker flows: the gallery and camera results both start a crop, whose
     * result comes back as CODE_RESULT_REQUEST.
     */
    private static final int CODE_GALLERY_REQUEST = 0;
    private static final int CODE_CAMERA_REQUEST = 1;
    private static final int CODE_RESULT_REQUEST = 2;
    /**
     * Camera output Uri, set in showDialog before the camera starts and read again when the camera
     * result arrives.
     */
    private Uri imageUri;
    /**
     * Uri of the file the crop writes to, and the one read back into a bitmap when the crop result
     * arrives.
     */
    private Uri cropImageUri;
    private File photoFile;
    private File cropPhotoFile;
    private ByteArrayOutputStream mBaos;
    private Button mBtnSubmit;
    private ImageView mIvAddPhoto;
    /**
     * Base64 text of the cropped photo as JPEG. An empty string means no photo is attached; it is
     * cleared when the badge removes the photo and after a successful submit.
     */
    private String mImageByte = "";
    private SmartRefreshLayout mSrl;
    private RecyclerView mRv;
    private OpinionAdapter mOpinionAdapter;
    /**
     * 1-based page of the feedback list; onLoadMore increments it before requesting and the
     * failure branches decrement it.
     */
    private int mPageIndex = 1;
    private LinearLayout mBodyLayout;
    private MultipleStatusView mStatefulLayout;
    private MaterialEditText mEtIdea;
    private MaterialEditText mEtPhoneOrQQ;
    private SegmentControlView mSegmentControlView;
    private String[] OPINIONTAB;
    /**
     * The same list instance is given to the adapter, so it is only changed in place and followed
     * by notifyDataSetChanged. An empty list is read as meaning the pending reply belongs to a
     * refresh.
     */
    private List<GetFeedBackResult.Result.ResultBean> mOpinionList;
    private ClassicsHeader mClassicsHeader;
    private BusSPUtil mBusSPUtil;
    private BadgeView mBadge;
    /**
     * Set here only to NO_NET or EMPTY. While either is set, the next good list reply restores the
     * content view and load-more.
     */
    private Status mStatus;
    private Advice mAdvice;
    private Bitmap mBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interactive_opinion_activity);
        setTitle(getResources().getString(R.string.interactive_opinion));
        setLeftVisible(true);
        findViewById();
        init();
    }

    @Override
    public void OnHttpResponse(String statusCode, String resultCode, String response) {
        super.OnHttpResponse(statusCode, resultCode, response);
        dismissProgressDialog();
        switch (resultCode) {
            case "UI_REQUEST_NET_ERROR":
                if (StringUtils.isEqualsString(statusCode, "BUS_ADVICES")) {
                    mStatus = Status.NO_NET;
                    // An empty list means the failed request was a refresh or first page, so the
                    // whole list is replaced by the no-network view and load-more is turned off.
                    // Otherwise the rows already shown stay, the load-more spinner stops and the
                    // page steps back, so the next load-more asks for the failed page again.
                    if (mOpinionList.size() == 0) {
                        mStatefulLayout.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                        mSrl.finishRefresh();
                        mSrl.setEnableLoadMore(false);
                    } else {
                        mPageIndex--;
                        mSrl.finishLoadMore();
                        ToastUtils.toast(R.string.interactive_loadmore_err);
                    }
                } else if (StringUtils.isEqualsString(statusCode, "BUS_ADVICE")) {
                    ToastUtils.toast(com.mitavia.busbaselibrary.R.string.net_err_refresh);
                }
                break;
            // A request error is treated exactly like a network error, with the same list
            // rollback.
            case "UI_REQUEST_ERROR":
                if (StringUtils.isEqualsString(statusCode, "BUS_ADVICES")) {
                    mStatus = Status.NO_NET;
                    if (mOpinionList.size() == 0) {
                        mStatefulLayout.showNoNetwork(ResUtils.getString(com.mitavia.busbaselibrary.R.string.net_err_refresh));
                        mSrl.finishRefresh();
                        mSrl.setEnableLoadMore(false);
                    } else {
                        mPageIndex--;
                        mSrl.finishLoadMore();
                        ToastUtils.toast(R.string.interactive_loadmore_err);
                    }
                } else if (StringUtils.isEqualsString(statusCode, "BUS_ADVICE")) {
                    ToastUtils.toast(com.mitavia.busbaselibrary.R.string.net_err_refresh);
                }
                break;
            case "BUS_ADVICES":
                GetFeedBackResult feedBackRlt = JsonUtil.fromJson(response, GetFeedBackResult.class);
                if (feedBackRlt.getState() == 0) {
                    if (null != feedBackRlt.getResult().getResult()) {
                        // Coming back from a no-network or empty state, the no-more-data flag is
                        // cleared and the list view and load-more are turned back on before the
                        // rows are added.
                        if (mStatus == Status.NO_NET || mStatus == Status.EMPTY) {
                            mSrl.resetNoMoreData();
                            mStatefulLayout.showContent();
                            mSrl.setEnableLoadMore(true);
                        }
                        // An empty list here means this reply answers a refresh. An empty first
                        // page then switches to the empty view and turns load-more off.
                        if (mOpinionList.size() == 0) {
                            mSrl.finishRefresh();
                            if (feedBackRlt.getResult().getResult().size() == 0) {
                                mStatus = Status.EMPTY;
                                mStatefulLayout.showEmpty(ResUtils.getString(R.string.interactive_no_opinion_data));
                                mSrl.setEnableLoadMore(false);
                            }
                        } else {
                            mSrl.finishLoadMore();
                        }
                        // Paging stops when the page is past the server's page count or a page
                        // brings fewer than 10 rows. For example, page 2 returning 7 rows, or page
                        // 4 of 3, ends loading.
                        if (mPageIndex > feedBackRlt.getResult().getPageCount() || feedBackRlt.getResult().getResult().size() < 10) {
                            mSrl.finishLoadMoreWithNoMoreData();
                        }
                        // Rows are appended after the spinners finish. For an empty first page
                        // this adds nothing, and the empty view set above stays.
                        mOpinionList.addAll(feedBackRlt.getResult().getResult());
                        mOpinionAdapter.notifyDataSetChanged();
                    }
                } else {

                    // A non-zero state ends the refresh or the load-more, whose page steps back,
                    // and shows the server's info text in the empty view, or a generic error when
                    // the text is empty. The next good reply shows the list again.
                    mStatus = Status.EMPTY;
                    if (mOpinionList.size() == 0) {
                        mSrl.finishRefresh();
                    } else {
                        mPageIndex--;
                        mSrl.finishLoadMore();
                    }
                    if (!StringUtils.isEmptyString(feedBackRlt.getInfo())) {
                        mStatefulLayout.showEmpty(feedBackRlt.getInfo());
                    } else {
                        mStatefulLayout.showEmpty(ResUtils.getString(com.mitavia.busbaselibrary.R.string.getdata_err));
                    }
                }
                break;

            case "BUS_ADVICE":
                GetOpinionResult addMsgRlt = JsonUtil.fromJson(response, GetOpinionResult.class);
                // On success the form goes back to its initial state: the text, the photo and its
                // close badge are cleared, the add-photo background returns, and tab index 1, the
                // feedback list, is selected.
                if (addMsgRlt.getState() == 0) {
                    ToastUtils.toast(R.string.interactive_feedback_success);
                    mEtIdea.setText("");
                    mEtPhoneOrQQ.setText("");
                    mBadge.setVisibility(View.GONE);
                    mIvAddPhoto.setImageBitmap(null);
                    mImageByte = "";
                    mIvAddPhoto.setBackgroundResource(R.drawable.interactive_btn_photo);
                    mSegmentControlView.setSelectedIndex(1);
                } else {
                    if (!StringUtils.isEmptyString(addMsgRlt.getInfo())) {
                        // The server's info text, when present, is appended after a colon to the
                        // generic failure message.
                        ToastUtils.toast(getString(R.string.interactive_feedback_failed) + ":" + addMsgRlt.getInfo());
                    } else {
                        ToastUtils.toast(R.string.interactive_feedback_failed);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled. A cancelled camera, gallery or crop leaves the
        // current photo and mImageByte unchanged, and super is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (Utils.hasSdcard()) {
                        if (data != null) {
                            // The gallery image, given by data.getData(), is cropped into
                            // cropPhotoFile with the same crop arguments as the camera path.
                            cropImageUri = Uri.fromFile(cropPhotoFile);
                            Utils.cropImageUri(this, data.getData(), cropImageUri, 1, 1, 480, 480, CODE_RESULT_REQUEST);
                        }
                    } else {
                        ToastUtils.toast(R.string.interactive_cannot_save);
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    // The camera path reads the full photo from imageUri, the Uri set in
                    // showDialog, rather than from the returned intent.
                    cropImageUri = Uri.fromFile(cropPhotoFile);
                    Utils.cropImageUri(OpinionActivity.this, imageUri, cropImageUri, 1, 1, 480, 480, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // If the cropped file can't be read, the bitmap is null and the previous photo
                    // stays.
                    Bitmap bitmap = Utils.getBitmapFromUri(cropImageUri,this);
                    if (bitmap != null) {
                        mIvAddPhoto.setImageBitmap(bitmap);
                        mBadge.setVisibility(View.VISIBLE);
                        // Tapping the close badge drops the photo and restores the add-photo
                        // background; the listener is set again for each new crop.
                        mBadge.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBadge.setVisibility(View.GONE);
                                mIvAddPhoto.setImageBitmap(null);
                                mImageByte = "";
                                mIvAddPhoto.setBackgroundResource(R.drawable.interactive_btn_photo);
                            }
                        });
                        // The JPEG bytes of the cropped bitmap are Base64-encoded here, and this
                        // is the string sent as the Advice image.
                        mImageByte = Base64.encodeToString(ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG), Base64.DEFAULT);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Overload with no arguments, separate from Activity.findViewById(int). It caches every view,
     * so it must run before init, which uses them.
     */
    private void findViewById() {
        mSegmentControlView = (SegmentControlView) findViewById(R.id.interactive_sc_view);
        mEtPhoneOrQQ = (MaterialEditText) findViewById(R.id.interactive_et_phone);
        mEtIdea = (MaterialEditText) findViewById(R.id.interactive_et_idea);
        mBtnSubmit = (Button) findViewById(R.id.interactive_btn);
        mIvAddPhoto = (ImageView) findViewById(R.id.interactive_add_photo);
        mBodyLayout = (LinearLayout) findViewById(R.id.interactive_body);
        mSrl = (SmartRefreshLayout) findViewById(R.id.interactive_body_list);
        mRv = (RecyclerView) findViewById(R.id.interactive_rv);
        mStatefulLayout = (MultipleStatusView) findViewById(R.id.interactive__stateful);
    }

    private void init() {
        // The photo file paths are set up first, so they exist before any picker can be opened.
        initFile();
        mStatefulLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSrl.autoRefresh();
            }
        });
        mBusSPUtil = BusSPUtil.getInstance(this);
        mClassicsHeader = (ClassicsHeader) mSrl.getRefreshHeader();
        // The refresh header shows the last refresh time kept in preferences, which onRefresh
        // updates.
        mClassicsHeader.setLastUpdateTime(new Date(mBusSPUtil.getAdviceRefreshTime()));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat(ResUtils.getString(R.string.interactive_update_by)));
        mOpinionList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mOpinionAdapter = new OpinionAdapter(mOpinionList, this);
        mRv.setAdapter(mOpinionAdapter);
        mOpinionAdapter.setOnItemClickListener(new OpinionAdapter.OnRecyclerViewOnClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                Intent intent = new Intent(OpinionActivity.this, ChatDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped feedback item is passed to ChatDetailActivity as a Serializable under
                // the key "content".
                bundle.putSerializable("content", (Serializable) mOpinionList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mSrl.autoRefresh();
        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 with an empty list, and that empty list is
                // what OnHttpResponse uses to tell a refresh reply from a load-more reply.
                mPageIndex = 1;
                mOpinionList.clear();
                mOpinionAdapter.notifyDataSetChanged();
                reqMsg();
                // The refresh time is saved when the request is sent, not when it succeeds.
                mBusSPUtil.updateAdviceRefreshTime(new Date().getTime());
            }
        });
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is bumped before reqMsg reads it; the failure branches in
                // OnHttpResponse step it back.
                mPageIndex++;
                reqMsg();
            }
        });
        // Tab index 0 is the entry form and index 1 is the list of the user's own feedback.
        OPINIONTAB = new String[]{getResources().getString(R.string.interactive_regisiter),
                getResources().getString(R.string.interactive_myopinion)};
        mSegmentControlView.setTexts(OPINIONTAB);
        mSegmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newSelectedIndex) {
                switch (newSelectedIndex) {
                    case 0://注册
                        VisibilityUtils.setVisible(mBodyLayout, mBtnSubmit);
                        VisibilityUtils.setGone(mSrl);
                        break;

                    case 1://我的意见
                        VisibilityUtils.setGone(mBodyLayout, mBtnSubmit);
                        VisibilityUtils.setVisible(mSrl);
                        // Switching to the list tab refreshes it each time.
                        mSrl.autoRefresh();
                        break;
                    default:
                        break;
                }
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty message, message over 500 characters, empty contact,
                // then a contact that is neither a valid China phone number nor a QQ number. The
                // first failure shows a toast and stops.
                if (mEtIdea.getText().toString().isEmpty()) {
                    ToastUtils.toast(R.string.interactive_input_your_advise);
                } else if (mEtIdea.getText().toString().length() > 500) {
                    ToastUtils.toast(R.string.interactive_advise_too_long);
                } else if (mEtPhoneOrQQ.getText().toString().isEmpty()) {
                    ToastUtils.toast(R.string.interactive_input_illegal);
                } else if (!mEtPhoneOrQQ.getText().toString().isEmpty() && !Utils.isChinaPhoneLegal(mEtPhoneOrQQ.getText().toString()) && !Utils.checkQQ(mEtPhoneOrQQ.getText().toString())) {
                    ToastUtils.toast(R.string.interactive_input_illegal);
                } else {
                    mAdvice = new Advice();
                    // With no photo attached, an empty string is sent as the image.
                    mAdvice.setImgUrl(mImageByte.isEmpty() ? "" : mImageByte);
                    mAdvice.setContext(mEtIdea.getText().toString());
                    mAdvice.setContact(mEtPhoneOrQQ.getText().toString());
                    // The creation time is sent as a UTC string, and the creator is left empty.
                    mAdvice.setCreateTime(DateUtils.getUTCTimeStr());
                    mAdvice.setCreater("");
                    reqAddFeedBack(mAdvice);
                    // The contact is saved as soon as the request is sent, even if the submit
                    // later fails. reqMsg filters the list by this contact, so the list then shows
                    // this contact's feedback.
                    mBusSPUtil.updatePhoneOrQQ(mEtPhoneOrQQ.getText().toString());
                }
            }
        });
        // The close badge is attached to the photo view with a close icon and kept hidden until a
        // crop succeeds.
        mBadge = new BadgeView(this, mIvAddPhoto);
        mBadge.setBackground(getDrawable(R.drawable.interactive_right_close));
        mBadge.setBadgeMargin(10);
        mBadge.show();
        mBadge.setBadgePosition(2);
        mBadge.setVisibility(View.GONE);
        mBadge.hide(true);
        mIvAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * 初始化图片文件
     */
    private void initFile() {
        // Both photo files live in an "opinion" folder named after the package on external
        // storage. Fixed file names mean each new photo overwrites the last one.
        File path = new File(Environment.getExternalStorageDirectory().getPath(), AppUtils.getAppPackageName() + "/opinion");
        if (!path.exists()) {
            path.mkdirs();
        }
        photoFile = new File(path, "photo.jpeg");
        cropPhotoFile = new File(path, "crop_photo.jpeg");
    }

    /**
     * 显示拍照或选择本地图片的底部菜单
     */
    private void showDialog() {
        List<String> lstContent = new ArrayList<>();
        lstContent.add(getString(R.string.interactive_take_photo));
        lstContent.add(getString(R.string.interactive_sel_localpic));
        DialogLoader.getInstance().showBottomSheetList(this, lstContent, new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(BottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                // Position 0 is the camera and position 1 the gallery, matching the order of
                // lstContent.
                if (position == 0) {
                    if (Utils.hasSdcard()) {
                        // The camera gets a Uri from PathUtils, while the crop output in
                        // onActivityResult uses Uri.fromFile.
                        imageUri = PathUtils.getUriForFile(photoFile);
                        Utils.takePicture(OpinionActivity.this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtils.toast(R.string.interactive_cannot_save);
                    }
                } else if (position == 1) {
                    Utils.openPic(OpinionActivity.this, CODE_GALLERY_REQUEST);
                }
            }
        });
    }

    /**
     * 提交意见反馈
     */
    private void reqAddFeedBack(Advice advice) {
        // The dialog shown here is dismissed in OnHttpResponse when any reply arrives.
        showProgressDialog(getString(R.string.interactive_add_advice));
        BusHttpRequestTask.requestAdvice(mHttpRequestTask, advice);
    }
    /**
     * 获取意见列表
     */
    private void reqMsg() {
        // The page number is read when the request is built, so callers must set mPageIndex first;
        // the contact comes from preferences.
        Advices advices = new Advices();
        advices.setPage(mPageIndex);
        advices.setContact(mBusSPUtil.getPhoneOrQQ());
        BusHttpRequestTask.requestAdvices(mHttpRequestTask, advices);
    }
}
