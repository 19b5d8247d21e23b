/*
 * Shows a QR code that encodes shareUrl and lets the user share that link to WeChat contacts or to
 * moments. init builds the code bitmap with the launcher icon as its logo and wires the share
 * button to showDialog. showDialog shows a bottom sheet, and its item click picks the share type
 * and calls SocialShareUtils with Constant.APP_ID.
 */
package com.mitavia.interactive.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mitavia.baselibrary.ui.function.qrcode.QRCode;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.bottomsheet.BottomSheet;
import com.mitavia.baselibrary.util.app.SocialShareUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.ui.activity.BusBackableBaseActivity;
import com.mitavia.interactive.R;
import com.mitavia.interactive.constant.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载App，展示二维码，实现app分享
 */
public class DownloadActivity extends BusBackableBaseActivity{

    ImageView mIvQrCode;
    Button mBtnShare;
    private Bitmap mBitmap;

    // 分享app url
    public static final String shareUrl = "http://app.example/download/passenger.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interactive_download_activity);
        this.setTitle(this.getResources().getString(R.string.interactive_appdownload));
        findViewById();
        init();
    }

    private void findViewById(){
        mIvQrCode = (ImageView)findViewById(R.id.interactive_qr_code);
        mBtnShare = (Button)findViewById(R.id.interactive_btn_share);
    }

    private void init(){
        try{
            //生成二维码带logo
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            // The code is generated at 500 by 500 pixels. Any exception is only logged, which
            // leaves mBitmap null.
            mBitmap = QRCode.createQRCodeWithLogo(shareUrl,500,500,logo);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // When generation failed, the image view keeps whatever its layout defines.
        if(mBitmap != null){
            mIvQrCode.setImageBitmap(mBitmap);
        }

        mBtnShare.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                showDialog();
            }
        });
    }

    private void showDialog(){
        // The order of these strings sets the positions checked below: 0 for contacts and 1 for
        // moments.
        List<String> lstContent = new ArrayList<>();
        lstContent.add(getString(R.string.interactive_share_to_wechat));
        lstContent.add(getString(R.string.interactive_share_to_monments));

        DialogLoader.getInstance().showBottomSheetList(this, lstContent, new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(BottomSheet dialog, View itemView,int position, String tag) {
                // The sheet is dismissed before the share call starts.
                dialog.dismiss();
                SocialShareUtils.ShareType type;
                // Any position other than 0, not only 1, maps to the moments share type.
                if (position == 0) {
                    type = SocialShareUtils.ShareType.WE_CHAT_CONTACTS;
                } else {
                    type = SocialShareUtils.ShareType.WE_CHAT_CIRCLE;
                }
                
                // The shared card uses the app name as its title, interactive_share_content as its
                // description, and the launcher icon as its thumbnail.
                SocialShareUtils.shareUrlToWeChat(DownloadActivity.this,type, Constant.APP_ID,shareUrl,
                        ResUtils.getString(R.string.app_name),ResUtils.getString(R.string.interactive_share_content),R.drawable.ic_launcher);
            }
        });
    }

}
