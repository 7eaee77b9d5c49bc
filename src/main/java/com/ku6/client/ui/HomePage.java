/*
 * Builds and pages a video grid inside a layout owned by the host context, which must be a
 * BasePage because it is cast to one for requests and checks. The constructor binds the top bar,
 * sizes the tiles from the screen width and initialises the recommendation API. refreshData clears
 * the grid and requests page 0 for a category or for the default recommendations. The scroll
 * listener then raises the page number each time the bottom is reached. Results passed to
 * requestHomePageVideoDataResult are laid out five per block, and each image is tied by its tag to
 * an index in mVideoList for click-through.
 */
package com.ku6.client.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevan.sdk.DRSdk;
import com.ku6.client.data.ConstValue;
import com.ku6.client.entity.CategoryEntity;
import com.ku6.client.entity.VideoEntity;
import com.ku6.client.entity.VideosEntity;
import com.ku6.client.net.AsyncImageLoader;
import com.ku6.client.net.NetConfig;
import com.ku6.client.net.NetParams;
import com.ku6.client.tools.Ku6Log;
import com.quararex.recommend.api.RecommendAPI;

import java.util.ArrayList;
import java.util.List;

public class HomePage {

	private Context mContext;
	private RelativeLayout mLayoutHomePage;
	private LinearLayout mLayoutVideos;
	private LayoutInflater mInflater;
	private int mWidth;
	private int mBigImgWidth;
	private int mSmallImgWidth;
	private int mBigImgheigh;
	private int mSmallImgheigh;
	private CustomScrollView scrollView;
	private ProgressBar mPgbVideos;
	private TextView mTvVideos;
	LinearLayout pageloading;
	private boolean isRefresh = true;
	/**
	 * The request last sent; the scroll listener and the null-result rollback both read and change
	 * its "pn" value.
	 */
	NetParams params;
	String path = null;
	ImageView image = null;
	/**
	 * Grows in the same order the tiles are built, so an image's tag is its video's index here.
	 */
	List<VideoEntity> mVideoList = new ArrayList<VideoEntity>();
	/**
	 * Flips for each five-video block to alternate the two layouts; it is reset to false on
	 * refresh so the first block always uses home_page_videos_one.
	 */
	boolean tag = false;
	public int mHeight;
	TextView title;
	public static final int REFRESH_HOME_DATA_REQUESTCODE = 100;
	/**
	 * Result of RecommendAPI.init; the recommend button does nothing unless it is true.
	 */
	private boolean mbRet;
	public HomePage(Context context, RelativeLayout layoutData) {
		mContext = context;
		mLayoutHomePage = layoutData;
		initTopBar();
		init();
		mbRet = RecommendAPI.init(mContext, ConstValue.RecommendAppId, ConstValue.CHANNELID);
	}

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	@SuppressWarnings("deprecation")
	private void init() {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		mWidth = wm.getDefaultDisplay().getWidth();
		mHeight = wm.getDefaultDisplay().getHeight();
		// Example for a 720 px screen: w=688, big width 688*605/1000=416, small width 272, heights
		// 416*75/100=312 and 272*75/100=204. Big plus small always equals w because small is taken
		// as the remainder.
		int w = mWidth - 32;
		mBigImgWidth = w * 605 / 1000;
		mSmallImgWidth = w - mBigImgWidth;
		mBigImgheigh = mBigImgWidth * 75 / 100;
		mSmallImgheigh = mSmallImgWidth * 75 / 100;
		mInflater = LayoutInflater.from(mContext);
		mLayoutVideos = (LinearLayout) mLayoutHomePage
				.findViewById(R.id.layout_videos);
		scrollView = (CustomScrollView) mLayoutHomePage.findViewById(R.id.sv_comment);
		mPgbVideos = (ProgressBar) mLayoutHomePage.findViewById(R.id.pgb_videos);
		mTvVideos = (TextView) mLayoutHomePage.findViewById(R.id.tv_videos);
		pageloading = (LinearLayout) mLayoutHomePage.findViewById(R.id.pageloading_loading);
	}
	
	public void initTopBar() {
		title = (TextView) mLayoutHomePage.findViewById(R.id.top_title);
		ImageView recommend = (ImageView) mLayoutHomePage.findViewById(R.id.top_recommend);
		ImageView search = (ImageView) mLayoutHomePage.findViewById(R.id.top_search);
		RelativeLayout titleLayout = (RelativeLayout) mLayoutHomePage.findViewById(R.id.top_type_title_layout);
		recommend.setVisibility(View.VISIBLE);
		search.setVisibility(View.VISIBLE);
		recommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The DR page opens only when the recommendation API initialised successfully in
				// the constructor.
				if(mbRet){
				DRSdk.initialize(mContext, false, "");
				Intent intent = new Intent(mContext, DRActivity.class);
				intent.putExtra("type", 1);
				mContext.startActivity(intent);
				}
			}
		});
		
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SearchPage.class);
				mContext.startActivity(intent);
			}
		});
		
		titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started for a result with REFRESH_HOME_DATA_REQUESTCODE, so the returned
				// category is handled by the host activity, not here.
				Intent intent = new Intent(mContext,CategoryPage.class);
				((BasePage)mContext).startActivityForResult(intent, REFRESH_HOME_DATA_REQUESTCODE);
			}
		});
	}

	/**
	 * Does nothing when videos are already loaded and isRefresh is false. Otherwise it sends the
	 * first-page request, then clears the list, the grid and the layout toggle, and shows the
	 * progress bar.
	 */
	public void refreshData(CategoryEntity categoryEntity,boolean isRefresh) {
		if(mVideoList.size()<=0 || isRefresh){ //if the data is null,add the new data
			
			// A null entity, or the one id compared here, falls back to the home recommendation
			// request with a fixed title.
			if (categoryEntity != null && !categoryEntity.getCategoryid().equals("999999")) {
				requestCategoryData(categoryEntity.getCategoryid());
				title.setText(categoryEntity.getCaption());
			} else {
				requestHomePageVideoData();
				title.setText("精彩推荐");
			}
			
			tag = false;
			mVideoList.clear();
			mLayoutVideos.removeAllViews();
			mPgbVideos.setVisibility(View.VISIBLE);
			pageloading.setVisibility(View.INVISIBLE);
			mTvVideos.setVisibility(View.GONE); 
		}
	}
	
	
	/**
	 * catid:分类id
	 * pn:请求页码
	 */
	private void requestCategoryData(String categoryId){
		params = new NetParams();
		params.setActionId(NetConfig.HomeCategoryVideoColumn.ACTIONID);
		params.setActionUrl("http://videos.example/mobile/catindexvideos");
		NetConfig.HomeCategoryVideoColumn.param.put("catid", categoryId);
		// Each new request starts again at page "0", stored in the static parameter map.
		NetConfig.HomeCategoryVideoColumn.param.put("pn", "0");
		params.setParam(NetConfig.HomeCategoryVideoColumn.param);
		((BasePage)mContext).requestNetData(params);
		setScrollListener();
	}
	
	/**
	 * 首页推荐,请求图文资讯数据
	 */
	private void requestHomePageVideoData() {
		params = new NetParams();
		params.setActionId(NetConfig.HomePageVideo.ACTIONID);
		params.setActionUrl("http://videos.example/android/homepagereco");
		NetConfig.HomePageVideo.param.put("pn", "0");
		params.setParam(NetConfig.HomePageVideo.param);
		((BasePage)mContext).requestNetData(params);
		setScrollListener();
	}
	
	/**
	 * A new listener is installed with every first-page request. The continue-scroll flag set
	 * false here goes back to true in requestHomePageVideoDataResult and in the offline branch of
	 * onBottom.
	 */
	private void setScrollListener() {
		scrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
			@Override
			public void onBottom() {
				Ku6Log.i("HomePage", "////////////onBottom");
				if(!((BasePage)mContext).checkNetWork()) {
					// When offline with nothing loaded, reaching the bottom does nothing and the
					// flag stays false.
					if(mVideoList.size()>0) {
						scrollView.setContinueScroll(true);
						Toast.makeText(mContext, "网络不给力", Toast.LENGTH_SHORT).show();
					}
				}else {
					pageloading.setVisibility(View.VISIBLE);
					// Raises the page number stored as a string, for example "0" → "1", then sends
					// the same params again.
					params.getParam().put("pn", String.valueOf((Integer.parseInt(params.getParam().get("pn")) + 1)));
					((BasePage)mContext).requestNetData(params);
				}
			};
		});
		scrollView.setContinueScroll(false);
	}
	
	/**
	 * 请求图文资讯数据返回
	 * @param netData
	 */
	public void requestHomePageVideoDataResult(Object netData) {
		VideosEntity videos = (VideosEntity) netData;
		scrollView.setContinueScroll(true);
		pageloading.setVisibility(View.INVISIBLE);
		mPgbVideos.setVisibility(View.INVISIBLE);
		// On a null result the page raised by onBottom is lowered again so the next scroll retries
		// it. The empty-state text shows only when no videos are loaded.
		if(videos==null) {
			// The page number was raised before this request, so lower it again to retry the same page.
			int pn = Integer.parseInt(params.getParam().get("pn"));
			if(pn > 0) {
				params.getParam().put("pn", String.valueOf(pn - 1));
			}
			if(mVideoList.size()>0) {
				mTvVideos.setVisibility(View.GONE);
			}else {
				mTvVideos.setVisibility(View.VISIBLE);
			}
			if(!((BasePage)mContext).checkNetWork()) {
				Toast.makeText(mContext, "网络不给力", Toast.LENGTH_SHORT).show();
			}
		}else {
			mTvVideos.setVisibility(View.GONE);
			List<VideoEntity> videoList = videos.getVideoList();
			// Offset so tags keep indexing into mVideoList across pages. With 10 videos already
			// loaded, block i=1 and slot j=2 get tag 10+5+2=17.
			int msize = mVideoList.size();
			// Integer division drops any remainder. 12 videos make 2 blocks, and the last 2 videos
			// are neither shown nor added to mVideoList.
			int size = videoList.size()/5 ;
			for (int i = 0; i < size; i++) {
				tag = !tag;
				View layoutVideos;
				RelativeLayout layoutBigOne;
				RelativeLayout layoutBigTwo;
				RelativeLayout layoutSmallOne;
				RelativeLayout layoutSmallTwo;
				RelativeLayout layoutSmallThree;
				ImageView imgBigOne;
				ImageView imgBigTwo;
				ImageView imgSmallOne;
				ImageView imgSmallTwo;
				ImageView imgSmallThree;
				TextView tvBigOne;
				TextView tvBigTwo;
				TextView tvSmallOne;
				TextView tvSmallTwo;
				TextView tvSmallThree;
				// The first layout variant puts the two big tiles on the left and the second puts
				// them on the right, so blocks alternate sides.
				if (tag) {
					layoutVideos = mInflater.inflate(R.layout.home_page_videos_one, null);
					layoutBigOne = (RelativeLayout) layoutVideos.findViewById(R.id.layout_left_big_one);
					layoutBigTwo = (RelativeLayout) layoutVideos.findViewById(R.id.layout_left_big_two);
					layoutSmallOne = (RelativeLayout) layoutVideos.findViewById(R.id.layout_right_small_one);
					layoutSmallTwo = (RelativeLayout) layoutVideos.findViewById(R.id.layout_right_small_two);
					layoutSmallThree = (RelativeLayout) layoutVideos.findViewById(R.id.layout_right_small_three);
					imgBigOne = (ImageView) layoutVideos.findViewById(R.id.img_left_big_one);
					imgBigTwo = (ImageView) layoutVideos.findViewById(R.id.img_left_big_two);
					imgSmallOne = (ImageView) layoutVideos.findViewById(R.id.img_right_small_one);
					imgSmallTwo = (ImageView) layoutVideos.findViewById(R.id.img_right_small_two);
					imgSmallThree = (ImageView) layoutVideos.findViewById(R.id.img_right_small_three);
					tvBigOne = (TextView) layoutVideos.findViewById(R.id.tv_left_big_one);
					tvBigTwo = (TextView) layoutVideos.findViewById(R.id.tv_left_big_two);
					tvSmallOne = (TextView) layoutVideos.findViewById(R.id.tv_right_small_one);
					tvSmallTwo = (TextView) layoutVideos.findViewById(R.id.tv_right_small_two);
					tvSmallThree = (TextView) layoutVideos.findViewById(R.id.tv_right_small_three);
				} else {
					layoutVideos = mInflater.inflate(R.layout.home_page_videos_two, null);
					layoutBigOne = (RelativeLayout) layoutVideos.findViewById(R.id.layout_right_big_one);
					layoutBigTwo = (RelativeLayout) layoutVideos.findViewById(R.id.layout_right_big_two);
					layoutSmallOne = (RelativeLayout) layoutVideos.findViewById(R.id.layout_left_small_one);
					layoutSmallTwo = (RelativeLayout) layoutVideos.findViewById(R.id.layout_left_small_two);
					layoutSmallThree = (RelativeLayout) layoutVideos.findViewById(R.id.layout_left_small_three);
					imgBigOne = (ImageView) layoutVideos.findViewById(R.id.img_right_big_one);
					imgBigTwo = (ImageView) layoutVideos.findViewById(R.id.img_right_big_two);
					imgSmallOne = (ImageView) layoutVideos.findViewById(R.id.img_left_small_one);
					imgSmallTwo = (ImageView) layoutVideos.findViewById(R.id.img_left_small_two);
					imgSmallThree = (ImageView) layoutVideos.findViewById(R.id.img_left_small_three);
					tvBigOne = (TextView) layoutVideos.findViewById(R.id.tv_right_big_one);
					tvBigTwo = (TextView) layoutVideos.findViewById(R.id.tv_right_big_two);
					tvSmallOne = (TextView) layoutVideos.findViewById(R.id.tv_left_small_one);
					tvSmallTwo = (TextView) layoutVideos.findViewById(R.id.tv_left_small_two);
					tvSmallThree = (TextView) layoutVideos.findViewById(R.id.tv_left_small_three);
				}
				for (int j = 0; j < 5; j++) {
					// New params for each tile, because the second big tile and the second and
					// third small tiles set a 12 px top margin on their own copy.
					LinearLayout.LayoutParams bigParams = new LinearLayout.LayoutParams(mBigImgWidth, mBigImgheigh);
					LinearLayout.LayoutParams smallParams = new LinearLayout.LayoutParams(mSmallImgWidth, mSmallImgheigh);
					final int tag =msize + i*5+j;
					VideoEntity video = videoList.get(i*5+j);
					switch (j) {
					case 0:
						layoutBigOne.setLayoutParams(bigParams);
						tvBigOne.setText(video.getTitle());
						// The picture address joins the picpath and the vid with "&&"; it is
						// passed to the image loader as the image address.
						path = "http://" + video.getPicpath() + "&&" +video.getVid();
						loadPicture(path, tag, imgBigOne);
						break;
					case 1:
						bigParams.topMargin = 12;
						layoutBigTwo.setLayoutParams(bigParams);
						tvBigTwo.setText(video.getTitle());
						path = "http://" + video.getPicpath() + "&&" +video.getVid();
						loadPicture(path, tag, imgBigTwo);
						break;
						
					case 2:
						layoutSmallOne.setLayoutParams(smallParams);
						tvSmallOne.setText(video.getTitle());
						path = "http://" + video.getPicpath() + "&&" +video.getVid();
						loadPicture(path, tag, imgSmallOne);
						break;
					case 3:
						smallParams.topMargin = 12;
						layoutSmallTwo.setLayoutParams(smallParams);
						tvSmallTwo.setText(video.getTitle());
						Ku6Log.d("HomePageImg", "path = " + path);
						path = "http://" + video.getPicpath() + "&&" +video.getVid();
						loadPicture(path, tag, imgSmallTwo);
						break;
					case 4:
						smallParams.topMargin = 12;
						layoutSmallThree.setLayoutParams(smallParams);
						tvSmallThree.setText(video.getTitle());
						path = "http://" + video.getPicpath() + "&&" +video.getVid();
						loadPicture(path, tag, imgSmallThree);
						break;
					}
					// Added in the same order as the tag formula, so mVideoList.get(tag) returns
					// this tile's video.
					mVideoList.add(video);
				}
				mLayoutVideos.addView(layoutVideos);
			}
		}
	}
    
    /**
     * The click handler reads the view's Integer tag as an index into mVideoList, so callers must
     * pass that index as tag. The loader may return a drawable at once; otherwise its callback
     * later finds the image by the same tag inside mLayoutVideos.
     */
    public void loadPicture(String picPath, Object tag, ImageView img) {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoEntity video = mVideoList.get((Integer)v.getTag());
                Intent intent = new Intent(mContext, VideodetailPage.class);
        		intent.putExtra("videoentity", video);
        		mContext.startActivity(intent);
            }
        });
        img.setTag(tag);
        AsyncImageLoader asyncImageLoader = AsyncImageLoader.getInstance();
        Drawable thumb1 = asyncImageLoader.loadDrawable(picPath, tag, new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl, Object tag) {
                ImageView imageView = (ImageView) mLayoutVideos
                        .findViewWithTag(tag);
                // The image may have been removed by a refresh before loading finishes; then no
                // view matches and the drawable is dropped.
                if (imageView != null) {
                	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageDrawable(imageDrawable);
                }
            }
        });
        // A drawable returned at once is applied directly with the same FIT_XY scaling as in the
        // callback.
        if (thumb1 != null) {
        	img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageDrawable(thumb1);
        }
    }
}
