/*
 * Binds system notices: the content is the text, the app icon is the avatar, and rows above
 * unReadCount are bold. Time, picture, click and footer come from MessageListAdapter.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.graphics.Typeface;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.MessageVideoEntity;
import com.ku6.kankan.entity.MessageofSystemEntity;

/**
 * 系统通知列表. 前 unReadCount 条是未读, 标题加粗; 全部加载完后在末尾显示 "没有更多了"
 */
public class MessageOfMineSystemAdapter extends MessageListAdapter<MessageofSystemEntity> {

    public MessageOfMineSystemAdapter(Context context, boolean isSelf) {
        super(context);
    }

    @Override
    protected void bindText(LinearVH vh, MessageofSystemEntity entity, int position) {
        vh.tv_who_zan.setText(entity.getContent());
        // Bold and normal are both set, so a reused row never keeps the wrong weight; with
        // unReadCount 3, rows 0 to 2 are bold.
        vh.tv_who_zan.setTypeface(null, position < unReadCount ? Typeface.BOLD : Typeface.NORMAL);
        // Every system notice shows the launcher icon.
        vh.iv_usericon.setImageResource(R.mipmap.ic_launcher);
    }

    @Override
    protected long getCtime(MessageofSystemEntity entity) {
        return entity.getCtime();
    }

    @Override
    protected MessageVideoEntity getVideo(MessageofSystemEntity entity) {
        return entity.getVideo();
    }
}
