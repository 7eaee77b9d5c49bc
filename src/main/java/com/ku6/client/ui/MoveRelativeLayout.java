/*
 * Turns horizontal drags on this layout into left-margin changes of a separate, statically held
 * layout, so that layout slides right by up to menuLayoutWidth pixels and back. Touches pass
 * through dispatchTouchEvent, which locks a direction after 20 px, moves the layout live, and on
 * release picks an open or close animation. The animation runs on a background Runner thread that
 * posts each 5 px step to a shared Handler through mRunnable, then posts ParamsRunnable to clear
 * isMoving and record the final side in isMoved. setMoveLayout and setMenuLayoutWidth must be
 * called before touches arrive, and since most state is static, every instance shares it.
 */
package com.ku6.client.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ku6.client.tools.Ku6Log;

public class MoveRelativeLayout extends RelativeLayout {
    /**
     * When true, children still receive touch events while the moved layout sits in the open
     * state.
     */
    private boolean isbClick;// 点击事件
    private int downX, downY;// 记录动作按下的坐标

    /**
     * Static, so it is shared by every instance; setMoveLayout assigns it.
     */
    public static RelativeLayout moveLayout;// 需要移动的布局
    /**
     * True from the moment a horizontal drag is detected until ParamsRunnable runs at the end of
     * the animation.
     */
    private static boolean isMoving = false; // 是否正在移动的标识
    /**
     * True only after an animation has finished at the open position (margin equal to
     * menuLayoutWidth).
     */
    public static boolean isMoved = false; // 是否已经移动了的标识
    /**
     * Margin of the fully open position; drags are clamped to the range 0 to this value.
     */
    private static int menuLayoutWidth;

    /**
     * setMoveLayout replaces this with the moved layout's own params object, so writes to
     * leftMargin go straight into that view's params.
     */
    private LayoutParams moveLayoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    /**
     * Set once per gesture, the first time either axis moves more than 20 px; later moves no
     * longer change the drag decision.
     */
    private static boolean directionLocked;
    /**
     * Bound to the looper of the thread that first loads this class; Runner posts all its view
     * updates through it.
     */
    private static Handler handler = new Handler();
    /**
     * One Runner is kept and reused for every later animation.
     */
    private static Runner runner;
    public ParamsRunnable paramsRunnable = new ParamsRunnable();

    public MoveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重新设置layoutparams
     */
    public void reSetMoveLayoutParams() {
        if (moveLayout != null) {
            // Clearing isMoved makes the next touch behave as if the layout were closed.
            isMoved = false;
            moveLayout.setLayoutParams(moveLayoutParams);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Ku6Log.d("lhc", "isMoved = " + isMoved);   
        // Children get no events during a drag or animation (only a cancel when a drag starts), and
        // while open they get them only if isbClick is set. The method still returns true so the
        // rest of the gesture keeps coming
        // here.
        if(!isMoving){
            if(!isMoved || isbClick){
                super.dispatchTouchEvent(ev);
            }
        }
        
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Ku6Log.d("lhc", "image------down  isclick = " + isbClick + "  isMoved =" + isMoved);
                // Each gesture starts with zero deltas and an unlocked direction.
                dx = 0;
                dy = 0;
                directionLocked = false;
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the last applied position, not the original down point,
                // because downX and downY are reset after every applied move.
                dx = (int) ev.getRawX() - downX;
                dy = (int) ev.getRawY() - downY;
                if(!directionLocked){
                    if(Math.abs(dx) > 20 || Math.abs(dy) > 20){
                        directionLocked = true;
                        // The vertical test runs second, so it wins when both axes pass 20 px: dx
                        // = 25 and dy = 30 gives no drag, and the gesture is left to the children.
                        if(Math.abs(dx) > 20){
                            isMoving = true;
                        }
                        if(Math.abs(dy) > 20){
                            isMoving = false;
                        }
                        if(isMoving){
                            // Children already saw the DOWN and possibly some MOVEs, so a copied
                            // event turned into CANCEL ends their gesture without changing ev.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                    }
                }
                if(isMoving){
                    if (moveLayout != null) {
                        // Example with menuLayoutWidth = 300: left 280 plus dx 40 gives 320, which
                        // is clamped to 300; left 10 plus dx -30 gives -20, which is clamped to 0.
                        int left = moveLayout.getLeft() + dx;
                        if (left >= 0 && left <= menuLayoutWidth) {
                            moveLayoutParams.leftMargin = left;
                        } else if (left >= menuLayoutWidth) {
                            moveLayoutParams.leftMargin = menuLayoutWidth;
                        } else {
                            moveLayoutParams.leftMargin = 0;
                        }
                        moveLayout.setLayoutParams(moveLayoutParams);
                        // Resetting the origin makes the next MOVE's delta incremental.
                        downX = (int) ev.getRawX();
                        downY = (int) ev.getRawY();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // moveLayout is read here without a null check, so setMoveLayout must run before
                // any gesture ends.
                int marginLeft = moveLayout.getLeft();
                Ku6Log.d("lhc", "image------up  isMoving = " + isMoving +"  isMoved = " + isMoved + "  marginLeft = " + marginLeft);
                // When closed, a release more than 5 px from the left edge animates the rest of
                // the way open. For example, a release at 6 animates from 6 to menuLayoutWidth.
                if ((!isMoved) && marginLeft > 5) {
                    left2rightAnimation(marginLeft, menuLayoutWidth);
                } else if (isMoved && marginLeft < menuLayoutWidth) {
                    right2leftAnimation(marginLeft, 0);
                } else if (isMoved) {
                    right2leftAnimation(marginLeft, 0);
                }else{
                    // Closed and within 5 px of the edge: no animation is started, and the margin
                    // is left where the drag put it.
                    isMoving = false;
                    Ku6Log.d("lhc", "--------MoveRelativeLayout---otionEvent.ACTION_UP---else---------");
                }
                break;
        }
        // Returning true for every event keeps the whole gesture routed to this view.
        return true;
    };
    
    
    /**
     * Cancels queued step and flag posts so stale steps from an earlier run are not applied, then
     * either starts the shared Runner or retargets it.
     */
    public void left2rightAnimation(int fromXDelta, int toXDelta) {
        Ku6Log.d("lhc", "left2rightAnimation");
        if (moveLayout != null) {
            handler.removeCallbacks(mRunnable);
            handler.removeCallbacks(paramsRunnable);
            if(runner != null){
              runner.setTag(true);
              runner.setFromXDelta(fromXDelta);
              runner.setToXDelta(toXDelta);
              // A new thread is started only when the runner is not marked as running; otherwise
              // only its fields are updated.
              if(!runner.isRunning()){
                  new Thread(runner).start();
              }
                
            } else {
                runner = new Runner(true, fromXDelta,toXDelta);
                new Thread(runner).start();
            }
        }
    }

    public void right2leftAnimation(int fromXDelta, int toXDelta) {
        Ku6Log.d("lhc", "right2leftAnimation");
        if (moveLayout != null) {
            handler.removeCallbacks(mRunnable);
            handler.removeCallbacks(paramsRunnable);
            Ku6Log.d("lhc", "runner = " + runner);
            if(runner != null){
                runner.setTag(false);
                runner.setFromXDelta(fromXDelta);
                runner.setToXDelta(toXDelta);
                Ku6Log.d("lhc", "runner.isRunning() = " + runner.isRunning());
                if(!runner.isRunning()){
                    new Thread(runner).start();
                }
            } else {
                runner = new Runner(false,fromXDelta,toXDelta);
                new Thread(runner).start();
            }
        }
    }

    /**
     * Runs on the handler's thread and applies whatever value left holds at that moment, so
     * several queued posts can apply the same latest value; it also keeps isMoving true so
     * children stay blocked.
     */
    private Runnable mRunnable = new Runnable(){
        @Override
        public void run() {
            Ku6Log.d("lhc", "===========left = " + left);
            isMoving = true;
            moveLayoutParams.leftMargin = left;
            moveLayout.setLayoutParams(moveLayoutParams);
        }
        
    };
    /**
     * Written by the Runner thread and read by mRunnable on the handler thread.
     */
    private int left;
    private int dx;
    private int dy;
    
    /**
     * Background animation loop: tag chooses the direction (true = opening), and fromXDelta and
     * toXDelta bound the margin values it steps through.
     */
    class Runner implements Runnable {
        @Override
        public void run() {
            Ku6Log.d("lhc", "run()");
            Ku6Log.d("lhc", "------fromXDelta = " + fromXDelta + "  toXDelta = " + toXDelta);   
            running = true;
            if (tag) {
                // Steps by 5 px with a 2 ms sleep. From 152 to 300 it posts 152, 157, …, 297, and
                // the trailing post after the loop lands exactly on 300.
                for(int i = fromXDelta; i <= toXDelta;){
                    left = i;
                    handler.post(mRunnable);
                    i += 5;
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                left = toXDelta;
                handler.post(mRunnable);
                // Posted after the final step, so the Handler runs it only after the last margin
                // has been applied.
                paramsRunnable.setIsleft2right(true);
                handler.post(paramsRunnable);
            } else {
                for(int i = fromXDelta; i >= toXDelta;){
                    left = i;
                    handler.post(mRunnable);
                    i -= 5;
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                left = toXDelta;
                handler.post(mRunnable);
                paramsRunnable.setIsleft2right(false);
                handler.post(paramsRunnable);
            }
            // Cleared only after all posts are queued; a call arriving earlier sees running as
            // true and only changes the fields.
            running = false;
        }
        private boolean running = false;
        private boolean tag;
        private int fromXDelta = 0;
        private int toXDelta = 0;

        private Runner(boolean tag,int fromXDelta,int toXDelta) {
            this.tag = tag;
            this.fromXDelta = fromXDelta;
            this.toXDelta = toXDelta;
        }
        
        public synchronized boolean isTag() {
            return tag;
        }
        public synchronized void setTag(boolean tag) {
            this.tag = tag;
        }
        
        public synchronized boolean isRunning() {
            return running;
        }
        public synchronized void setFlag(boolean running) {
            this.running = running;
        }
        public synchronized void setFromXDelta(int fromXDelta) {
            this.fromXDelta = fromXDelta;
        }
        public synchronized void setToXDelta(int toXDelta) {
            this.toXDelta = toXDelta;
        }
        
    };

    /**
     * Final flag update for an animation, run on the handler thread after the last margin step.
     */
    private class ParamsRunnable implements Runnable{

        public boolean isleft2right;
        
        public boolean isIsleft2right() {
            return isleft2right;
        }
        public void setIsleft2right(boolean isleft2right) {
            this.isleft2right = isleft2right;
        }
        @Override
        public void run() {
            // Clearing isMoving lets children receive events again, and isMoved records which side
            // the animation ended on.
            isMoving = false;
            if(isleft2right){
                isMoved = true;
            }else{
                isMoved = false;
            }
            Ku6Log.i("zsn", "////////////////----ParamsRunnable:" + isMoving() +":" + isMoved());
        }
        
    }
    
    public boolean isIsbClick() {
        return isbClick;
    }

    @SuppressWarnings("static-access")
    public void setIsbClick(boolean isbClick) {
        this.isbClick = isbClick;
    }

    @SuppressWarnings("static-access")
    public static boolean isMoving() {
        return isMoving;
    }

    @SuppressWarnings("static-access")
    public static void setMoving(boolean isMoving) {
        MoveRelativeLayout.isMoving = isMoving;
    }

    @SuppressWarnings("static-access")
    public static boolean isMoved() {
        return isMoved;
    }

    @SuppressWarnings("static-access")
    public static void setMoved(boolean isMoved) {
        MoveRelativeLayout.isMoved = isMoved;
    }

    public static int getMenuLayoutWidth() {
        return menuLayoutWidth;
    }

    /**
     * An instance setter that writes a static field, so the width applies to all instances.
     */
    public void setMenuLayoutWidth(int menuLayoutWidth) {
        MoveRelativeLayout.menuLayoutWidth = menuLayoutWidth;
    }

    public RelativeLayout getMoveLayout() {
        return moveLayout;
    }

    @SuppressWarnings("static-access")
    public void setMoveLayout(View moveLayout) {
        this.moveLayout = (RelativeLayout) moveLayout;
        this.moveLayoutParams = (LayoutParams) moveLayout.getLayoutParams();
    }

}
