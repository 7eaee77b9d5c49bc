/*
 * Parses a login or registration response into one UserInfoEntity. "result", "msgText" and "time"
 * come from the top level, and the user profile, result code and token come from the nested "data"
 * object. The entity is kept in a field, so a null or empty string returns the previous call's
 * entity.
 */
package com.ku6.client.parse.handler;

import com.ku6.client.entity.UserInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、注册用户信息处理entity
 *
 */
public class UserLoginHandler {
	private UserInfoEntity entity;

	public Object getEntity(String jsonStr) throws JSONException {
		if (jsonStr != null && !jsonStr.equals("")) {
			entity = new UserInfoEntity();
			JSONObject json = new JSONObject(jsonStr);
			JSONObject dataObject;
			if (json.has("result") && !json.isNull("result")) {
				entity.setResult(json.getString("result"));
			}
			if (json.has("msgText") && !json.isNull("msgText")) {
				entity.setMsgText(json.getString("msgText"));
			}
			if (json.has("time") && !json.isNull("time")) {
				entity.setCurrenttime(json.getString("time"));
			}
			// Unlike the other keys, "data" is read with no presence check. If it is missing or
			// not an object, JSONException is thrown and the field keeps the new entity with only
			// result, msgText and time set.
			dataObject = json.getJSONObject("data");
			// Three keys feed setMsgText and the last one present wins: top-level "msgText", then
			// data "msg", then data "msgText". For example, a top-level "a" with data msg "b"
			// gives "b", and adding data msgText "c" gives "c".
			if (dataObject.has("msg") && !dataObject.isNull("msg")) {
				entity.setMsgText(dataObject.getString("msg"));
			}
			if (dataObject.has("msgText") && !dataObject.isNull("msgText")) {
				entity.setMsgText(dataObject.getString("msgText"));
			}
			if (dataObject.has("uid") && !dataObject.isNull("uid")) {
				entity.setUid(dataObject.getString("uid"));
			}

			if (dataObject.has("nick") && !dataObject.isNull("nick")) {
				entity.setNick(dataObject.getString("nick"));
			}
			if (dataObject.has("gender") && !dataObject.isNull("gender")) {
				entity.setGender(dataObject.getString("gender"));
			}
			if (dataObject.has("birthday") && !dataObject.isNull("birthday")) {
				entity.setBirthday(dataObject.getString("birthday"));
			}
			if (dataObject.has("icon") && !dataObject.isNull("icon")) {
				entity.setIcon(dataObject.getString("icon"));
			}
			if (dataObject.has("channelviewed")
					&& !dataObject.isNull("channelviewed")) {
				entity.setChannelviewed(dataObject.getString("channelviewed"));
			}
			if (dataObject.has("followings")
					&& !dataObject.isNull("followings")) {
				entity.setFollowings(dataObject.getString("followings"));
			}
			if (dataObject.has("followers") && !dataObject.isNull("followers")) {
				entity.setFollowers(dataObject.getString("followers"));
			}
			if (dataObject.has("uploads") && !dataObject.isNull("uploads")) {
				entity.setUploads(dataObject.getString("uploads"));
			}
			if (dataObject.has("code") && !dataObject.isNull("code")) {
				entity.setResultcode(dataObject.getString("code"));
			}
			if (dataObject.has("token") && !dataObject.isNull("token")) {
				entity.setToken(dataObject.getString("token"));
			}
		}
		return entity;
	}
}
