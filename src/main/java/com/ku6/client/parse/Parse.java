package com.ku6.client.parse;

import com.ku6.client.parse.handler.CategorysHandler;
import com.ku6.client.parse.handler.ChannelHandler;
import com.ku6.client.parse.handler.CommentsHandler;
import com.ku6.client.parse.handler.EntityHandler;
import com.ku6.client.parse.handler.GetUploadServerHandler;
import com.ku6.client.parse.handler.IsSubscibeUserHandler;
import com.ku6.client.parse.handler.SearchHandler;
import com.ku6.client.parse.handler.SearchKeywordsHandler;
import com.ku6.client.parse.handler.SendCommentHandler;
import com.ku6.client.parse.handler.UserInfosHandler;
import com.ku6.client.parse.handler.UserLoginHandler;
import com.ku6.client.parse.handler.VersionHandler;
import com.ku6.client.parse.handler.VideoHandler;
import com.ku6.client.tools.IUtil;
import com.ku6.client.tools.Ku6Log;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class Parse {
	/**
	 * Maps a request's actionId to the parser for its response body. The type of the returned
	 * object depends on the id, so callers must cast to match. Ids not listed, such as 11 or 18,
	 * return null.
	 */
	public Object parseData(int actionId,String jsonData){
		Object entity =null;
		// response bodies may carry login tokens, so only the action is logged
		Ku6Log.d("lhc", "actionId = "+actionId);
		try{
			switch (actionId) {
			case 1:
				entity = new UserLoginHandler().getEntity(jsonData);
				break;
			case 2:
				// Ids 2, 5, 7, 8, 9, 10 and 20 all share the video parser.
				entity = new VideoHandler().getEntity(jsonData);
				break;
			case 3:
				entity = new UserInfosHandler().getEntity(jsonData);
				break;
			case 4:
				entity = new CommentsHandler().getEntity(jsonData);
				break;
			case 5: 
				entity = new VideoHandler().getEntity(jsonData);
				break;
			
			case 6: 
				entity = new CategorysHandler().getEntity(jsonData);
				break;
			case 7:
				entity = new VideoHandler().getEntity(jsonData);
				break;
			case 8:
				entity = new VideoHandler().getEntity(jsonData);
				break;
			case 9:
				entity = new VideoHandler().getEntity(jsonData);
				break;
			case 10:
				entity = new VideoHandler().getEntity(jsonData);
				break;
			case 12:
				entity = new EntityHandler().getEntity(jsonData);
				break;
			case 13:
				entity =  IUtil.getNumInString(jsonData);
				break;
			case 14:
				entity =  IUtil.getNumInString(jsonData);
				break;
			case 15:
				entity = new SendCommentHandler().getEntity(jsonData);
				break;
			case 16:
				entity = new SearchHandler().getEntity(jsonData);
				break;
			case 17:
				try {
					// This handler splits a plain string rather than parsing JSON. Any failure
					// here, including a body with too few parts, is caught and yields null.
					entity = new GetUploadServerHandler().getEntity(jsonData);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 20:
				
				
				entity = new VideoHandler().getEntity(jsonData);
				
				
				break;
			case 21:
				
				entity = new IsSubscibeUserHandler().getEntity(jsonData);
			
				break;
			case 22:
				
				entity = new EntityHandler().getEntity(jsonData);
			
				break;
			case 23:
				
				entity = new EntityHandler().getEntity(jsonData);
			
				break;
			case 24:
				entity = new VersionHandler().getEntity(jsonData);
				break;
			
			case 28:
				// play count, like count, dislike count
				String[] str = {IUtil.getVideoPlayNumInString(jsonData), IUtil.getVideoLikeNumInString(jsonData),
						IUtil.getVideoDisLikeNumInString(jsonData)};
				entity = str;
				break;
				
		    case 31:
		    	entity = new SearchKeywordsHandler().getEntity(jsonData);
		    	break;
		    	
		    case 32:
		    	// The body is returned unparsed.
		    	entity = jsonData;
		    	break;
		    	
		    case 1001:
		    	
		    	entity = new ChannelHandler().getEntity(jsonData);
		    	break;
		    	
	        case 1002:
		    	
		    	entity = new ChannelHandler().getEntity(jsonData);
		    	break;
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}


}
