/*
 * Implements a ListView with a pull-to-refresh header. It also acts as an engine view that builds
 * its adapter from map data. Touch events drive a header state machine: DONE moves to PULL, PULL
 * to RELEASE, and RELEASE to LOADING; onRefreshDone returns it to DONE. The header's top padding
 * reveals it by one third of the finger's travel. onScroll records the first visible position,
 * which decides whether a drag may start pulling. setNode builds the header once, and setData
 * needs it afterwards because setAdapterWithTime writes to timeText. setData also starts the
 * header image request, whose onSuccess puts the bitmap into the arrow image.
 */
package com.cyrevan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevan.action.DRScript;
import com.cyrevan.engine.DRContext;
import com.cyrevan.http.DRHttpResult;
import com.cyrevan.util.DRDisplayUtil;
import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.assist.DRViewNode;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 滚动列表，实现一些下拉刷新、封装adapter等
 */
public class DRListView extends ListView implements AbsListView.OnScrollListener,
		DRHttpResult, DRViewInterface {

	/**
	 * Listener that will be called when the pullRefreshListView is refreshing.
	 */
	public interface OnRefreshListener {
		/**
		 * Called when a drag is released in the RELEASE state, and by notifyRefresh.
		 */
		public void onRefresh();
	}

	private static final String TAG = "DRListView";

	/**
	 * RELEASE means the drag has passed the threshold, so lifting the finger starts loading. PULL
	 * means the header is only partly revealed.
	 */
	private static final int STATE_RELEASE = 0;
	private static final int STATE_PULL = 1;

	/**
	 * While the state is LOADING or LOCKED, onTouchEvent ignores moves and releases. LOADING lasts
	 * until onRefreshDone.
	 */
	private static final int STATE_LOADING = 2;
	private static final int STATE_DONE = 3;
	private static final int STATE_LOCKED = 4;

	/**
	 * The list starts in DONE, with the header hidden by negative padding.
	 */
	private static final int INITIAL_STATE = STATE_DONE;

	private LinearLayout headerView;

	private RelativeLayout headerContainer;
	private TextView tipText;
	private TextView timeText;
	private ImageView arrowImage;
	private ProgressBar progressBar;

	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;

	/**
	 * Set at touch down (or at the first move) while the list is at the top, and cleared on
	 * ACTION_UP; downY is the anchor for measuring drag distance.
	 */
	private boolean pulling;
	/**
	 * Measured once in initHeader; the header is hidden with a top padding of minus this value.
	 */
	private int headerHeight;
	private int headerOffset;
	private int state;
	private boolean refreshEnabled;
	/**
	 * Set when entering RELEASE, so that a later drop back to PULL plays the down rotation exactly
	 * once.
	 */
	private boolean needRotateBack;
	private int downY;

	private OnRefreshListener refreshListener;

	private Context context;
	/**
	 * Updated by onScroll. The header is adapter position 0, so a value of 0 means the list is at
	 * the top.
	 */
	private int firstVisibleItem;

	private void setFirstVisibleItem(int firstVisibleItem) {
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * Builds the header views, measures them, hides the header with negative top padding and adds
	 * it as a non-selectable header row. It leaves refresh disabled until a listener is set.
	 */
	private void initHeader(Context context) {
		// 设置不然上底色
		setCacheColorHint(context.getResources().getColor(
				android.R.color.transparent));

		// 创建用于填充头部的LinearLayout
		headerView = new LinearLayout(context);

		// 创建内部的相对布局
		headerContainer = new RelativeLayout(context);

		// 用于提示的文字
		LinearLayout lTextView = new LinearLayout(context);
		// Id 10 is the anchor for the LEFT_OF rules, which place both the arrow and the progress
		// bar to the left of the text block.
		lTextView.setId(10);
		lTextView.setOrientation(LinearLayout.VERTICAL);

		tipText = new TextView(context);
		tipText.setText("下拉刷新");
		tipText.setTextSize(12);
		tipText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		timeText = new TextView(context);
		LinearLayout.LayoutParams pTimeText = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pTimeText.setMargins(0, DRDisplayUtil.dipToPx(this.context, 3), 0, 0);
		timeText.setTextSize(12);
		timeText.setLayoutParams(pTimeText);

		lTextView.addView(tipText);
		lTextView.addView(timeText);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		lTextView.setLayoutParams(lp);
		lTextView.setGravity(Gravity.CENTER);

		// 用于刷新的图标
		arrowImage = new ImageView(context);
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowParams.addRule(RelativeLayout.LEFT_OF, 10);
		arrowParams.setMargins(DRDisplayUtil.dipToPx(this.context, -35), 0, 0,
				0);
		arrowParams.rightMargin = DRDisplayUtil.dipToPx(context, 10);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		arrowImage.setMaxHeight(DRDisplayUtil.dipToPx(context, 36));
		arrowImage.setLayoutParams(arrowParams);

		progressBar = new ProgressBar(context);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The progress bar is a fixed 30dp square on the same anchor as the arrow, so the two swap
		// in the same spot.
		progressParams.width = DRDisplayUtil.dipToPx(this.context, 30);
		progressParams.height = DRDisplayUtil.dipToPx(this.context, 30);
		progressParams.setMargins(DRDisplayUtil.dipToPx(this.context, -40), 0, 0, 0);
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParams.addRule(RelativeLayout.LEFT_OF, 10);
		progressParams.rightMargin = DRDisplayUtil.dipToPx(context, 10);

		// Hidden until updateHeaderView shows it for LOADING.
		progressBar.setVisibility(View.INVISIBLE);
		progressBar.setLayoutParams(progressParams);

		headerContainer.addView(lTextView);
		headerContainer.addView(arrowImage);
		headerContainer.addView(progressBar);
		// The container's fixed 60dp height is what measureView reports as headerHeight.
		headerContainer
				.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						DRDisplayUtil.dipToPx(this.context, 60)));

		headerView.addView(headerContainer);
		headerView.setGravity(Gravity.BOTTOM);

		// Rotates the arrow 180 degrees over 250ms; fillAfter keeps the flipped angle.
		// rotateDownAnimation reverses it in 200ms.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(200);
		rotateDownAnimation.setFillAfter(true);

		// The header is measured before it is attached, so its height is known in advance; at
		// about 1.5 density, 60dp measures 90px.
		measureView(headerView);

		headerHeight = headerView.getMeasuredHeight();
		headerView.getMeasuredWidth();
		// A top padding of minus the full height, for example -90, moves the content entirely out
		// of view.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		// Passing false as the last argument makes the header row non-selectable.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		// Touch tracking stays off until setOnRefreshListener turns it on.
		state = INITIAL_STATE;
		refreshEnabled = false;
	}

	@SuppressWarnings("deprecation")
	private static void measureView(View child) {
		android.view.ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive height is used exactly. WRAP_CONTENT and FILL_PARENT are negative constants,
		// so they fall through to UNSPECIFIED, which lets the child report its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 设置绘制完成后的最后刷新时间
	 */
	private void setAdapterWithTime(BaseAdapter adapter) {
		// Stamps the last-update time before the adapter is installed; timeText exists only after
		// initHeader has run.
		timeText.setText("最近更新:" + new Date().toLocaleString());
		timeText.setTextColor(Color.parseColor("#74797F"));

		// 设置正式的数据
		super.setAdapter(adapter);
	}

	private void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		// This is the only place that enables pull-to-refresh handling in onTouchEvent.
		refreshEnabled = true;
	}

	private int getFirstVisibleItem() {
		return firstVisibleItem;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Refresh handling runs only when enabled. super.onTouchEvent is always called, so normal
		// scrolling keeps working.
		if (refreshEnabled) {
			if (firstVisibleItem == 0) {
				isAtTop = true;
			} else {
				isAtTop = false;
			}

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull can begin at touch down only if the header row is the first visible item.
				if (firstVisibleItem == 0 && !pulling) {
					pulling = true;
					downY = (int) event.getY();
					DRLog.d(TAG, "在down时候记录当前位置");
				}

				break;
			case MotionEvent.ACTION_UP:
				// On release, PULL collapses to DONE, while RELEASE moves to LOADING and fires the
				// listener; the header then stays fully shown.
				if (state != STATE_LOADING && state != STATE_LOCKED) {
					if (state == STATE_PULL) {
						state = STATE_DONE;
						updateHeaderView();
						DRLog.d(TAG, "由下拉刷新状态，到done状态");
					}
					if (state == STATE_RELEASE) {
						state = STATE_LOADING;
						updateHeaderView();
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
						DRLog.d(TAG, "由松开刷新状态，到done状态");
					}
				}
				pulling = false;
				needRotateBack = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int moveY = (int) event.getY();

				// If the list reaches the top in the middle of a gesture, tracking starts here
				// with downY equal to the current Y, so the distance starts at zero.
				if (!pulling && firstVisibleItem == 0) {
					DRLog.d(TAG, "在move时候记录下位置");
					pulling = true;
					downY = moveY;
				}

				if (state == STATE_LOADING || !pulling || state == STATE_LOCKED) {
					break;
				}

				// setSelection(0) keeps the header row pinned during the drag.
				if (state == STATE_RELEASE) {
					setSelection(0);
					// The threshold compares one third of the drag with headerHeight. With a
					// height of 90, a 240px drag gives 80, which falls back to PULL; a 270px drag
					// gives 90, which stays RELEASE.
					if (((moveY - downY) / 3 < headerHeight)
							&& moveY - downY > 0) {
						state = STATE_PULL;
						updateHeaderView();
						DRLog.d(TAG, "由松开刷新状态转变到下拉刷新状态");
					} else if (moveY - downY <= 0) {
						state = STATE_DONE;
						updateHeaderView();
						DRLog.d(TAG, "由松开刷新状态转变到done状态");
					}
				}

				if (state == STATE_PULL) {
					setSelection(0);
					// The same third-of-distance test, going upward: at 90, a drag of 270 or more
					// switches to RELEASE.
					if ((moveY - downY) / 3 >= headerHeight) {
						state = STATE_RELEASE;
						needRotateBack = true;
						updateHeaderView();
						DRLog.d(TAG, "由done或者下拉刷新状态转变到松开刷新");
					} else if (moveY - downY <= 0) {
						state = STATE_DONE;
						updateHeaderView();
						DRLog.d(TAG, "由DOne或者下拉刷新状态转变到done状态");
					}
				}

				// Any downward move from DONE enters PULL, and the padding update below applies in
				// the same event.
				if (state == STATE_DONE) {
					if (moveY - downY > 0) {
						state = STATE_PULL;
						updateHeaderView();
					}
				}

				// The header is revealed by a third of the drag. With a height of 90 and a drag of
				// 150, the padding is -90+50=-40, so 50px of the header show.
				if (state == STATE_PULL) {
					headerView.setPadding(0, -1 * headerHeight
							+ (moveY - downY) / 3, 0, 0);
				}

				// The same formula applies in RELEASE. A 300px drag gives 100-90=10, so the header
				// is fully visible with 10px of extra space above.
				if (state == STATE_RELEASE) {
					headerView.setPadding(0,
							((moveY - downY) / 3) - headerHeight, 0, 0);
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	// 当状态改变时候，调用该方法，以更新界面
	private void updateHeaderView() {
		// Only LOADING and DONE set the padding here. In PULL and RELEASE, onTouchEvent sets it
		// from the drag distance.
		switch (state) {
		case STATE_RELEASE:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUpAnimation);
			tipText.setText("松开刷新");
			tipText.setTextColor(Color.parseColor("#74797F"));
			DRLog.d(TAG, "当前状态，松开刷新");
			break;
		case STATE_PULL:
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// The arrow rotates back only when the list came down from RELEASE.
			if (needRotateBack) {
				needRotateBack = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDownAnimation);
			}
			tipText.setText("下拉刷新");
			tipText.setTextColor(Color.parseColor("#74797F"));
			DRLog.d(TAG, "当前状态，下拉刷新");
			break;
		case STATE_LOADING:
			// Zero padding pins the whole header in view while loading.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipText.setText("正在刷新...");
			tipText.setTextColor(Color.parseColor("#74797F"));
			timeText.setVisibility(View.VISIBLE);
			DRLog.d(TAG, "当前状态,正在刷新...");
			break;
		case STATE_DONE:
			headerView.setPadding(0, (-1) * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			tipText.setText("下拉刷新");
			tipText.setTextColor(Color.parseColor("#74797F"));
			timeText.setVisibility(View.VISIBLE);
			DRLog.d(TAG, "当前状态，done");
			break;
		default:
			break;
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Records the first visible position; the header row counts as position 0.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		DRLog.error(TAG, "DRListView head image request failure:" + error);
	}

	@Override
	public void onSuccess(int statusCode, String content, Object result) {
		if (statusCode == 200 && result != null) {
			// The result is cast to Bitmap and becomes the arrow image.
			arrowImage.setImageBitmap((Bitmap) result);
		}
	}

	private DRListView self;
	private DRRect rect = new DRRect();

	public DRListView(Context context) {
		super(context);

		this.context = context;

		// self always refers to this view.
		this.self = this;

		// The header is not built here; setNode builds it.
		childViews = new HashMap();
	}

	@Override
	public final void setEngine(DRContext engine) {
		this.engineContext = engine;
	}

	@Override
	public final void setBounds(DRRect rect) {
		this.rect = rect;
		DRUtil.setLayoutRect(this, rect);

		// 不为空，刷新
		ListAdapter adapter = self.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter != null
				&& adapter instanceof DRListAdapter) {
			((DRListAdapter) adapter).refresh();
		}
	}

	private Map scriptMap = null;
	private DRContext engineContext = null;
	private Object data = null;
	private DRViewNode node = null;
	private String id = null;
	private Map childViews = null;

	/**
	 * The style is applied only when the node differs from the current one. The header is built
	 * once.
	 */
	@Override
	public final void setNode(DRViewNode node) {
		// Equivalent to node being unset or different. A re-sent equal node skips styling.
		if (this.node == null || (this.node != null && !this.node.equals(node))) {
			this.node = node;
			DRUtil.applyNodeStyle(this, node);

			// The header is built only once, on the first node.
			if (headerView == null) {
				initHeader(this.context);
			}
		}
	}

	@Override
	public final void setData(Object data) {
		// Data equal to the current non-null data is ignored, and a null value always passes
		// through. Only Map data builds an adapter.
		if (this.data == null || data == null || !this.data.equals(data)) {
			this.data = data;
			if (this.data instanceof Map) {
				// 添加动作
				if (scriptMap != null) {
					// Runs the "hasitem" script for a non-empty map and "noitem" for an empty one.
					final DRScript itemScript = (DRScript) scriptMap
							.get(((Map) data).size() > 0 ? "hasitem" : "noitem");
					if (itemScript != null) {
						itemScript.restart();
					}

					// An "update" script becomes the refresh listener, which is what enables
					// pull-to-refresh.
					final DRScript updateScript = (DRScript) scriptMap.get("update");
					if (updateScript != null) {
						this.setOnRefreshListener(new OnRefreshListener() {
							@Override
							public final void onRefresh() {
								updateScript.restart();
							}
						});
					}
				}

				// Each accepted data change builds a new adapter over the map.
				DRListAdapter adapter = new DRListAdapter(this.context, this,
						(Map) data);
				this.setAdapterWithTime(adapter);

				// 获取头部的图片
				try {
					// Any exception, such as a null engine or a node without a texture, is logged
					// and the list still shows its data.
					this.engineContext.getCacheRequest().load(
							this.self.node.getTexture().getImage(), this);
				} catch (Exception e) {
					DRLog.error(TAG, "" + e);
				}
			}
		}
	}

	@Override
	public final void setName(String name) {
		this.id = name;
	}

	@Override
	public final void setEvents(Map events) {
		scriptMap = events;
	}

	@Override
	public void addView(View view) {
		// The view is only recorded in childViews under its getName() and is not attached to the
		// list. It must implement DRViewInterface.
		if (view != null) {
			childViews.put(((DRViewInterface) view).getName(), view);
		}
	}

	@Override
	public final void runLoadScript() {
		if (scriptMap != null) {
			DRScript script = (DRScript) scriptMap.get("loadscript");
			if (script != null) {
				script.restart();
			}
		}
	}

	/**
	 * Called when loading finishes. It returns to DONE, which hides the header, and stamps the
	 * update time.
	 */
	public final void onRefreshDone() {
		state = STATE_DONE;
		timeText.setText("最近更新:" + new Date().toLocaleString());
		timeText.setTextColor(Color.parseColor("#74797F"));
		updateHeaderView();
	}

	@Override
	public final Object getData() {
		return data;
	}

	@Override
	public final void applyLayout() {
		DRUtil.runScreenScripts(this);
	}

	@Override
	public final DRViewNode getNode() {
		return node;
	}

	@Override
	public final String getName() {
		return id;
	}

	@Override
	public final DRContext getEngine() {
		return engineContext;
	}

	@Override
	public final Map getEvents() {
		return scriptMap;
	}

	@Override
	public final DRRect getBounds() {
		return rect;
	}

	public final Map getChildViews() {
		return childViews;
	}

	/**
	 * Refreshed on each touch event while refresh is enabled: true when firstVisibleItem is 0.
	 */
	public boolean isAtTop = false;
}
