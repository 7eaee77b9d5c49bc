/*
 * Shows a category page: a search row, three header frames and a three-column grid of channels
 * fetched from the network. Creating the view queues an asynchronous request and binds the layout
 * fields. initAllMembersView builds the grid and the adapter that updateView later fills when the
 * response arrives. Taps on grid items are routed by channel type, and taps on the search row and
 * frames go through onClick.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.CategroyPageRvAdapter;
import com.ku6.ku2016.data.StringData;
import com.ku6.ku2016.entity.ChannelInfo;
import com.ku6.ku2016.entity.ChannelListPageEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.view.activities.ChannelActivity;
import com.ku6.ku2016.ui.view.activities.SearchActivity;
import com.ku6.ku2016.ui.view.activities.SingleChannelAcitivity;
import com.ku6.ku2016.ui.view.activities.TalentMenAcitivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.widget.FullyGridLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryPageFragment extends Ku6BaseFragment {
    @Bind(R.id.tv_firstName)
    TextView tvFirstName;
    @Bind(R.id.tv_secondName)
    TextView tvSecondName;
    @Bind(R.id.tv_thirdName)
    TextView tvThirdName;
    @Bind(R.id.fl_one)
    FrameLayout flOne;
    @Bind(R.id.fl_two)
    FrameLayout flTwo;
    @Bind(R.id.fl_three)
    FrameLayout flThree;
    @Bind(R.id.swipe_fresh_layout)
    ScrollView swipeFreshLayout;
    @Bind(R.id.rv_fragment_channelpage)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.tv_searchcontent)
    TextView tvSearchContent;
    @Bind(R.id.ll_threeIcons)
    LinearLayout llThreeIcons;
    @Bind(R.id.iv_history)
    TextView ivHistory;

    private CategroyPageRvAdapter mCategroyPageRvAdapter;
    private static CategoryPageFragment instance = null;

    public static CategoryPageFragment newInstance (){
        if (instance == null){
            synchronized (CategoryPageFragment.class){
                if (instance == null){
                    return new CategoryPageFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_channellistpage;
    }

    public CategoryPageFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retrofit on Android delivers the callback on the main thread after this method has
        // returned, so the fields bound below exist by the time the response is handled.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        requestNetData();//获取分类页数据
        ButterKnife.bind(this, view);
        return view;
    }

    private void requestNetData() {
        // Builds the category-page call from the shared service; enqueue runs it in the background
        // and reports to one of the two callbacks below.
        Call<ChannelListPageEntity> categoryPageInfo = NetWorkEngine.toGetMBaseInfo().categoryPageInfo();
        categoryPageInfo.enqueue(new Callback<ChannelListPageEntity>() {
            @Override
            public void onResponse(Call<ChannelListPageEntity> call, Response<ChannelListPageEntity> response) {
                Ku6Log.e("categoryPageInfo_call==" + response.raw());
                // A response without a body leaves the grid as it is. A failure shows a short toast.
                if (response.body() != null) {
                    updateView(response.body());
                }
            }

            @Override
            public void onFailure(Call<ChannelListPageEntity> call, Throwable t) {
                Ku6Log.e("categoryPageInfo_failure==" + t);
                Toast.makeText(mContext,"导航页数据加载失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Requires that initAllMembersView has already created mCategroyPageRvAdapter. Only a result
     * equal to "ok" goes on; any other result shows a toast and leaves the grid unchanged.
     */
    private void updateView(ChannelListPageEntity mChannelListPageEntity) {
        if (!mChannelListPageEntity.getResult().equals("ok")){
            Toast.makeText(mContext,"导航页数据为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // Appends a synthetic entry with type "9999" and no url after the server's channels, so
        // the grid ends with one extra cell, and its click is routed to TalentMenAcitivity by the
        // listener in initAllMembersView. With 8 channels from the server, the adapter receives 9
        // entries.
        ChannelInfo mChannelInfo = new ChannelInfo();
        mChannelInfo.setUrl(null);
        mChannelInfo.setType("9999");
        mChannelInfo.setName("达人");
        mChannelListPageEntity.getData().add(mChannelInfo);

        // The entity's own list, now including the appended entry, is passed to the adapter.
        mCategroyPageRvAdapter.setChannelListPageEntity(mChannelListPageEntity.getData());

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // INVISIBLE hides the history text but keeps its space in the layout.
        ivHistory.setVisibility(View.INVISIBLE);
        GridLayoutManager mGridLayoutManager = new FullyGridLayoutManager(getActivity(),3);
        // Every item spans 1 of the 3 columns, so 7 items lay out as rows of 3, 3 and 1.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int Position) {
                return 1;
            }
        });
        tvSearchContent.setText(StringData.SEARCHDEFAULT);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mCategroyPageRvAdapter = new CategroyPageRvAdapter(mContext);
        mCategroyPageRvAdapter.setOnClickListener(new AdapterOnClickListener() {
            @Override
            public void onClick(View view,String channelType,String channelId) {
                // Type "2" opens ChannelActivity with the id, and "3" opens SingleChannelAcitivity
                // with the id. "9999", the entry appended in updateView, opens TalentMenAcitivity
                // without an id. Any other type does nothing.
                if (channelType.equals("2")){
                    ChannelActivity.startActivity(getActivity(),channelId);
                }else if (channelType.equals("3")){
                    SingleChannelAcitivity.startActivity(getActivity(),channelId);
                }else if (channelType.equals("9999")){
                    TalentMenAcitivity.startActivity(mContext);
                }
            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }

        });
        mRecyclerView.setAdapter(mCategroyPageRvAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView, so the fragment keeps no reference to the old
        // view tree.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ll_search, R.id.fl_one, R.id.fl_two, R.id.fl_three})
    public void onClick(View view) {
        // Search opens SearchActivity, and the third frame opens the same screen as the appended
        // grid entry. Clicks on the first two frames arrive here but do nothing.
        switch (view.getId()) {
            case R.id.ll_search:
                SearchActivity.startActivity(mContext);
                break;
            case R.id.fl_three:
                TalentMenAcitivity.startActivity(mContext);
                break;
            case R.id.fl_one:
                break;
            case R.id.fl_two:
                break;
        }
    }
}
