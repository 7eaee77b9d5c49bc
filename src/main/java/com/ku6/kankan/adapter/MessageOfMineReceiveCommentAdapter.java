package com.ku6.kankan.adapter;

import android.content.Context;
import android.graphics.Typeface;

import com.ku6.kankan.entity.MessageVideoEntity;
import com.ku6.kankan.entity.MsgCommentZanEntity;
import com.ku6.kankan.utils.GlideUtils;

/**
 * 我的消息 (评论、赞、关注) 列表. 前 unReadCount 条中没有读过的 (id 不在已读记录里) 标题加粗;
 * 全部加载完后在末尾显示 "没有更多了"
 */
public class MessageOfMineReceiveCommentAdapter extends MessageListAdapter<MsgCommentZanEntity> {

    private String hasReadedMessage = null;

    public MessageOfMineReceiveCommentAdapter(Context context) {
        super(context);
    }

    /**
     * 已读消息的 id, 每个 id 后跟一个逗号
     */
    public void setHasReadedMessage(String hasReadedMessage) {
        this.hasReadedMessage = hasReadedMessage;
    }

    @Override
    protected void bindText(LinearVH vh, MsgCommentZanEntity entity, int position) {
        String who = entity.getUname() == null ? "" : entity.getUname();
        if (entity.getType() <= 4) {
            vh.tv_who_zan.setText(who + " 评论了你：" + (entity.getContent() == null ? "" : entity.getContent()));
        } else if (entity.getType() < 128) {
            vh.tv_who_zan.setText(who + " 赞了你");
        } else {
            vh.tv_who_zan.setText(who + " 关注了你");
        }
        boolean unRead = position < unReadCount
                && (hasReadedMessage == null || !("," + hasReadedMessage).contains("," + entity.getMessage_id() + ","));
        vh.tv_who_zan.setTypeface(null, unRead ? Typeface.BOLD : Typeface.NORMAL);
        GlideUtils.LoadCircleImage(mContext, entity.getUhead(), vh.iv_usericon);
    }

    @Override
    protected long getCtime(MsgCommentZanEntity entity) {
        return entity.getCtime();
    }

    @Override
    protected MessageVideoEntity getVideo(MsgCommentZanEntity entity) {
        return entity.getVideo();
    }
}
