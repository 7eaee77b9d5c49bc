/*
 * Binds a settings screen held in a supplied layout rather than an activity: the constructor fills
 * the top bar and app version, then wires each row. Rows toggle Wi-Fi-only downloading (kept in
 * both SharedPreference and DownloadManager), pick a video clarity in a dialog, or open the about,
 * agreement and feedback pages through the given Context.
 */
package com.ku6.client.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.client.data.SharedPreference;
import com.ku6.client.downloader.DownloadManager;
import com.ku6.ku2016.ui.WebPage;
import com.ku6.ku2016.ui.view.activities.FeedBackPage;

public class SettingPage {
    private Context mContext;
    private View mLayout;

    public SettingPage(Context context, View layout) {
        mContext = context;
        mLayout = layout;
        // The layout must already contain the top-bar and row views, since both steps look them up
        // by id and use them without null checks.
        initTopBar();
        initClick();
    }

    public void initTopBar() {
        TextView title = (TextView)mLayout.findViewById(R.id.top_title);
        TextView subPagetitle = (TextView)mLayout.findViewById(R.id.top_child_page_title);
        TextView versioncode = (TextView)mLayout.findViewById(R.id.tv_versioncode);
        ImageView corner = (ImageView)mLayout.findViewById(R.id.top_corner);

        // Hides the main title and corner icon and shows the sub-page title in their place.
        title.setVisibility(View.INVISIBLE);
        subPagetitle.setVisibility(View.VISIBLE);
        corner.setVisibility(View.INVISIBLE);
        subPagetitle.setText("设置");
        
        PackageManager pm = mContext.getPackageManager();  
        try {
            // If the package lookup fails, the version view keeps whatever text the layout gave
            // it.
            PackageInfo pinfo = pm.getPackageInfo(mContext.getPackageName(),   
                            PackageManager.GET_CONFIGURATIONS);
            String versionName = pinfo.versionName;
            versioncode.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    private void initClick() {

        final RelativeLayout openOrClose = (RelativeLayout)mLayout.findViewById(R.id.layout_openorclose);
        final TextView open = (TextView)mLayout.findViewById(R.id.tv_open);
        final TextView close = (TextView)mLayout.findViewById(R.id.tv_close);
        
        RelativeLayout clarityItem = (RelativeLayout)mLayout.findViewById(R.id.layout_clarity);
        RelativeLayout wifiItem = (RelativeLayout)mLayout.findViewById(R.id.layout_wifi);
        RelativeLayout waboutItem = (RelativeLayout)mLayout.findViewById(R.id.layout_about);
        RelativeLayout agreementItem = (RelativeLayout)mLayout.findViewById(R.id.layout_agreement);
        RelativeLayout feedbackItem = (RelativeLayout)mLayout.findViewById(R.id.layout_feedback);

        Resources resource = mContext.getResources();
        final ColorStateList black_cs = resource.getColorStateList(R.color.black);
        final ColorStateList grey_cs = resource.getColorStateList(R.color.grey);
        // The initial toggle look comes from the stored flag: black marks the active label and
        // grey the inactive one.
        if(SharedPreference.getUploadFileNetworkType(mContext)){
            openOrClose.setBackgroundResource(R.drawable.setting_on_bg);
            open.setTextColor(black_cs);
            close.setTextColor(grey_cs);
        }else{
            openOrClose.setBackgroundResource(R.drawable.setting_off_bg);
            open.setTextColor(grey_cs);
            close.setTextColor(black_cs);
        }

        clarityItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectClarity();
            }
        });
        wifiItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state: it updates DownloadManager, persists the new value,
                // and restyles the toggle together, so all three stay in step.
                if(SharedPreference.getUploadFileNetworkType(mContext)){
                    DownloadManager.getInst(mContext).setWifiOnly(false);
                    SharedPreference.SaveUploadFileNetworkType(mContext,false);
                    openOrClose.setBackgroundResource(R.drawable.setting_off_bg);
                    open.setTextColor(grey_cs);
                    close.setTextColor(black_cs);
                }else{
                    DownloadManager.getInst(mContext).setWifiOnly(true);
                    SharedPreference.SaveUploadFileNetworkType(mContext,true);
                    openOrClose.setBackgroundResource(R.drawable.setting_on_bg);
                    open.setTextColor(black_cs);
                    close.setTextColor(grey_cs);
                }
            }
        });
        waboutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The about and agreement rows open the same WebPage and differ only in the
                // param_tag value.
                Intent license = new Intent();  
                license.setClass(mContext, WebPage.class);  
                license.putExtra("param_tag", WebPage.About);
                mContext.startActivity(license);
            }
        });
        agreementItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent license = new Intent();  
                license.setClass(mContext, WebPage.class);  
                license.putExtra("param_tag", WebPage.LICENSE);
                mContext.startActivity(license);
            }
        });
        feedbackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent license = new Intent(mContext, FeedBackPage.class);  
                mContext.startActivity(license);
            }
        });
    }
    
    private void selectClarity(){
        // Array order defines the stored clarity index: 0 is the first item, 3 the last.
        final CharSequence[] items = {"流畅","标清","高清","超清"};

        
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("清晰度设置");
        // The stored index preselects a row; it must be between 0 and 3, or -1 for no selection.
        builder.setSingleChoiceItems(items, SharedPreference.getClarity(mContext),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int clarity) {
                                // The choice is saved and the dialog closed as soon as an item is
                                // tapped; there is no confirm button.
                                SharedPreference.SaveClarity(mContext,clarity);
                                dialog.dismiss();
                            }
                        });
        builder.show();
    }
}
