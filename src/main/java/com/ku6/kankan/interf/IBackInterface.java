package com.ku6.kankan.interf;

import android.support.v4.app.Fragment;

/**
 * 告诉宿主 Activity 当前处理返回键的 Fragment
 */
public interface IBackInterface {
    void setSelectedFragment(Fragment fragment);
}
