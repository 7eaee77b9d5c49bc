/*
 * Listens for push broadcasts and, for the transfer action, parses the JSON string in the push_msg
 * extra into a TransferMessageEntity with Gson. The entity's count is saved as the unread-message
 * number in LocalDataManager, and then the entity is posted on the default EventBus. Any other
 * action is logged and changes no stored state.
 */
package com.ku6.kankan.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.TransferMessageEntity;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 透传消息接收器
 */
public class TransferMessageReceiver extends BroadcastReceiver {

    /**
     * Holds the message parsed most recently by this receiver instance; it is replaced on each
     * transfer broadcast that carries a non-empty payload.
     */
    TransferMessageEntity mTransferMessageEntity;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
            }
        }
        Ku6Log.e("ACTION_TRANSFER_ACTION_TRANSFER_messagemessage =action= " + action);
        // The literal is placed first so a broadcast with a null action falls through without a
        // NullPointerException.
        if (("com.lantern.wifilocating.push.action.TRANSFER").equals(action)) {
            String message = intent.getStringExtra("push_msg");
            Ku6Log.e("ACTION_TRANSFER_message == " + message);
            if (!Tools.isEmptyString(message)) {
                mTransferMessageEntity = new Gson().fromJson(message, TransferMessageEntity.class);

                if (mTransferMessageEntity != null) {
                    // 未读消息数
                    LocalDataManager.getInstance().setMessageUnReadNum(mTransferMessageEntity.getCount());
                    // The count is stored before posting, so any subscriber that reads it back
                    // from LocalDataManager sees the new value.
                    EventBus.getDefault().post(mTransferMessageEntity);
                }
            }
        } else if (("custome_action_name").equals(action)) {
            String msgBody = intent.getStringExtra("push_msg");
        }
    }
}
