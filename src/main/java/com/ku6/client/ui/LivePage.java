/*
 * Builds the live page inside a layout supplied by its owner: a recommended-video gallery and a
 * paged three-column grid of ordinary videos. The Context must be a BasePage, which sends each
 * request built here through requestNetData. The two result methods turn the returned lists into
 * views. A request method must run before the scroll view reports the bottom, because it creates
 * params and installs the bottom listener. The listener, the grid result handler and the thumbnail
 * click handler share params, the "pn" page number and mCommonChannelEntitys.
 */
package com.ku6.client.ui;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.client.entity.ChannelEntity;
import com.ku6.client.net.AsyncImageLoader;
import com.ku6.client.net.NetConfig;
import com.ku6.client.net.NetParams;
import com.ku6.client.tools.Ku6Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @cname 现场页面
 *
 */
public class LivePage{
	public static final int REFRESH_LIVE_DATA_REQUESTCODE=200;
	
	private boolean isRefresh = true;
	String path = null;
	ImageView image = null;
	private  Context mContext = null;
	private  RelativeLayout mLayoutLivePage = null;
	TextView title;
	LinearLayout pageloading;
	
	//频道推荐
	private LinearLayout liveRecommondLayoutChannel;
	
	//频道普通
	private LayoutInflater mInflater;
	private LinearLayout mLayoutVideos;
	private ProgressBar mPgbVideos;
	private TextView mTvVideos;

	public int mHeight;
	/**
	 * Every grid cell is mWidth/3 wide and mBigImgheigh high.
	 */
	private int mBigImgheigh;
	public int mSmallImgheigh;
	
	private int mBigImgWidth;
	private int mSmallImgWidth;
	private int mWidth;

	private CustomScrollView scrollView;
	
	NetParams params;
	/**
	 * Ordinary videos in the order their cells were added. A cell's tag is its index here, and the
	 * click handler uses that index to find the entity.
	 */
	private ArrayList<ChannelEntity> mCommonChannelEntitys = new ArrayList<ChannelEntity>();
	private ArrayList<ChannelEntity> mRecommondChannelEntitys= new ArrayList<ChannelEntity>();
	
	//推荐画廊
	private GuideGallery mGalleryView;
	public int currentItem = 0;
	private static final int MSG_SCORLL_RECOMMOND = 2001;
	private static final int MSG_SCORLL_RECOMMOND_TIME=5*1000;
	
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        };
    };
	/**
	 * Views are looked up in layoutData at once, so the live_* views must already be in it. No
	 * request is sent until a request method is called.
	 */
	public LivePage(Context context, RelativeLayout layoutData){
		mContext = context;
		mLayoutLivePage = layoutData;
		initTopBar();
		init();
	}
	
	public  boolean isRefresh() {
        return isRefresh;
    }

    public  void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
    
	/**
	 * Sizes come from the display width less 32 px, split about 60.5 to 39.5. On a 720 px screen w
	 * is 688, the big width is 688*605/1000 = 416 and the small width is 272. Their heights are
	 * 416*80/100 = 332 and 272*75/100 = 204 with integer division.
	 */
	private void init(){
	    WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		mWidth = wm.getDefaultDisplay().getWidth();
		mHeight = wm.getDefaultDisplay().getHeight();
		int w = mWidth - 32;
		mBigImgWidth = w*605/1000;
		mSmallImgWidth = w - mBigImgWidth;
		mBigImgheigh = (mBigImgWidth*80)/100;
		mSmallImgheigh = (mSmallImgWidth*75)/100;
		
		mInflater = LayoutInflater.from(mContext);
		mLayoutVideos = (LinearLayout)mLayoutLivePage.findViewById(R.id.live_layout_videos);
		scrollView=(CustomScrollView)mLayoutLivePage.findViewById(R.id.live_sv_comment);
		mPgbVideos = (ProgressBar) mLayoutLivePage.findViewById(R.id.live_pgb_videos);
		mTvVideos = (TextView) mLayoutLivePage.findViewById(R.id.live_tv_videos);
		pageloading = (LinearLayout)mLayoutLivePage.findViewById(R.id.live_pageloading_loading);
		liveRecommondLayoutChannel = (LinearLayout)mLayoutLivePage.findViewById(R.id.live_recommond_layout_videos);
	}
	
	public void initTopBar(){
	}

	
	/**
	 * 请求直播推荐视频
	 */
	public void requestLiveRecommondVideoData(){
		if(mRecommondChannelEntitys!=null){
			mRecommondChannelEntitys.clear();
		}
		// params is replaced on every request, and the bottom listener always pages whichever
		// request was built last.
		params = new NetParams();
		params.setActionId(NetConfig.LiveRecommondPageVideo.ACTIONID_RECOMMON);
		params.setActionUrl("http://mapi.example/v1/kv/recommend_zhibo");
		// type 1 is written into NetConfig's static map for this action, so it stays there for any
		// later reader of that map.
		NetConfig.LiveRecommondPageVideo.param.put("type","1");
		params.setParam(NetConfig.LiveRecommondPageVideo.param);
		((BasePage)mContext).requestNetData(params);
		//设置滚动监听
		setScrollListener();
	}
	
	/**
	 * 请求直播普通视频
	 */
	public void reqestLiveCommonVideoData(){
		// Before a fresh first page, the spinner is shown and the bottom-loading row and
		// empty-state text are hidden.
		mPgbVideos.setVisibility(View.VISIBLE);
		pageloading.setVisibility(View.INVISIBLE);
		mTvVideos.setVisibility(View.GONE);
		params = new NetParams();
		params.setActionId(NetConfig.LiveCommonPageVideo.ACTIONID_COMMON);
		params.setActionUrl("http://mapi.example/v1/kv/recommend_zhibo");
		NetConfig.LiveCommonPageVideo.param.put("type","2");
		params.setParam(NetConfig.LiveCommonPageVideo.param);
		// Paging starts at 1. The result handler clears old rows only when
		// NetConfig.LiveCommonPageVideo.param holds pn "1".
		params.getParam().put("pn", "1");
		((BasePage)mContext).requestNetData(params);
		//设置滚动监听
		setScrollListener();
	}
	/**
	 * 添加滚动监听
	 */
	private void setScrollListener(){
		// When offline, it sends nothing: if rows exist it only re-enables scrolling and shows a
		// toast, and with no rows it does nothing. When online, it shows the loading row and asks
		// for the next page.
		scrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {	
			@Override
			public void onBottom() {//已经到了最底部
			    Ku6Log.i("zsn", "////////////onBottom");
			    if (!(((BasePage)mContext).checkNetWork())) {
                    if(mCommonChannelEntitys.size()>0){
                        scrollView.setContinueScroll(true);
                        Toast.makeText(mContext,"网络不给力",Toast.LENGTH_SHORT).show();
                    }
                }else{
                	pageloading.setVisibility(View.VISIBLE);
                	// Advances pn by one, so "3" becomes "4", and resends the same params.
                	params.getParam().put("pn",String.valueOf((Integer.parseInt(params.getParam().get("pn"))+1)));
                	((BasePage)mContext).requestNetData(params);
                }
			}
		});
		// Marked off while the request is pending. Both result handlers set it back to true when a
		// reply arrives.
		scrollView.setContinueScroll(false);
	}
	/**
	 * 直播普通视频接口回调
	 * @param netData
	 */
	public void requestLiveCommondPageVideoDataResult(Object netData){
		// A null or empty list is handled as the empty-reply case below.
		ArrayList<ChannelEntity> channelEntitys = (ArrayList<ChannelEntity>)netData;
		// Old rows are dropped only for a non-empty page-1 reply, so an empty first-page reply
		// leaves the current grid visible.
		if(channelEntitys!=null&&!channelEntitys.isEmpty()&&mCommonChannelEntitys!=null
				&&"1".equals(NetConfig.LiveCommonPageVideo.param.get("pn"))){
			mCommonChannelEntitys.clear();
			mLayoutVideos.removeAllViews();
		}
		scrollView.setContinueScroll(true);
		pageloading.setVisibility(View.INVISIBLE);
		mPgbVideos.setVisibility(View.INVISIBLE);
		if(channelEntitys == null|| (channelEntitys!=null&&channelEntitys.isEmpty())){/*数据请求为空*/
			// A failed page reads as empty too, so the next bottom reach asks for the same page again.
			int pn = Integer.parseInt(NetConfig.LiveCommonPageVideo.param.get("pn"));
			// For example, pn 4 goes back to 3, while pn 1 stays 1.
			if(pn > 1){
				NetConfig.LiveCommonPageVideo.param.put("pn", String.valueOf(pn - 1));
			}
			// The empty-state text appears only when no ordinary video has been loaded at all.
			if(mCommonChannelEntitys.size()>0){
				mTvVideos.setVisibility(View.GONE);
			}
			else{
				mTvVideos.setVisibility(View.VISIBLE);
			}
			if(!(((BasePage)mContext).checkNetWork())){//判断网络
				Toast.makeText(mContext,"网络不给力",Toast.LENGTH_SHORT).show();
			}
		}else{
			mTvVideos.setVisibility(View.GONE);
			// msize is the count before this page, so tags keep counting on from earlier pages.
			int msize = mCommonChannelEntitys.size();;
			int size=channelEntitys.size();
			// Each row holds three videos and size/3 rounds down. With 10 items only 3 rows are
			// built, and the tenth item is neither shown nor stored.
			for(int i=0;i<size/3;i++){
				View layoutVideos = mInflater.inflate(R.layout.channel_page_videos, null);
				RelativeLayout layoutLeftOne = (RelativeLayout)layoutVideos.findViewById(R.id.layout_left_one);
				RelativeLayout layoutMidOne = (RelativeLayout)layoutVideos.findViewById(R.id.layout_mid_one);
				RelativeLayout layoutRightOne = (RelativeLayout)layoutVideos.findViewById(R.id.layout_right_one);
				ImageView imgLeftOne = (ImageView)layoutVideos.findViewById(R.id.img_left_one);
				ImageView imgMidOne = (ImageView)layoutVideos.findViewById(R.id.img_mid_one);
				ImageView imgRightOne = (ImageView)layoutVideos.findViewById(R.id.img_right_one);
				TextView tvLeftOne = (TextView)layoutVideos.findViewById(R.id.tv_left_one);
				TextView tvMidOne = (TextView)layoutVideos.findViewById(R.id.tv_mid_one);
				TextView tvRightOne = (TextView)layoutVideos.findViewById(R.id.tv_right_one);
				for(int j=0; j<3; j++){
					LinearLayout.LayoutParams bigParams = new LinearLayout.LayoutParams(mWidth/3,mBigImgheigh );
				    // tag equals the entity's index in mCommonChannelEntitys after the add below.
				    // For example, msize 9, row 1, column 2 gives 9+3+2 = 14.
				    int tag = msize+i*3+j;
					ChannelEntity channelEntity = channelEntitys.get(i*3+j);
					switch (j) {
                    case 0:
                        layoutLeftOne.setLayoutParams(bigParams);
                        tvLeftOne.setText(channelEntity.getTitle());
                        path = channelEntity.getPicpath();
                        loadPicture(path, tag,imgLeftOne);
                        break;
                    case 1:
                        layoutMidOne.setLayoutParams(bigParams);
                        tvMidOne.setText(channelEntity.getTitle());
                        path = channelEntity.getPicpath();
                        loadPicture(path, tag,imgMidOne);
                        break;
                    case 2:
                        layoutRightOne.setLayoutParams(bigParams);
                        tvRightOne.setText(channelEntity.getTitle());
                        path = channelEntity.getPicpath();
                        loadPicture(path, tag,imgRightOne); 
                        break;
                    default:
                        break;
                    }
					// Adding in tag order keeps each tag equal to its list index.
					mCommonChannelEntitys.add(channelEntity);
				}
				
                mLayoutVideos.addView(layoutVideos);
			}
		}
			
	}	
	
	/**
	 * 直播推荐视频接口回调
	 * @param netData
	 */
	public void requestLiveRecommondPageVideoDataResult(Object netData){
		// An empty but non-null list takes the else branch and changes nothing except hiding the
		// empty-state text.
		ArrayList<ChannelEntity> recommondChannelEntitys = (ArrayList<ChannelEntity>)netData;
		scrollView.setContinueScroll(true);
		pageloading.setVisibility(View.INVISIBLE);
		mPgbVideos.setVisibility(View.INVISIBLE);
		if(recommondChannelEntitys == null){/*数据请求为空*/
			if(mRecommondChannelEntitys.size()>0){
				mTvVideos.setVisibility(View.GONE);
			}
			else{
				mTvVideos.setVisibility(View.VISIBLE);
			}
			if(!(((BasePage)mContext).checkNetWork())){//判断网络
				Toast.makeText(mContext,"网络不给力",Toast.LENGTH_SHORT).show();
			}
		}else{
			mTvVideos.setVisibility(View.GONE);
			// The gallery is built only while mRecommondChannelEntitys is empty, so later replies
			// are skipped until requestLiveRecommondVideoData clears it.
			if(mRecommondChannelEntitys != null && mRecommondChannelEntitys.isEmpty()
					&& recommondChannelEntitys!= null && recommondChannelEntitys.size()>0){
				mRecommondChannelEntitys.addAll(recommondChannelEntitys);
				liveRecommondLayoutChannel.removeAllViews();
				addRecommendView(recommondChannelEntitys,liveRecommondLayoutChannel);
				if(recommondChannelEntitys.size()>1){ //如果有两个以上，则画廊滚动
					handler.sendEmptyMessageDelayed(MSG_SCORLL_RECOMMOND, MSG_SCORLL_RECOMMOND_TIME);
				}
			}
		}
	}
	
	private MyConnection mMyConnection;
	/**
	 * 添加推荐画廊视图
	 */
	private void addRecommendView(final ArrayList<ChannelEntity> recommondChannelEntity,LinearLayout view) {		
		// Inflates the gallery, adds one indicator dot per entity and appends the result to the
		// given container. The selection listener keeps exactly one dot white.
		if (recommondChannelEntity != null) {
			//推荐视图
			View recommondView = LayoutInflater.from(mContext).inflate(
					R.layout.live_show_recommond_layout, null);
			mGalleryView = (GuideGallery) recommondView
					.findViewById(R.id.gallery_id);
			LinearLayout pointLayout = (LinearLayout)recommondView.findViewById(R.id.pointLayout);//下标点
			// A single item hides the dots row, though one dot is still created for it.
			if(recommondChannelEntity.size() == 1){ //如果只有一个则不显示下标点
				pointLayout.setVisibility(View.INVISIBLE);
			}
			final ImageView[] imageviews = setGalleryIndex(recommondChannelEntity,pointLayout);//设置画廊下标个数
			//画廊适配器
			RecommondGalleryAdapter gallery = new RecommondGalleryAdapter(mContext,recommondChannelEntity);
			mGalleryView.setAdapter(gallery);
			//画廊下标监听事件
			mGalleryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// All dots turn grey before the selected one turns white. imageviews has one
					// dot per entity, the same count the adapter shows, so position is in range.
					int len = recommondChannelEntity.size();
					for (int i = 0; i < len; i++) {
						imageviews[i].setImageResource(R.drawable.dot_gray);
					}
					imageviews[position].setImageResource(R.drawable.dot_white);
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
			
			view.addView(recommondView);
		}
	}
	
	/**
	 * 画廊下标设置，依据画廊内容显示下标个数
	 * @param channelEntityList
	 * @param viewgroup
	 * @return
	 */
	private ImageView[] setGalleryIndex(List<ChannelEntity> channelEntityList,LinearLayout viewgroup) {
		// Dots are 20x10 px with 5 px side padding. Dot 0 starts white and the rest grey.
		ImageView[] images = new ImageView[channelEntityList.size()];
		for (int i = 0; i < images.length; i++) {
			ImageView newimage = new ImageView(mContext);
			newimage.setLayoutParams(new ViewGroup.LayoutParams(20,10));
			newimage.setPadding(5, 0, 5, 0);
			images[i] = newimage;
			if (i == 0) {
				images[i].setImageResource(R.drawable.dot_white);
			} else {
				images[i].setImageResource(R.drawable.dot_gray);
			}
			viewgroup.addView(images[i]);
		}
		return images;
	}
	/**
	 * 添加图片至视图中
	 * @param picPath
	 * @param tag
	 * @param img
	 */
	public void loadPicture(String picPath,Object tag, ImageView img){
		// The entity is looked up by the view's tag at click time, so the handler reads
		// mCommonChannelEntitys as it stands then.
		img.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mMyConnection = new MyConnection();
       			Intent service = new Intent("com.minenex.ispeak.service.MainService");
       			service.setPackage("com.minenex.ispeak");
       			// Nothing is sent while no ordinary videos are loaded.
       			if(mCommonChannelEntitys!=null&&!mCommonChannelEntitys.isEmpty()){
       			ChannelEntity channelEntity = mCommonChannelEntitys.get((Integer)v.getTag());
       			if(channelEntity!=null){
                    Intent sendOut = new Intent("action.to.ispeak");
                    sendOut.putExtra("ISPEAK_DATA",channelEntity);
                     
                    mContext.sendBroadcast(sendOut);
                    //绑定服务
                    mContext.bindService(service, mMyConnection, Context.BIND_AUTO_CREATE);
                    //解除绑定
                    mContext.unbindService(mMyConnection);
         			}
       			}
			}
		});
		// The Integer tag serves both the click lookup and the loader callback, which finds the
		// view by it.
		img.setTag(tag);
        Drawable thumb1 = AsyncImageLoader.getInstance().loadDrawable(picPath,tag,new AsyncImageLoader.ImageCallback() {
    		@Override
    		public void imageLoaded(Drawable imageDrawable, String imageUrl,Object tag) {
    		    // The view is found in mLayoutVideos by tag rather than by holding img, so a cell
    		    // removed by a page-1 reload gets no image.
    		    ImageView imageView = (ImageView)mLayoutVideos.findViewWithTag(tag);
    		    if (imageView != null) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    		        imageView.setImageDrawable(imageDrawable);
    		    }
    		}
        });
        // A non-null result is shown at once; otherwise only the callback can set the image.
        if (thumb1 != null) {
        	img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageDrawable(thumb1);
        }
	}

	
	/**
	 * 推荐画廊适配器
	 *
	 */
	public class RecommondGalleryAdapter extends BaseAdapter {
		private Context mContext = null;
		
		/**
		 * Holds its own list filled by addAll, so later changes to the caller's list do not reach
		 * the gallery until refreshData.
		 */
		private ArrayList<ChannelEntity> data = new ArrayList<ChannelEntity>(); 

		public RecommondGalleryAdapter(Context context,ArrayList<ChannelEntity> channelEntitydata) {
			this.mContext = context;
			if(data!=null){
				data.clear();
			}
			if(channelEntitydata!=null){
				data.addAll(channelEntitydata);
			}
		}
		
		/**
		 * A null argument empties data without calling notifyDataSetChanged.
		 */
		public void refreshData(ArrayList<ChannelEntity> channelEntitydata){
			if(data!=null){
				data.clear();
			}
			if(channelEntitydata!=null){
				data.addAll(channelEntitydata);
				this.notifyDataSetChanged();
			}
			
		}
		
		/**
		 * Null observers are not passed on to BaseAdapter.
		 */
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolderFocus holder;
			// The inflated item's ImageView is cached in a holder stored as the view's tag and
			// reused for recycled views.
			if (convertView == null) {
				holder = new ViewHolderFocus();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.ispeak_recomond_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageview_gallery_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderFocus) convertView.getTag();
			}
			ChannelEntity channelEntity = (ChannelEntity)getItem(position);
			if(channelEntity!=null){
			    final ViewHolderFocus focus = holder;
			    final String url = channelEntity.getPicpath();
			    // Tagging the ImageView with the URL lets a late callback check that the view
			    // still shows this item, because a recycled view is retagged with its new URL.
			    holder.imageView.setTag(url);
			    Drawable drawable = AsyncImageLoader.getInstance().loadDrawable(channelEntity.getPicpath(),true,new AsyncImageLoader.ImageCallback() {
	                @Override
	                public void imageLoaded(Drawable imageDrawable, String imageUrl,Object tag) {
	                  if (url != null && url.equals(focus.imageView.getTag())) {
	                    focus.imageView.setImageDrawable(imageDrawable);
	                  }
	                }
	            });
				if(drawable!=null){
					holder.imageView.setImageDrawable(drawable);
				}
				else{
					// When the loader returns null, the default banner fills the slot, and the
					// callback may replace it later.
					holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_banner_default));
				}
			}
			
			return convertView;
		}
	}

	/**
	 * Holds the gallery item's ImageView between getView calls.
	 */
	static class ViewHolderFocus {
		ImageView imageView;
	}
}
