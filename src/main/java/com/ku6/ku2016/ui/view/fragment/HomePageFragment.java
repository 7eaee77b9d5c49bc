/*
 * Builds the home tab: a six-column recycler of sections fed by several asynchronous network
 * requests, a pull-to-refresh, and a top bar that flips between a search bar and a button bar with
 * a 3D rotation as the list scrolls. Setup configures the grid, the adapter's click routing and
 * the refresh listener, then starts two request chains: the pre-heat request, whose result or
 * failure triggers the main page and guess-you-like requests, and the search hint request. Each
 * callback stops the refresh spinner and hands its data to the adapter. The flip runs in two
 * stages: applyRotation turns the container away, DisplayNextView posts SwapViews, and SwapViews
 * swaps the bars and turns the container back.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.HomePageRvAdapter;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.data.StringData;
import com.ku6.ku2016.entity.EnterPreHeatEntity;
import com.ku6.ku2016.entity.GuessLikeEntity;
import com.ku6.ku2016.entity.HomePageInfoEntity;
import com.ku6.ku2016.entity.SearchPageInfoEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.view.activities.ChannelActivity;
import com.ku6.ku2016.ui.view.activities.MyWatchHistoryAcitivity;
import com.ku6.ku2016.ui.view.activities.PreHeatPageActivity;
import com.ku6.ku2016.ui.view.activities.SearchActivity;
import com.ku6.ku2016.ui.view.activities.VideoDetailPageActivity;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.utils.ViewUtils;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.ku6.ku2016.widget.Rotate3dAnimation;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页的 实现
 */

public class HomePageFragment extends Ku6BaseFragment {
    private static HomePageFragment instance = null;
    View              view;
    @Bind(R.id.iv_ku6logo)
    ImageView         ivKu6logo;
    @Bind(R.id.ll_search)
    LinearLayout      llSearch;
    @Bind(R.id.iv_btn_btn_history)
    ImageView         ivBtnHistory;
    @Bind(R.id.iv_vr)
    Button            ivVr;
    @Bind(R.id.iv_btn_search)
    ImageView         ivBtnSearch;
    @Bind(R.id.iv_history)
    ImageView         ivHistory;
    @Bind(R.id.layout_search_topbar)
    LinearLayout      llSearchTopbar;
    @Bind(R.id.layout_btn_topbar)
    RelativeLayout    llBtnTopbar;
    @Bind(R.id.play_switch_layout)
    FrameLayout       playSwitchLayout;
    @Bind(R.id.rv_homerecycler)
    RecyclerView      rvHomerecycler;
    @Bind(R.id.swipe_fresh_layout)
    FixSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.tv_searchcontent)
    TextView    tvSearchContent;
    private RecyclerView.LayoutManager mLayoutManager;
    private String     mVrId;
    private HomePageRvAdapter mAdapter;
    //是否预热
    private boolean    isEnterPreResult;
    ArrayList<String> vidUrlArray;
    /**
     * True while the search bar is showing; it makes each scroll threshold start a flip only once
     * per crossing.
     */
    Boolean    switchAnim            = true;
    /**
     * Distinct tags telling SwapViews which bar to reveal: 11 shows the button bar and 12 shows
     * the search bar again.
     */
    final int  TAG_SWITCH_CONTROL_PAGE_BUTTON = 11;
    final int  TAG_SWITCH_MARK_PAGE_BUTTON    = 12;
    private   String     vrVideo_PicPath;
    /**
     * Stays null until a successful main page response sets it; until then a tap on the VR button
     * does nothing.
     */
    private String vrChannelUrl      = null;
    private ArrayList<String> imageUrlList           = new ArrayList<String>();
    private Boolean          mIsPrepared;

    public HomePageFragment() {
        // Required empty public constructor
        this.vidUrlArray = new ArrayList<>();
    }

    public static HomePageFragment newInstance() {
        if (instance == null) {
            synchronized (HomePageFragment.class) {
                if (instance == null) {
                    return new HomePageFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, preference lookups and starting activities from the network callbacks.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_main;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // Fills every @Bind field through the generated binder; this must happen before
        // initAllMembersView touches those fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Setup and the first requests run each time the view is created, including when state
        // is restored.
        {
            ViewUtils.setSwipeRefreshLayoutColor(mSwipeRefreshLayout);
            // Six spans per row let a row hold one full-width item (6), two half items (3 each) or
            // three third items (2 each).
            GridLayoutManager glm = new GridLayoutManager(getActivity(), 6);
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Positions in the first group take a whole row (e.g. section headers at 0, 3,
                    // 7), positions 4–6 and 28–30 take a third each, and every other position
                    // takes half. So 1 and 2 share a row, 4, 5 and 6 fill one row together, and 8
                    // and 9 share the next. These positions must match the adapter's item order.
                    return ((position == 0 | position == 3 | position == 7 |
                            position == 12 | position == 17 | position == 22 | position == 27 |
                            position == 31 | position == 36 | position == 41 | position == 46|position == 51) ? 6 : (position == 4 | position == 5 | position == 6 | position == 29 | position == 28 | position == 30) ? 2 : 3);
                }
            });
            rvHomerecycler.setLayoutManager(glm);
            rvHomerecycler.addItemDecoration(new HomePageRvAdapter.MyDecoration());
            mAdapter = new HomePageRvAdapter(mContext);
            rvHomerecycler.setAdapter(mAdapter);
            mAdapter.setSwipeRefreshLayout(mSwipeRefreshLayout);
            // rvHomerecycler列表滚动时 切换顶部栏
            rvHomerecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Running scroll offset, kept negative: scrolling down (positive dy) lowers it,
                // and scrolling back up raises it toward zero.
                private int totalDy = 0;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    totalDy -= dy;
                    // Example: after 1,200 px of downward scrolling totalDy is -1200, so the
                    // search bar flips to the button bar; switchAnim then blocks repeated flips on
                    // further scrolling.
                    if (totalDy < -1000 && switchAnim) {
                        switchAnim = false;
                        applyRotation(TAG_SWITCH_CONTROL_PAGE_BUTTON, 0, 90);
                    } else if (totalDy > -10 && !switchAnim) {
                        switchAnim = true;
                        applyRotation(TAG_SWITCH_MARK_PAGE_BUTTON, 0, -90);
                    }
                }
            });
            mAdapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onClick(View view, String partitionType, String targetVid) {
                    // The adapter reports a section or action in partitionType; any non-null value
                    // other than the two keywords is passed on as the channel target.
                    if (partitionType != null) {
                        if (partitionType.equals("refresh")) {
                            //更换一批
                            RequestHomePageGuessLikeInfo();
                        } else if (partitionType.equals("preheatpage")) {
                            //点击进入预热页面
                            PreHeatPageActivity.startActivity(getActivity(), targetVid);
                        } else {
                            //其他渠道
                            ChannelActivity.startActivity(getActivity(), partitionType);
                        }
                    } else if (partitionType == null && targetVid != null) {
                        //点击普通视频
                        VideoDetailPageActivity.startActivity(getActivity(), targetVid);
                        // The last opened video id is later sent with the guess-you-like request,
                        // so "refresh" results follow what was watched.
                        Constant.TESTVID = targetVid;
                    }
                }
                @Override
                public void onItemSubViewClick(View view, int postion) {
                }
            });
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    //重新刷新
                    mAdapter.onReHomepageResult(null);
                    // Restarts the whole chain through the pre-heat request, which in turn
                    // triggers the main page and guess-you-like requests.
                    RequestHomePagePreHeatInfo();
                }
            });
            mIsPrepared=true;
            llSearchTopbar.setTag(TAG_SWITCH_CONTROL_PAGE_BUTTON);
            llBtnTopbar.setTag(TAG_SWITCH_MARK_PAGE_BUTTON);
            // The pre-heat chain and the search hint request run independently, and their
            // responses may arrive in any order.
            RequestHomePagePreHeatInfo();
            requestSearchData();
        }
    }
    /**
     * 顶部搜索请求
     */
    private void requestSearchData() {

        NetWorkEngine.toGetMBaseInfo().SearchPageInfo().enqueue(new Callback<SearchPageInfoEntity>() {
            @Override
            public void onResponse(Call<SearchPageInfoEntity> call, Response<SearchPageInfoEntity> response) {
                Log.e("respones", "call==" + response.raw());
                // The hint is applied only when the body exists and its result is "ok"; network
                // failures are ignored and the bar keeps its current text.
                if (response.body() != null && response.body().getResult().equals("ok")) {
                    updateSearchView(response.body());
                }
            }
            @Override
            public void onFailure(Call<SearchPageInfoEntity> call, Throwable t) {
            }
        });
    }

    private void updateSearchView(SearchPageInfoEntity mSearchPageInfoEntity) {
        // The field is null once the view has been unbound, so a late response is dropped here.
        if(tvSearchContent!=null) {
            if(!Tools.isEmptyString(mSearchPageInfoEntity.getData().getSodefaultword())){
                // The hint is also stored in StringData.SEARCHDEFAULT for other code to read, and
                // an empty word clears both the shared value and the bar.
                StringData.SEARCHDEFAULT = "" + mSearchPageInfoEntity.getData().getSodefaultword();
               tvSearchContent.setText(""+mSearchPageInfoEntity.getData().getSodefaultword());
            }
            else {
                StringData.SEARCHDEFAULT = "";
                tvSearchContent.setText("");
            }
        }
    }

    //========================首页初始化数据========================//
    
    private void RequestHomePagePreHeatInfo() {
        NetWorkEngine.toGetMBaseInfo().HomePageVrLiveInfo().enqueue(new Callback<EnterPreHeatEntity>() {
            @Override
            public void onResponse(Call<EnterPreHeatEntity> call, Response<EnterPreHeatEntity> response) {
                //先请求一般的列表
                RequestHomePageNetInfo();
                RequestHomePageGuessLikeInfo();
                // Pre-heat data is applied after the follow-up requests are sent, and only when a
                // body is present.
                if (response.body()!=null) {
                    updatePreHeatView(response.body());
                }
            }
            @Override
            public void onFailure(Call<EnterPreHeatEntity> call, Throwable t) {
                //首页预热信息获取失败   先请求一般的列表
                RequestHomePageNetInfo();
                RequestHomePageGuessLikeInfo();
            }
        });
    }

    private void updatePreHeatView(EnterPreHeatEntity netData) {
        // A VR id of "0" means there is no pre-heat event, so the adapter is left unchanged.
        if (netData!=null && !"0".equals(netData.getData().getVrid()) && netData.getData().getVrid()!="0") {
            isEnterPreResult = true;
            if (netData.getData().getVrid() != null) {
                mVrId = netData.getData().getVrid();
            }
            // The adapter gets the pre-heat banner only when both the picture path and the VR id
            // are known.
            if (netData.getData().getPic_path() != null && mVrId != null) {
                vrVideo_PicPath = netData.getData().getPic_path();
                mAdapter.setHomePageVrPre(netData.getData().getPic_path(), mVrId);
            }
        }
    }
    /**
     * 猜你喜欢请求
     */
    private void RequestHomePageGuessLikeInfo() {
        String mUser ="0";
        // Anonymous users are sent as "0"; signed-in users are sent with their stored uid.
        if (Ku6SharedPreference.isLogin(mContext)) {
            mUser = Ku6SharedPreference.getLoginUserInfo(mContext).getUid();
        }
        // Constant.TESTVID holds the last video opened from this page and Constant.DEVICEIMEI
        // identifies the device; failures are ignored.
        NetWorkEngine.toGetGuessLikeInfo().MainPageGuessLikeinfo("104",Constant.TESTVID, mUser, Constant.DEVICEIMEI).enqueue(new Callback<GuessLikeEntity>() {
            @Override
            public void onResponse(Call<GuessLikeEntity> call, Response<GuessLikeEntity> response) {
                if (response.body() != null) {
                    updateView(response.body());
                }
            }
            @Override
            public void onFailure(Call<GuessLikeEntity> call, Throwable t) {
            }
        });
    }

    /**
     * 首页请求
     */
    private void RequestHomePageNetInfo() {
        NetWorkEngine.toGetMBaseInfo().mainPageInfo().enqueue(new Callback<HomePageInfoEntity>() {
            @Override
            public void onResponse(Call<HomePageInfoEntity> call, Response<HomePageInfoEntity> response) {
                // The body may be null here; the HomePageInfoEntity overload of updateView handles
                // that case with a toast.
                updateView(response.body());
            }
            @Override
            public void onFailure(Call<HomePageInfoEntity> call, Throwable t) {
                // The spinner is stopped and pull-to-refresh re-enabled only while the view is
                // still bound.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                    Toast.makeText(mContext, "首页数据请求失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void updateView(GuessLikeEntity mGuessLikeEntity) {
        // Only status 1 counts as success; any other status leaves the adapter and the spinner as
        // they are.
        if (mGuessLikeEntity.getStatus()==1) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);
            }
            // Passes the adapter the nested list from the response's data.
            mAdapter.OnReHomePageGuessULike(mGuessLikeEntity.getData().getList().getYiLingSi());
        }
    }

    private void updateView(HomePageInfoEntity mHomePageInfoEntity) {
        // A null body means the response had no parsable content.
        if (mHomePageInfoEntity == null) {
            Toast.makeText(mContext, "首页数据请求为空", Toast.LENGTH_LONG).show();
        } else {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);
            }
            // The spinner is stopped before the result is checked, so it ends on both success and
            // an error result.
            if (!mHomePageInfoEntity.getResult().equals("ok")) {
                Toast.makeText(mContext, "首页数据请求失败", Toast.LENGTH_LONG).show();
            } else {
                // Takes the "more" URL of the second section as the VR channel target; this
                // assumes the list has at least two entries, and get(1) throws if it does not.
                vrChannelUrl = mHomePageInfoEntity.getData().getList().get(1).getMore_url();
                mAdapter.onReHomepageResult(mHomePageInfoEntity);
                // Set after the first successful load; the null check covers a response that
                // arrives after unbind.
                if (rvHomerecycler != null)
                    rvHomerecycler.setHasFixedSize(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so that network callbacks arriving after this point find them
        // null.
        ButterKnife.unbind(this);
    }

    //========================动画========================//
	
    /**
     * This class listens for the end of the first half of the animation.
     * It then posts a new action that effectively swaps the views when the container
     * is rotated 90 degrees and thus invisible.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        private final int tag;
        private DisplayNextView(int tag) {
            this.tag = tag;
        }
        public void onAnimationStart(Animation animation) {
        }
        public void onAnimationEnd(Animation animation) {
            // Posting runs the swap on the next pass of the message loop rather than inside the
            // animation callback.
            playSwitchLayout.post(new SwapViews(tag));
        }
        public void onAnimationRepeat(Animation animation) {
        }
    }
    /**
     * This class is responsible for swapping the views and start the second
     * half of the animation.
     */
    private final class SwapViews implements Runnable {
        private final int tag;

        public SwapViews(int tag) {
            this.tag = tag;
        }
        /**
         * Second stage: hides the bar that was showing, shows the other one, and turns the
         * container from edge-on back to flat over 500 ms, decelerating.
         */
        public void run() {
            if (tag == TAG_SWITCH_CONTROL_PAGE_BUTTON) {
                View leftView = llBtnTopbar;
                float centerX = leftView.getWidth() / 2.0f;
                float centerY = leftView.getHeight() / 2.0f;
                // A bar that was GONE may not have been laid out yet and so reports zero size;
                // measure(0, 0) (unspecified) gives it a measured size to find the pivot.
                if (centerX == 0 || centerY == 0) {
                    leftView.measure(0, 0);
                    centerX = leftView.getMeasuredWidth() / 2.0f;
                    centerY = leftView.getMeasuredHeight() / 2.0f;
                }
                llSearchTopbar.setVisibility(View.GONE);
                leftView.setVisibility(View.VISIBLE);
                // 270 to 360 finishes a full turn from the 90 degrees that applyRotation ended at,
                // so the new bar turns in from edge-on.
                Rotate3dAnimation rotation = new Rotate3dAnimation(270, 360, centerX, centerY, 310.0f, false);
                rotation.setDuration(500);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());
                playSwitchLayout.startAnimation(rotation);
            } else if (tag == TAG_SWITCH_MARK_PAGE_BUTTON) {
                View leftView = llSearchTopbar;
                float centerX = leftView.getWidth() / 2.0f;
                float centerY = leftView.getHeight() / 2.0f;
                if (centerX == 0 || centerY == 0) {
                    leftView.measure(0, 0);
                    centerX = leftView.getMeasuredWidth() / 2.0f;
                    centerY = leftView.getMeasuredHeight() / 2.0f;
                }
                llBtnTopbar.setVisibility(View.GONE);
                leftView.setVisibility(View.VISIBLE);
                // Mirror of the other branch: -270 to -360 continues the -90 degree first stage in
                // the same direction.
                Rotate3dAnimation rotation = new Rotate3dAnimation(-270, -360, centerX, centerY, 310.0f, false);
                rotation.setDuration(500);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());
                playSwitchLayout.startAnimation(rotation);

            }
        }
    }
    /**
     * Setup a new 3D rotation on the container view.
     *
     * @param tag      the tag of the top bar to show after the rotation
     * @param start    the start angle at which the rotation must begin
     * @param end      the end angle of the rotation
     */
    private void applyRotation(int tag, float start, float end) {
        // First stage: turns the whole container about its centre until it is edge-on and
        // invisible.
        View view = playSwitchLayout;
        // Find the center of the container
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, true);
        // The first stage lasts 50 ms, against 500 ms for the second, so the old bar disappears
        // almost at once.
        rotation.setDuration(50);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // When this stage ends, the listener starts the swap for the given tag.
        rotation.setAnimationListener(new DisplayNextView(tag));
        playSwitchLayout.startAnimation(rotation);
    }

	//========================Fragment 生命周期========================//
	

    @Override
    public boolean isDestroyed() {
        return super.isDestroyed();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
	
    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    //========================HomePageFragment 事件========================//
	
   @OnClick(value = {R.id.iv_btn_btn_history, R.id.iv_btn_search, R.id.iv_vr, R.id.ll_search,R.id.iv_history})
   public void onClick(View view) {
       // Both history buttons open the watch history, and both the search icon and the search bar
       // open the search page.
       switch (view.getId()) {
           case R.id.iv_history://点击历史记录 按钮
               MyWatchHistoryAcitivity.startActivity(mContext);
               break;
           case R.id.iv_btn_btn_history://点击历史记录按钮
               MyWatchHistoryAcitivity.startActivity(mContext);
               break;
           case R.id.iv_btn_search://点击searchactivity 按钮
               SearchActivity.startActivity(mContext);
               break;
           case R.id.iv_vr://点击vr
               // Ignored until a main page response has supplied the VR channel URL.
               if (vrChannelUrl != null) {
                   ChannelActivity.startActivity(getActivity(), vrChannelUrl);
               }
               break;
           case R.id.ll_search: //点击searchactivity 页面
               SearchActivity.startActivity(mContext);
               break;
       }

   }
}
