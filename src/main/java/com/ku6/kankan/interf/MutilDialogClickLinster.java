/*
 * One callback fired when the report dialog finishes, passing the chosen items as one String.
 */
package com.ku6.kankan.interf;

/**
 * 多选举报框完成时的监听, 带回所选的内容
 */
public interface MutilDialogClickLinster {
    void complete(String content);
}
