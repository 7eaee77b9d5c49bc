/*
 * Turns a raw response body into a typed result by picking a parser from the request's action id.
 * parseData switches on the id, creates a new handler for each call and returns whatever that
 * handler gives back, so the caller must know which type to cast to for each action: a list, an
 * entity, a String[] or the raw string. Several actions share VideoHandler or EntityHandler
 * because their replies have the same shape. JSONException is caught here and yields null; apart
 * from the upload-server case, other exceptions reach the caller.
 */
package com.ku6.client.parse;

import com.ku6.client.net.NetConfig;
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
	 * Returns null when no case matches actionId, when the chosen handler returns null, or when a
	 * JSONException is thrown. Case labels must be distinct compile-time constants, so every
	 * NetConfig ACTIONID used here must differ from the others and from the literal 4.
	 */
	public Object parseData(int actionId,String jsonData){
		Object entity =null;
		// response bodies may carry login tokens, so only the action is logged
		Ku6Log.d("lhc", "actionId = "+actionId);
		try{
			switch (actionId) {
			case NetConfig.UserLogin.ACTIONID:
				entity = new UserLoginHandler().getEntity(jsonData);
				break;
			case NetConfig.HomePageVideo.ACTIONID:
				entity = new VideoHandler().getEntity(jsonData);
				break;
			case NetConfig.ShootUserColumn.ACTIONID:
				entity = new UserInfosHandler().getEntity(jsonData);
				break;
			// Comment pages are selected by the bare literal 4 rather than a NetConfig constant.
			case 4:
				entity = new CommentsHandler().getEntity(jsonData);
				break;
			case NetConfig.Favorit.ACTIONID: 
				entity = new VideoHandler().getEntity(jsonData);
				break;
			
			case NetConfig.CategoryColumn.ACTIONID: 
				entity = new CategorysHandler().getEntity(jsonData);
				break;
			case NetConfig.SubscribeColumn.ACTIONID:
				entity = new VideoHandler().getEntity(jsonData);
				break;
			case NetConfig.MyUploadColumn.ACTIONID:
				entity = new VideoHandler().getEntity(jsonData);
				break;
			case NetConfig.SimilarVideoColumn.ACTIONID:
				entity = new VideoHandler().getEntity(jsonData);
				break;
			case NetConfig.UserVideoColumn.ACTIONID:
				entity = new VideoHandler().getEntity(jsonData);
				break;
			case NetConfig.FavoritVideo.ACTIONID:
				entity = new EntityHandler().getEntity(jsonData);
				break;
			case NetConfig.DisLikeVideo.ACTIONID:
				// Like and dislike replies are not parsed as JSON; the result is whatever
				// IUtil.getNumInString extracts from the body.
				entity =  IUtil.getNumInString(jsonData);
				break;
			case NetConfig.LikeVideo.ACTIONID:
				entity =  IUtil.getNumInString(jsonData);
				break;
			case NetConfig.SendComment.ACTIONID:
				entity = new SendCommentHandler().getEntity(jsonData);
				break;
			case NetConfig.SearchColumn.ACTIONID:
				entity = new SearchHandler().getEntity(jsonData);
				break;
			case NetConfig.GetUploadServer.ACTIONID:
				// GetUploadServerHandler declares Exception, so this inner try catches every
				// failure, including a malformed body; entity stays null and the outer handler
				// never sees this action.
				try {
					entity = new GetUploadServerHandler().getEntity(jsonData);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case NetConfig.HomeCategoryVideoColumn.ACTIONID:
				
				
				entity = new VideoHandler().getEntity(jsonData);
				
				
				break;
			case NetConfig.IsSubscribeUser.ACTIONID:
				
				entity = new IsSubscibeUserHandler().getEntity(jsonData);
			
				break;
			case NetConfig.SubscribeUser.ACTIONID:
				
				entity = new EntityHandler().getEntity(jsonData);
			
				break;
			case NetConfig.UnSubscribeUser.ACTIONID:
				
				entity = new EntityHandler().getEntity(jsonData);
			
				break;
			case NetConfig.UpdateVersionColumn.ACTIONID:
				entity = new VersionHandler().getEntity(jsonData);
				break;
			
			case NetConfig.VideoLikeDislikePlayCount.ACTIONID:
				// play count, like count, dislike count
				String[] str = {IUtil.getVideoPlayNumInString(jsonData), IUtil.getVideoLikeNumInString(jsonData),
						IUtil.getVideoDisLikeNumInString(jsonData)};
				// The positions are fixed as play, like, dislike, so changing the order changes
				// what indexes 0, 1 and 2 mean to the caller.
				entity = str;
				break;
				
		    case NetConfig.SearchKeyword.ACTIONID:
		    	entity = new SearchKeywordsHandler().getEntity(jsonData);
		    	break;
		    	
		    case NetConfig.FeedBack.ACTIONID:
		    	// Feedback replies are returned unparsed, as the raw string.
		    	entity = jsonData;
		    	break;
		    	
		    case NetConfig.LiveRecommondPageVideo.ACTIONID_RECOMMON:
		    	
		    	// The recommended and common live pages share one reply shape, so both use
		    	// ChannelHandler; a new handler per call keeps its list from collecting items
		    	// across calls.
		    	entity = new ChannelHandler().getEntity(jsonData);
		    	break;
		    	
	        case NetConfig.LiveCommonPageVideo.ACTIONID_COMMON:
		    	
		    	entity = new ChannelHandler().getEntity(jsonData);
		    	break;
			}
		}catch (JSONException e) {
			// Every case assigns entity only after its handler returns, so a throw leaves entity
			// null and null is returned.
			e.printStackTrace();
		}
		return entity;
	}


}
