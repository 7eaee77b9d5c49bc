package com.ku6.kankan.interf;

/**
 * Fragment 向宿主 Activity 传递数据
 */
public interface FragmentInterface {
    void sendto(Object data);
}
