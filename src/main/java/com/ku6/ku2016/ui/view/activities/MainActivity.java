/*
 * Hosts the app's main screen: a five-entry bottom bar that switches four tab fragments in one
 * container by hide and show, plus startup work. onCreate binds views, builds the bottom-bar
 * lists, starts push registration, highlights home, fires two network requests and adds the
 * fragments. When the activity is launched from a live room, onCreate then switches to the live
 * tab. Tab taps go through onClick, which shows one fragment and calls ClickOnNum to recolour the
 * bar; a second tap on live starts room creation or a login or verification detour. When the
 * server reports a newer version, an update dialog leads to downLoadNewApk, whose background
 * download reports percentages to completeHandler. completeHandler updates a notification and
 * installs the file only if its signer matches the app's.
 */
package com.ku6.ku2016.ui.view.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.data.StringData;
import com.ku6.ku2016.entity.DataArrayStatusEntity;
import com.ku6.ku2016.entity.UpdateVersionEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.view.fragment.CategoryPageFragment;
import com.ku6.ku2016.ui.view.fragment.HomePageFragment;
import com.ku6.ku2016.ui.view.fragment.LivePageFragment;
import com.ku6.ku2016.ui.view.fragment.MePageFragment;
import com.ku6.ku2016.ui.view.fragment.UploadPageFragment;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.norvero.show.ui.domain.LocalDataManager;
import com.norvero.show.ui.presentation.ui.main.me.IdentificationActivity;
import com.norvero.show.ui.presentation.ui.room.create.CreateRoomActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseAppCompatActivity {
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TITLE = "title";
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    private static final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 8192;
    /**
     * All four tab fragments are added into this one container and switched by hide and show, so a
     * hidden fragment keeps its views.
     */
    private static final int FRAG_CONTAINER = R.id.id_content;
    /**
     * Set once in setDefaultFragment. Tab switches later open fresh transactions, because a
     * transaction that has been committed cannot be committed again.
     */
    private FragmentManager fm;
    private FragmentTransaction transaction;
    private ViewPager mViewPager;
    /**
     * These stay null until setDefaultFragment runs. Both onClick and the fromLiveRoom branch of
     * onCreate hide and show them, so both rely on it having run.
     */
    private CategoryPageFragment mCategoryPageFragment;
    private HomePageFragment mHomepageFragment;
    private UploadPageFragment mUploadPageFragment;
    private MePageFragment mMePageFragment;
    private LivePageFragment mLivePageFragment;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.id_content)
    FrameLayout idContent;
    @Bind(R.id.homelayout)
    LinearLayout homelayout;
    @Bind(R.id.categorylayout)
    LinearLayout categorylayout;
    @Bind(R.id.uploadlayout)
    LinearLayout uploadlayout;
    @Bind(R.id.melayout)
    LinearLayout melayout;
    @Bind(R.id.main_content)
    CoordinatorLayout mainContent;
    @Bind(R.id.iv_home_bottom)
    ImageView ivHomeBottom;
    @Bind(R.id.tv_home_bottom)
    TextView tvHomeBottom;
    @Bind(R.id.iv_category_bottom)
    ImageView ivCategoryBottom;
    @Bind(R.id.tv_category_bottom)
    TextView tvCategoryBottom;
    @Bind(R.id.iv_upload_bottom)
    ImageView ivUploadBottom;
    @Bind(R.id.tv_upload_bottom)
    TextView tvUploadBottom;
    @Bind(R.id.iv_me_bottom)
    ImageView ivMeBottom;
    @Bind(R.id.tv_me_bottom)
    TextView tvMeBottom;
    @Bind(R.id.iv_live_changetoliving)
    ImageView ivLiveChangetoliving;
    @Bind(R.id.tv_live_bottom)
    TextView tvLiveBottom;
    @Bind(R.id.livelayout)
    LinearLayout liveLayout;

    /**
     * Bottom-bar views in pairs, with the icon at an even index and its label at the next odd
     * index, in the order home, category, live, upload, me. Tab i uses indexes 2i and 2i+1.
     */
    List<View> viewList;
    /**
     * Kept in step with viewList. The even index holds the icon shown when a tab is not selected
     * and the odd index the one shown when it is. resetAllButtom reads the even entries and
     * ClickOnNum the odd ones.
     */
    List<Integer> RidList;
    /**
     * Each dialog is built on first use and then reused, so its message and button actions stay as
     * they were captured on that first build.
     */
    private AlertDialog alertDialog = null;
    private AlertDialog UpdateVersionDialog = null;
    private AlertDialog UploadAlertDialog = null;
   /*按返回键退出*/
    boolean bisExit;
    /**
     * Passed to add in setDefaultFragment as the tag of each tab fragment in the fragment manager.
     */
    private String FRAG_TAG_HOME = "page_home";
    private String FRAG_TAG_CATEGORY = "page_category";
    private String FRAG_TAG_LIVE = "page_live";
    private String FRAG_TAG_ME = "page_me";


    /**
     * The tab last passed to ClickOnNum (0 home, 1 category, 2 live, 4 me). A call to
     * ClickOnNum(2) while this is already 2 starts the live-room flow.
     */
    private int currentNum = 0;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {}

    /**
     * Plain launch with no extras, so onCreate only shows the home tab.
     */
    public static void startActivity(Context activity){
        Intent intent=new Intent(activity,MainActivity.class);
        activity.startActivity(intent);
    }
    /**
     * The FromMvid extra makes onCreate open the video detail page for vid on top of this
     * activity.
     */
    public static void startActivity(Context activity,String vid) {
        Intent intent=new Intent(activity,MainActivity.class);
        intent.putExtra("FromMvid",vid);
        activity.startActivity(intent);
    }
    /**
     * Puts only the fromLiveRoom extra; any non-null value makes onCreate select the live tab.
     */
    public static void startActivity(Context activity,String vid,String fromLiveRoom) {
        Intent intent=new Intent(activity,MainActivity.class);
        intent.putExtra("fromLiveRoom",fromLiveRoom);
        activity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

           /*根据mvid跳转到视频详情页面*/
        if(getIntent().getStringExtra("FromMvid")!=null){
            String FromMvid=getIntent().getStringExtra("FromMvid");
            // The detail page is started before this activity lays itself out, so it opens on top
            // while MainActivity still finishes onCreate underneath and is there on back.
            VideoDetailPageActivity.startActivity(MainActivity.this,FromMvid);
        }

        setContentView(R.layout.activity_main);
        // Order matters here. bind fills the fields that addButtom puts in viewList, and
        // ClickOnNum(0) then needs viewList to highlight home.
        ButterKnife.bind(this);
        addButtom();
        initJPush();//极光推送初始化
        ClickOnNum(0);

        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        //设备IMEI
        Constant.DEVICEIMEI= tm.getDeviceId();

        /**
         * 加载获取VOD账号id
         */
        requestVODPublisherIDs();
        //检测是否有新版本
        requestIsNeedUpdate();
        // The two requests above are asynchronous, so onCreate does not wait for them. This call
        // must come before the fromLiveRoom block, which hides and shows the fragments it creates.
        setDefaultFragment();

        //从直播间返回时切换到直播页
        if(getIntent().getStringExtra("fromLiveRoom")!=null){
            String fromLiveRoom=getIntent().getStringExtra("fromLiveRoom");
            // ClickOnNum(1) sets currentNum to 1 before ClickOnNum(2), so the second call only
            // highlights the live tab. The start flow in ClickOnNum runs only when currentNum is
            // already 2.
            ClickOnNum(1);
            ClickOnNum(2);
            // commitAllowingStateLoss lets the switch run even after state has been saved, at the
            // cost of losing it if the activity is later restored.
            getSupportFragmentManager().beginTransaction().hide(mHomepageFragment).hide(mCategoryPageFragment).hide(mMePageFragment).show(mLivePageFragment).commitAllowingStateLoss();
        }

    }

    private void requestIsNeedUpdate(){

        // Retrofit delivers the callback on the main thread, which is why onResponse can show a
        // dialog directly.
        NetWorkEngine.toGetMBaseInfo().GetUpdateVersion().enqueue(new Callback<UpdateVersionEntity>() {
            @Override
            public void onResponse(Call<UpdateVersionEntity> call, Response<UpdateVersionEntity> response) {
                  Ku6Log.e("response.raw=="+response.raw());
                if(response.body()!=null) {
                    // The dialog appears only when an update is needed and the server's
                    // app_version differs from the version the user chose to ignore. A newer
                    // version than the ignored one therefore prompts again.
                    if (Tools.isNeedUpdate(MainActivity.this, response.body()))
                        if (!Ku6SharedPreference.getIgnoreVersionName(MainActivity.this).equals(response.body().getApp_version())) {
                            showUpdateDialog(response.body());
                        }
                }
            }

            // Failures are dropped with no retry and no message, so startup goes on without the
            // update check.
            @Override
            public void onFailure(Call<UpdateVersionEntity> call, Throwable t) {

            }
        });
    }


    private boolean isNeedUpdate(UpdateVersionEntity body) {
        String apkVersionName = Tools.getVersionName(this);
        Ku6Log.e("需要更新=1="+apkVersionName);
        Ku6Log.e("需要更新=2="+body.getApp_version());
            /*
             * 格式
             * app_version": "3.1.8"(网络向本地比较)
             * 替换'.'为';'
             * 比较每个数字的大小
             * 有一位大于都有更新
        */
        String newapkVersionName = apkVersionName.replace(".",";");
        String newnetVersionName = body.getApp_version().replace(".",";");

        String[] apkVersions = newapkVersionName.split(";");
        String[] netVersions = newnetVersionName.split(";");
        Ku6Log.e("需要更新=3="+apkVersions[0]+apkVersions[1]+apkVersions[2]);
        Ku6Log.e("需要更新=4="+netVersions[0]+netVersions[1]+netVersions[2]);
        for (int i=0;i<netVersions.length;i++){
            Ku6Log.e("需要更新=5="+apkVersions[i]);
            Ku6Log.e("需要更新=6="+netVersions[i]);

            if(Integer.parseInt(apkVersions[i])<Integer.parseInt(netVersions[i])){
                Ku6Log.e("需要更新");
                return true;
            }
        }
        return false;
    }

    private void updateApkVersion(UpdateVersionEntity mUpdateVersionEntity) {
        // The url and version come from the server response, and the version becomes part of the
        // saved file name.
        downLoadNewApk(mUpdateVersionEntity.getUrl(),mUpdateVersionEntity.getApp_version());
    }
    private void showUpdateDialog(final UpdateVersionEntity mUpdateVersionEntity) {
        // Built on the first call and reused afterwards. Because it is not cancelable, it closes
        // only through one of its three buttons.
        if(UpdateVersionDialog==null) {
            UpdateVersionDialog = new AlertDialog.Builder(this).setCancelable(false)
                    .setTitle("升级提示")
                    .setMessage(mUpdateVersionEntity.getVersion_Content())
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                              // Starts the notification-bar download; AlertDialog's own button
                              // handling dismisses the dialog.
                              updateApkVersion(mUpdateVersionEntity);
                        }
                    })
                    .setNegativeButton("忽略此版", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saving this version makes requestIsNeedUpdate skip it on later
                            // launches until the server offers a different one.
                            Ku6SharedPreference.ignoreThisVersion(MainActivity.this,mUpdateVersionEntity.getApp_version());
                            UpdateVersionDialog.dismiss();
                        }
                    })
                    .setNeutralButton("下次提醒", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing is stored, so the next launch asks again.
                            UpdateVersionDialog.dismiss();
                        }
                    })
                    .create();
            UpdateVersionDialog.show();
        }else {
            UpdateVersionDialog.show();
        }
    }


    private void openApk(File file){
        Ku6Log.e("OpenFile", file.getName());
        if (!hasSameSigner(file)) {
            file.delete();
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri=Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private File needupdate(String url){
        File file = new File(Constant.FILE_LOCAL, "newClient" + ".apk");
        if(file.exists()){
            file.delete();
            Ku6Log.e("1_已删除");
        }
        try {
            URL newApkUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) newApkUrl.openConnection();
            InputStream inputStream = conn.getInputStream();
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("GET");
            byte[] buf = new byte[60 * 1024];
            FileOutputStream fops = new FileOutputStream(file);
            conn.connect();
            if (conn.getResponseCode() >= 400) {
                ToastUtil.ToastMessage(this, "网络连接超时");
            } else if (conn.getResponseCode() == 200 && inputStream != null) {
                int rang = inputStream.read(buf);
                if (rang >= 0) {
                    fops.write(buf, 0, rang);
                }
            }
            conn.disconnect();
            fops.flush();
            inputStream.close();
            fops.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
    @Override
    public void initWidget() {
    }


    /**
     * Both lists must follow the index rule ClickOnNum uses, k = 2 * tab. Adding a tab means
     * inserting its icon, its label and its two icon ids at matching positions.
     */
    private void addButtom(){
        viewList=new ArrayList<>();
        viewList.add(ivHomeBottom);
        viewList.add(tvHomeBottom);
        viewList.add(ivCategoryBottom);
        viewList.add(tvCategoryBottom);
        viewList.add(ivLiveChangetoliving);
        viewList.add(tvLiveBottom);
        viewList.add(ivUploadBottom);
        viewList.add(tvUploadBottom);
        viewList.add(ivMeBottom);
        viewList.add(tvMeBottom);

        RidList=new ArrayList<>();
        RidList.add(R.mipmap.home_grey);
        RidList.add(R.mipmap.home_green);
        RidList.add(R.mipmap.navigation_grey);
        RidList.add(R.mipmap.navigation_green);
        // The live entry shows icon_livepage when unselected and camera when selected.
        RidList.add(R.mipmap.icon_livepage);
        RidList.add(R.mipmap.camera);
        RidList.add(R.mipmap.upload_grey);
        RidList.add(R.mipmap.upload_green);
        RidList.add(R.mipmap.user_grey);
        RidList.add(R.mipmap.user_green);
    }
    //设置默认的fragment
    private void setDefaultFragment()
    {
        // All five are created, but only four are added below; the upload entry opens an activity
        // instead.
        mHomepageFragment = HomePageFragment.newInstance();
        mCategoryPageFragment = CategoryPageFragment.newInstance();
         mLivePageFragment = LivePageFragment.newInstance();
        mUploadPageFragment = UploadPageFragment.newInstance();
        mMePageFragment = MePageFragment.newInstance();

        fm = this.getSupportFragmentManager();

        // Added in one transaction with every fragment except home hidden, so home shows first.
        // commit is asynchronous, but later transactions on the same manager run after it, so the
        // hide and show calls in onCreate find the fragments in place.
        transaction = fm.beginTransaction()
                .add(FRAG_CONTAINER, mHomepageFragment, FRAG_TAG_HOME)
                .add(FRAG_CONTAINER, mCategoryPageFragment, FRAG_TAG_CATEGORY)
                .add(FRAG_CONTAINER, mLivePageFragment, FRAG_TAG_LIVE)
                .add(FRAG_CONTAINER, mMePageFragment, FRAG_TAG_ME)
                .hide(mCategoryPageFragment)
                .hide(mLivePageFragment)
                .hide(mMePageFragment);
        transaction.commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    @OnClick({R.id.homelayout,R.id.categorylayout,R.id.livelayout,R.id.uploadlayout,R.id.melayout})
    public void onClick(View view) {
        FragmentManager manager=getSupportFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        switch (view.getId()){
            case R.id.homelayout:
                ClickOnNum(0);
                // Each tab case hides the other three fragments and shows its own, so exactly one
                // is visible whatever tab was showing before.
                getSupportFragmentManager().beginTransaction().hide(mCategoryPageFragment).hide(mLivePageFragment).hide(mMePageFragment).show(mHomepageFragment).commitAllowingStateLoss();
                break;
            case R.id.categorylayout:
                ClickOnNum(1);
                getSupportFragmentManager().beginTransaction().hide(mHomepageFragment).hide(mLivePageFragment).hide(mMePageFragment).show(mCategoryPageFragment).commitAllowingStateLoss();
                break;
            case R.id.livelayout:
                ClickOnNum(2);
                getSupportFragmentManager().beginTransaction().hide(mHomepageFragment).hide(mCategoryPageFragment).hide(mMePageFragment).show(mLivePageFragment).commitAllowingStateLoss();
                break;
            case R.id.uploadlayout:
                // Upload changes neither the highlighted tab nor the visible fragment. It opens
                // the upload list when the user is logged in, and the login screen otherwise.
                if(Ku6SharedPreference.isLogin(this)) {
                    Intent intent = new Intent(this,MyUploadActivity.class);
                    startActivity(intent);
                }else{
                      LoginActivity.startActivity(this);
                }
                break;
            case R.id.melayout:
                // Here the fragment switch comes before ClickOnNum. For i = 4, ClickOnNum does
                // nothing but highlight, so the order has no effect.
                getSupportFragmentManager().beginTransaction().hide(mHomepageFragment).hide(mCategoryPageFragment).hide(mLivePageFragment).show(mMePageFragment).commitAllowingStateLoss();
                ClickOnNum(4);
                break;
        }
    }

    /**
     * Maps a tab index to a bar index with k = 2i. For me, i = 4 gives k = 8: ivMeBottom gets
     * RidList[9] (user_green), and tvMeBottom at index 9 gets the red text colour.
     */
    private void ClickOnNum(int i){
        int k=i*2;
        // Only a repeated live tap acts: the first call sets currentNum to 2, and the next call
        // with i = 2 sends the user to login, to room creation or to the verification prompt.
        if(i==2&&currentNum ==2){
            if(LocalDataManager.getInstance().getLoginInfo()==null){
                  LoginActivity.startActivity(this);
            }else{
                // getCanlive must equal "y" exactly, case included, to create a room; any other
                // value shows the prompt.
                if(LocalDataManager.getInstance().getLoginInfo().getCanlive().equals("y")){//判断实名认证
                    startActivity(CreateRoomActivity.createIntent(this));
                }else{
                    if(alertDialog ==null) {
                        alertDialog = new AlertDialog.Builder(this)
                                .setCancelable(false)
                                .setTitle("温馨提示")
                                .setMessage("您不是认证用户，请前往认证再发起直播（暂只对合作机构开放）。")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the identification screen; AlertDialog dismisses
                                        // itself after the button click.
                                        startActivity(IdentificationActivity.createIntent(MainActivity.this, null));
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                })
                                .create();
                        alertDialog.show();
                    }else{
                        alertDialog.show();
                    }
                }
            }
        }
        // currentNum is updated even when the live flow has just started another activity. The tab
        // therefore stays live, and a later live tap starts the flow again.
        currentNum = i;
            // Every pair is greyed first, so only the chosen pair ends up highlighted.
            resetAllButtom();
            ((ImageView)viewList.get(k)).setImageResource(RidList.get(k+ 1));
            ((TextView)viewList.get(k+1)).setTextColor(ContextCompat.getColor(this,R.color.textColor_red));
    }

    private void resetAllButtom(){
        // An even index holds an ImageView, which gets its unselected icon RidList[i]; an odd
        // index holds a TextView, which turns grey. The casts rely on viewList keeping the
        // icon-then-label order.
        for(int i=0;i<viewList.size();i++){
            if(i%2==0){
                ((ImageView)viewList.get(i)).setImageResource(RidList.get(i));
            }else{
                ((TextView)viewList.get(i)).setTextColor(ContextCompat.getColor(this,R.color.textColor_grey_4c4c4c));
            }
        }
    }

    private void initJPush() {

        Set<String> tags= new HashSet<String>();
        tags.add("123456");

        // init runs before setAliasAndTags so the push service is started before the alias is set.
        // The result code in the callback is only logged.
        JPushInterface.init(getApplicationContext());
        JPushInterface.setAliasAndTags(this, "1234567", null, new TagAliasCallback() {

            @Override
            public void gotResult(int i, String s, Set<String> set) {

                Ku6Log.e("jPUsh==i=="+i+"s=="+s+"set=="+set);
            }
        });

    }



    private void requestVODPublisherIDs(){
        // On status 1 the data array is stored in the static StringData.VODUSERID. Any other
        // status, an empty body or a failure leaves the earlier value as it was.
        NetWorkEngine.toGet_Vdomain().getPayUids("getPayUids").enqueue(new Callback<DataArrayStatusEntity>() {
            @Override
            public void onResponse(Call<DataArrayStatusEntity> call, Response<DataArrayStatusEntity> response) {
                if(response.body()!=null) {
                    if(response.body().getStatus()==1){
                        StringData.VODUSERID=response.body().getData();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataArrayStatusEntity> call, Throwable t) {

            }
        });
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Takes two presses to leave: the first sets bisExit and shows a toast, and a second press
     * within 2000 ms finishes the activity. The Timer clears the flag on its own thread after 2000
     * ms.
     */
    private void exit() {
        if (!bisExit) {
            bisExit = true;
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    bisExit = false;
                }
            }, 2000);
            Toast.makeText(this, "再按一次退出酷6视频", Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes back so the first press does not close the activity; exit
        // decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
//////////////////通知栏更新--下载

    private NotificationManager manager;
    /**
     * downLoadNewApk sets manager, notify and fileInstall before starting the download, so
     * completeHandler finds them set whenever a message arrives.
     */
    private Notification notify;
    File fileInstall;

    /**
     * Posts notification 100 with the custom layout, creates the target file and starts the
     * background download. For version "3.1.8" the file is download/newClient3.1.8.apk under
     * Constant.FILE_LOCAL.
     */
    private void downLoadNewApk(String apkUri,String version){
        manager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        notify = new Notification();
        notify.icon = R.mipmap.ku6_logo;
        notify.contentView = new RemoteViews(getPackageName(),
                R.layout.view_notify_item);
        // completeHandler updates and cancels this same id, 100, so the id must match in all those
        // places.
        manager.notify(100, notify);
        fileInstall=mkdirSdcardFile("download", "newClient"+version+".apk");

        downLoadSchedule(apkUri,completeHandler, this, fileInstall);
    }
    /**
     * Created with the activity, so messages run on the main thread. msg.what is a percentage:
     * a negative value cancels notification 100 and reports a failed download, 0 to 99 updates
     * the text and bar, while 100 or more cancels notification 100 and installs fileInstall.
     */
    private Handler completeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what < 0) {
                manager.cancel(100);
                ToastUtil.ToastMessage(MainActivity.this, "下载失败");
            } else if (msg.what < 100) {
                notify.contentView.setTextViewText(R.id.notify_updata_values_tv, msg.what + "%");
                notify.contentView.setProgressBar(R.id.notify_updata_progress,
                        100, msg.what, false);
                manager.notify(100, notify);
            } else {
                notify.contentView.setTextViewText(R.id.notify_updata_values_tv,
                        "下载完成");
                notify.contentView.setProgressBar(R.id.notify_updata_progress,
                        100, msg.what, false);
                manager.cancel(100);
                installApk(fileInstall);
            }
        }
    };
    /**
     * mkdir creates one level only, so Constant.FILE_LOCAL must already exist. If creating the
     * file fails, the error is only printed and the file is returned anyway; downLoadSchedule then
     * reports -1 because the file does not exist.
     */
    private File mkdirSdcardFile(String mfileDir, String apkName){

        File fileDir=new File(Constant.FILE_LOCAL, mfileDir);


        if(!fileDir.exists()){
            fileDir.mkdir();
        }
        File file=new File(fileDir, apkName);
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
            return file;
        }
    private void installApk(File file){
        // Installs only an archive with this app's package name and the same signatures. Otherwise
        // the file is deleted and no installer is shown.
        if (!hasSameSigner(file)) {
            file.delete();
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private boolean hasSameSigner(File file) {
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo reads the package without installing it and returns null for a
        // file it cannot parse.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            Signature[] own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // The signatures are compared as sets, so the same ones in a different order still
            // match. A different count or any different signature gives false.
            return own != null && new HashSet<Signature>(Arrays.asList(own))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Static, and the transfer runs on a new thread; the handler decides which thread processes
     * the messages. It sends -1 for a missing file or an IOException, percentages while reading,
     * and 100 at the end.
     */
    public static void downLoadSchedule(final String uri, final Handler handler, final Context context,
                                        final File file) {
        Ku6Log.e("需要=="+uri);
        // A missing file is reported as a failure at once, without opening a connection.
        if(!file.exists()) {
            handler.sendEmptyMessage(-1);
        }else{
        new Thread() {

            @Override
            public void run() {
                super.run();
                URL url;
                HttpURLConnection conn = null;
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    url = new URL(uri);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    in = conn.getInputStream();
                    // getContentLength is -1 when the server sends no length. The loop then writes
                    // without progress messages, and only the final 100 is sent.
                    long length = conn.getContentLength();
                    int len,lastSentSchedule=0;
                    byte[] buffer = new byte[4 * 1024];
                    out = new FileOutputStream(file);
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        if (length <= 0) {
                            continue;
                        }
                        // The percentage is bytes written so far over the total. With a length of
                        // 1,000,000 and 280,000 bytes written, 280,000 * 100 / 1,000,000 = 28; the
                        // product is a long, so large files do not overflow it.
                        int schedule = (int) ((file.length() * 100) / length);
                        if(lastSentSchedule!=schedule){
                            // Only a changed percentage divisible by 10, 4 or 7 is sent: 25 is
                            // skipped and 28 is sent. lastSentSchedule changes only when a message
                            // goes out.
                            if(schedule%10==0||schedule%4==0||schedule%7==0) {
                                Ku6Log.e("download_apk"+schedule);
                                lastSentSchedule=schedule;
                                handler.sendEmptyMessage(schedule);
                            }
                        }
                    }
                    out.flush();
                    out.close();
                    in.close();
                    // A full download reaches 100, which is divisible by 10, so the loop sends it.
                    // This line sends 100 when the loop never did, such as when the length is
                    // unknown.
                    if (lastSentSchedule != 100) {
                        handler.sendEmptyMessage(100);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // The partial file is deleted before -1 is sent, so a truncated download is
                    // never installed.
                    file.delete();
                    handler.sendEmptyMessage(-1);
                } finally {
                    // Closing again in finally covers the exception path; on success the streams
                    // are already closed, and a second close has no effect.
                    try {
                        if (out != null) out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (in != null) in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (conn != null) conn.disconnect();
                }
            }

        }.start();

      }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so the analytics agent can measure time spent on this screen.
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
