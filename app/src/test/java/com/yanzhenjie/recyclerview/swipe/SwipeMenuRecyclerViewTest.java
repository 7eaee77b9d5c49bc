package com.yanzhenjie.recyclerview.swipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuRecyclerViewTest {

    @Test
    public void aRowSwipedOpenReportsItsMenuItemClickAndClosesAgain() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuRecyclerView list = new SwipeMenuRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RowsAdapter());
        final List<Integer> creatorCalls = new ArrayList<Integer>();
        list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                creatorCalls.add(viewType);
                swipeRightMenu.addMenuItem(new SwipeMenuItem(activity).setText("置顶").setWidth(100));
                swipeRightMenu.addMenuItem(new SwipeMenuItem(activity).setText("删除").setWidth(100));
            }
        });
        final List<String> clicks = new ArrayList<String>();
        list.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                clicks.add(adapterPosition + "/" + menuPosition + "/" + direction);
                closeable.smoothCloseMenu();
            }
        });
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(3, creatorCalls.size());
        ViewGroup row = (ViewGroup) list.getChildAt(2);
        assertEquals("第2行", ((TextView) row.getChildAt(0)).getText().toString());

        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, y, 0));
        for (int x = 380; x >= 240; x -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 400 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 240, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(200, row.getScrollX());

        ViewGroup rightMenu = (ViewGroup) row.getChildAt(2);
        rightMenu.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("[2/1/-1]", clicks.toString());
        assertEquals(0, row.getScrollX());
    }

    private static class RowsAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

        @Override
        public View onCreateContentView(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
            return view;
        }

        @Override
        public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
            return new RecyclerView.ViewHolder(realContentView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) ((ViewGroup) holder.itemView).getChildAt(0)).setText("第" + position + "行");
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }
}
