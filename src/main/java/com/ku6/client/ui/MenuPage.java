/*
 * Hosts a side menu and a draggable content area that shows one module at a time. Clicking a menu
 * entry calls showModule, which inflates that module's layout on first use and then reuses it.
 * Each module object is created together with its view and wraps that view. Network results come
 * back through callBack and are sent to the module that asked, chosen by actionId. The login
 * entry's label follows the saved login state and is refreshed by the UserLogin callback.
 */
package com.ku6.client.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.client.data.SharedPreference;
import com.ku6.client.downloader.DownloadManager;
import com.ku6.client.entity.CategoryEntity;
import com.ku6.client.net.NetConfig;
import com.ku6.client.tools.Ku6Log;

/**
 * 主界面：左侧是菜单，上层是可以拖开的内容区，里面显示选中的模块（首页、直播、达人、下载、设置）。
 * 模块在第一次选中时建立，之后保留；模块发出的请求结果由 callBack 按 actionId 交回给它。
 */
public class MenuPage extends BasePage {
    /**
     * These indexes line up with MODULE_LAYOUTS and MENU_ITEMS, so one index picks both the layout
     * and the menu entry.
     */
    private static final int MODULE_HOME = 0;
    private static final int MODULE_LIVE = 1;
    private static final int MODULE_USER = 2;
    private static final int MODULE_DOWNLOAD = 3;
    private static final int MODULE_SETTING = 4;
    private static final int[] MODULE_LAYOUTS = {R.layout.client_home_page, R.layout.client_live_page,
            R.layout.client_user_list, R.layout.client_download_list, R.layout.client_setting_page};
    private static final int[] MENU_ITEMS = {R.id.menu_home, R.id.menu_live, R.id.menu_user, R.id.menu_download,
            R.id.menu_setting};

    /**
     * One cached view per module, null until that module is first shown; kept views hold their
     * state while detached.
     */
    private final View[] mModuleViews = new View[MODULE_LAYOUTS.length];
    private RelativeLayout mMoveLayout;
    private Util mUtil;
    private TextView mLoginItem;

    private HomePage mHomePage;
    private LivePage mLivePage;
    private UserListModule mUserListModule;
    private DownloadListModule mDownloadListModule;
    private SettingPage mSettingPage;
    private UserLogin mUserLogin;
    private VersionUpgrade mVersionUpgrade;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_menu_page);
        mMoveLayout = (RelativeLayout) findViewById(R.id.menu_move_layout);
        // Util works on mMoveLayout and is re-pointed at the visible module view in each
        // showModule call.
        mUtil = new Util(this, mMoveLayout);
        for (int i = 0; i < MENU_ITEMS.length; i++) {
            // A final copy of the loop index, so each listener keeps its own module number.
            final int module = i;
            findViewById(MENU_ITEMS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showModule(module);
                }
            });
        }
        mUserLogin = new UserLogin(this);
        mUserLogin.setLoginCallBack(new UserLogin.LoginExitCallBack() {
            @Override
            public void callBack(boolean isLogin) {
                updateLoginItem();
            }
        });
        mLoginItem = (TextView) findViewById(R.id.menu_login);
        mLoginItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same entry logs out when a user is logged in and starts login otherwise.
                if (SharedPreference.isLogin(MenuPage.this)) {
                    mUserLogin.exitLogin();
                } else {
                    mUserLogin.userLoginType();
                }
            }
        });
        // The label is set before the first module is shown, and the home module is then shown as
        // the start screen.
        updateLoginItem();
        showModule(MODULE_HOME);

        mVersionUpgrade = new VersionUpgrade(this);
        try {
            // Only NameNotFoundException is caught here; it is logged and startup goes on.
            mVersionUpgrade.requestVersion();
        } catch (PackageManager.NameNotFoundException e) {
            Ku6Log.e("MenuPage", "requestVersion: " + e);
        }
    }

    /**
     * 未登录时菜单项为"登录"，登录后显示昵称，点击可退出。
     */
    private void updateLoginItem() {
        if (SharedPreference.isLogin(this)) {
            mLoginItem.setText(SharedPreference.getLoginUserInfo(this).getNick());
        } else {
            mLoginItem.setText("登录");
        }
    }

    /**
     * Shows module (0 to 4). The created flag is true only the first time, and that run also
     * builds the module object.
     */
    private void showModule(int module) {
        View view = mModuleViews[module];
        boolean created = view == null;
        if (created) {
            // Passing the parent with attachToRoot false gives the view the parent's layout params
            // without attaching it; it is added two lines below.
            view = LayoutInflater.from(this).inflate(MODULE_LAYOUTS[module], mMoveLayout, false);
            mModuleViews[module] = view;
        }
        // Clearing first keeps exactly one module in the content area.
        mMoveLayout.removeAllViews();
        mMoveLayout.addView(view);
        switch (module) {
            case MODULE_HOME:
                if (created) {
                    mHomePage = new HomePage(this, (RelativeLayout) view);
                }
                // Home reloads on every visit; a null category with false is the default refresh.
                mHomePage.refreshData(null, false);
                break;
            case MODULE_LIVE:
                if (created) {
                    mLivePage = new LivePage(this, (RelativeLayout) view);
                    ((TextView) view.findViewById(R.id.top_title)).setText("直播");
                }
                // Live data is fetched only while the page reports it needs a refresh, and the
                // flag is cleared first.
                if (mLivePage.isRefresh()) {
                    mLivePage.setRefresh(false);
                    mLivePage.requestLiveRecommondVideoData();
                    mLivePage.reqestLiveCommonVideoData();
                }
                break;
            case MODULE_USER:
                if (created) {
                    mUserListModule = new UserListModule(this, (RelativeLayout) view);
                }
                // The user list requests data on every visit.
                mUserListModule.requestData();
                break;
            case MODULE_DOWNLOAD:
                if (created) {
                    mDownloadListModule = new DownloadListModule(this, view);
                }
                break;
            case MODULE_SETTING:
                if (created) {
                    mSettingPage = new SettingPage(this, view);
                }
                break;
        }
        mUtil.init(view);
        for (int i = 0; i < MENU_ITEMS.length; i++) {
            findViewById(MENU_ITEMS[i]).setSelected(i == module);
        }
        // Picking a module while the content area is dragged open slides it closed.
        if (MoveRelativeLayout.isMoved()) {
            mUtil.closeMenu();
        }
    }

    @Override
    public void callBack(int resultCode, int actionId, Object netData) {
        super.callBack(resultCode, actionId, netData);
        // Action ids with no case here are handled only by the base class.
        switch (actionId) {
            case NetConfig.UserLogin.ACTIONID:
                mUserLogin.requestUserInfoDataResult(netData);
                break;
            case NetConfig.HomePageVideo.ACTIONID:
            case NetConfig.HomeCategoryVideoColumn.ACTIONID:
                mHomePage.requestHomePageVideoDataResult(netData);
                break;
            case NetConfig.ShootUserColumn.ACTIONID:
                mUserListModule.updataUI(netData);
                break;
            case NetConfig.UpdateVersionColumn.ACTIONID:
                mVersionUpgrade.updateVersion(netData);
                break;
            case NetConfig.LiveRecommondPageVideo.ACTIONID_RECOMMON:
                mLivePage.requestLiveRecommondPageVideoDataResult(netData);
                break;
            case NetConfig.LiveCommonPageVideo.ACTIONID_COMMON:
                mLivePage.requestLiveCommondPageVideoDataResult(netData);
                break;
        }
    }

    /**
     * 下载模块长按菜单里的"删除"：删掉该任务（文件和记录），未下载完的也一样。
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The adapter row id from the long-press menu is the key passed to removeDownload.
        DownloadManager.getInst(this).removeDownload(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).id);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data reloads home, using the CategoryEntity the other screen
        // returned.
        if (requestCode == HomePage.REFRESH_HOME_DATA_REQUESTCODE && resultCode == RESULT_OK && data != null) {
            mHomePage.refreshData((CategoryEntity) data.getSerializableExtra("CategoryEntity"), true);
        }
    }
}
