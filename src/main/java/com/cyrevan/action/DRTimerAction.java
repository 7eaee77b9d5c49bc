/*
 * Starts or stops a named repeating timer from script params read as [start, timerId, delay,
 * period, eventName]. Starting stores a java.util.Timer in the context's shared timer map under
 * timerId. Each tick posts a message to the handler, so the named event script is restarted on the
 * handler's thread and not on the timer thread.
 */
package com.cyrevan.action;

import android.os.Handler;
import android.os.Message;

import com.cyrevan.view.DRViewInterface;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DRTimerAction extends DRAction {

	// Runs the scheduled script on the thread that owns this handler
	Handler handler = new Handler() {

		// The no-argument Handler binds to the Looper of the thread that creates this action, so
		// that thread must have a Looper.
		public synchronized void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				DRScript script = (DRScript) msg.obj;
				if (script != null) {
					script.restart();
				}
				break;
			}
		};
	};

	@SuppressWarnings("unchecked")
	@Override
	public final boolean execute(ArrayList params, final DRScript script,
			Map data) {
		// Boolean.parseBoolean yields true only for "true" in any case, so any other text takes
		// the stop branch.
		boolean start = Boolean.parseBoolean(params.get(0).toString());
		String timerId = params.get(1).toString();
		if (!start) {
			// Stopping cancels the timer but leaves its entry in the map.
			Timer timer = (Timer) script.getContext().getTimers().get(timerId);
			if (timer != null) {
				timer.cancel();
			}
		} else {
			int delay = Integer.valueOf(params.get(2).toString());
			int period = Integer.valueOf(params.get(3).toString());
			final DRScript finalScript = (DRScript) ((DRViewInterface) script.view)
					.getEvents().get(params.get(4).toString());

			if (finalScript == null) {
				return false;
			}

			Timer timer = new Timer();
			// put returns the timer stored earlier under the same id; cancelling it means
			// restarting an id replaces its old schedule.
			Timer oldTimer = (Timer) script.getContext().getTimers().put(timerId, timer);
			if (oldTimer != null) {
				oldTimer.cancel();
			}
			// Delay and period are in milliseconds, so 0 and 1000 restart the event at once and
			// then once a second.
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					handler.sendMessage(handler.obtainMessage(1, finalScript));
				}
			}, delay, period);

		}
		return true;
	}
}
