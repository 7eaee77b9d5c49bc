/*
 * Parses a subscription-check reply into an IsSubscibeUserEntity, copying result and data as
 * strings when they are present and non-null. Null or empty input returns the field as it stands,
 * which is null on a new instance. Any exception during parsing returns null instead of
 * propagating, so the declared JSONException never leaves the method.
 */
package com.ku6.client.parse.handler;

import com.ku6.client.entity.IsSubscibeUserEntity;
import com.ku6.client.parse.JsonTag;

import org.json.JSONException;
import org.json.JSONObject;

public class IsSubscibeUserHandler {
	private IsSubscibeUserEntity isSubscibeUserEntity;
	public Object getEntity(String json)throws JSONException{
		
		
		if (json != null && !json.equals("")) {
			try {
				isSubscibeUserEntity = new IsSubscibeUserEntity();
				JSONObject dataObject = new JSONObject(json);
				if (dataObject.has(JsonTag.SubscibeUserTag.RESULT)
						&& !dataObject.isNull(JsonTag.SubscibeUserTag.RESULT)) {
					isSubscibeUserEntity.setResult(dataObject.getString(JsonTag.SubscibeUserTag.RESULT));
				}
				if (dataObject.has(JsonTag.SubscibeUserTag.DATA)
						&& !dataObject.isNull(JsonTag.SubscibeUserTag.DATA)) {
					isSubscibeUserEntity.setData(dataObject.getString(JsonTag.SubscibeUserTag.DATA));
				}
			} catch (Exception e) {
			
				return null;
			}

		}

		return isSubscibeUserEntity;
	}
}
