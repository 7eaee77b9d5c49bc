package com.ku6.ku2016.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a view of the activity's own layout as a full-width popup below another view of that
 * layout, for example a suggestion list under a search box. The popup does not take focus, so
 * typing goes on in the field it hangs from; a touch outside closes it.
 */
public class LinearBelowViewPopup {
    private final Activity mActivity;
    private View mPopupView;
    private PopupWindow mPopupWindow;

    public LinearBelowViewPopup(Activity activity) {
        mActivity = activity;
    }

    /**
     * Takes the view with this id out of the activity's layout and makes it the popup's content.
     */
    public void setPopView(int viewId) {
        mPopupView = mActivity.findViewById(viewId);
        ViewGroup parent = (ViewGroup) mPopupView.getParent();
        if (parent != null) {
            parent.removeView(mPopupView);
        }
        mPopupView.setVisibility(View.VISIBLE);
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    public View getPopupView() {
        return mPopupView;
    }

    /**
     * Shows the popup right below the activity's view with this id.
     */
    public void showPopupWindow(int anchorViewId) {
        mPopupWindow.showAsDropDown(mActivity.findViewById(anchorViewId));
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }
}
