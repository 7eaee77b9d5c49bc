/*
 * Reads the top-level "result", "status" and "msgText" values of a comment-posting response into a
 * new CommentEntity. A null or empty string returns the entity from the previous call, which is
 * null before the first one.
 */
package com.ku6.client.parse.handler;

import com.ku6.client.entity.CommentEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发评论处理entity
 *
 */
public class SendCommentHandler {
	private CommentEntity commentEntity;

	public Object getEntity(String jsonStr) throws JSONException {
		if (jsonStr != null && !jsonStr.equals("")) {
			commentEntity = new CommentEntity();
			JSONObject dataObject = new JSONObject(jsonStr);

			if (dataObject.has("result") && !dataObject.isNull("result")) {
				commentEntity.setResult(dataObject.getString("result"));
			}
			if (dataObject.has("status") && !dataObject.isNull("status")) {
				commentEntity.setStatus(dataObject.getString("status"));
			}
			if (dataObject.has("msgText") && !dataObject.isNull("msgText")) {
				commentEntity.setMsgText(dataObject.getString("msgText"));
			}

		}

		return commentEntity;
	}
}
