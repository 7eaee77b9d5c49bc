/*
 * Parses a user-list response into a UserInfosEntity. Top-level "result" and "time" are copied,
 * and each object in the "data" array becomes one UserInfoEntity, read with the same keys as the
 * single-user profile and appended in array order. A null or empty string returns the entity from
 * the previous call, or null if there was none.
 */
package com.ku6.client.parse.handler;

import com.ku6.client.entity.UserInfoEntity;
import com.ku6.client.entity.UserInfosEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表用户数据解析
 *
 */
public class UserInfosHandler {
	/**
	 * Replaced at the start of every non-empty parse, so a JSONException thrown later leaves the
	 * partly built list here for the next empty call.
	 */
	private UserInfosEntity userInfosEntity;

	public UserInfosEntity getEntity(String jsonStr) throws JSONException {
		if (jsonStr != null && !jsonStr.equals("")) {
			userInfosEntity = new UserInfosEntity();
			JSONObject dataObject = new JSONObject(jsonStr);

			if (dataObject.has("result") && !dataObject.isNull("result")) {
				userInfosEntity.setResult(dataObject.getString("result"));
			}
			if (dataObject.has("time") && !dataObject.isNull("time")) {
				userInfosEntity.setCurrenttime(dataObject.getString("time"));
			}
			
			if (dataObject.has("data") && !dataObject.isNull("data")) {
				// Here "data" must be an array; an object or any other value makes getJSONArray
				// throw JSONException. An empty array gives an empty user list.
				JSONArray datas = dataObject.getJSONArray("data");
				for(int i = 0; i <datas.length();i++){
					JSONObject data = datas.getJSONObject(i);
					UserInfoEntity entity = new UserInfoEntity();
					if (data.has("uid") && !data.isNull("uid")) {
						entity.setUid(data.getString("uid"));
					}
					
					if (data.has("nick") && !data.isNull("nick")) {
						entity.setNick(data.getString("nick"));
					}
					if (data.has("gender") && !data.isNull("gender")) {
						entity.setGender(data.getString("gender"));
					}
					if (data.has("birthday") && !data.isNull("birthday")) {
						entity.setBirthday(data.getString("birthday"));
					}
					if (data.has("icon") && !data.isNull("icon")) {
						entity.setIcon(data.getString("icon"));
					}
					if (data.has("channelviewed") && !data.isNull("channelviewed")) {
						entity.setChannelviewed(data.getString("channelviewed"));
					}
					if (data.has("followings") && !data.isNull("followings")) {
						entity.setFollowings(data.getString("followings"));
					}
					if (data.has("followers") && !data.isNull("followers")) {
						entity.setFollowers(data.getString("followers"));
					}
					if (data.has("uploads") && !data.isNull("uploads")) {
						entity.setUploads(data.getString("uploads"));
					}
					userInfosEntity.getUserInfos().add(entity);
				}
			}

		}

		return userInfosEntity;
	}
}
