/*
 * Parses a single-user profile response into a UserInfoEntity. "result" and "time" come from the
 * top level, and the profile fields come from the nested "data" object. Any key that is absent or
 * null leaves its field unset. The entity is kept in a field, so a null or empty string returns
 * the previous call's entity.
 */
package com.ku6.client.parse.handler;

import com.ku6.client.entity.UserInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoHandler {
	private UserInfoEntity entity;

	public UserInfoEntity getEntity(String jsonStr) throws JSONException {
		if (jsonStr != null && !jsonStr.equals("")) {
			entity = new UserInfoEntity();
			JSONObject dataObject = new JSONObject(jsonStr);

			if (dataObject.has("result") && !dataObject.isNull("result")) {
				entity.setResult(dataObject.getString("result"));
			}
			if (dataObject.has("time") && !dataObject.isNull("time")) {
				entity.setCurrenttime(dataObject.getString("time"));
			}
			
			// When "data" is present it must be a JSON object; otherwise getJSONObject throws
			// JSONException after result and time are already stored in the new entity.
			if (dataObject.has("data") && !dataObject.isNull("data")) {
				JSONObject data = dataObject.getJSONObject("data");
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
			}

		}

		return entity;
	}
}
