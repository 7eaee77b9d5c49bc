/*
 * Builds a CommentsEntity from a comment-page reply: page details from the top level and its data
 * object, then one CommentEntity per non-null item of data.list, each with a display time derived
 * from the reply time. Any failure inside the parse returns null, so the declared JSONException
 * never leaves it. getInstance offers one shared instance, and because the result lives in a
 * field, each call on that instance replaces the previous result.
 */
package com.ku6.client.parse.handler;

import com.ku6.client.entity.CommentEntity;
import com.ku6.client.entity.CommentsEntity;
import com.ku6.client.parse.JsonTag.CommentTag;
import com.ku6.client.parse.JsonTag.VideoCommentTag;
import com.ku6.client.tools.IUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取视频评论	
 *
 */
public class CommentsHandler {
	private CommentsEntity commentsEntity;
     /**
      * Created on the first call to getInstance and reused after that.
      */
     private static CommentsHandler commentsHandler;
	
    public static CommentsHandler getInstance(){
    	if(commentsHandler == null){
    		commentsHandler = new CommentsHandler();
    	}
    	return commentsHandler;
    }
	/**
	 * Null or empty input skips parsing and returns the field as it stands: null on a new
	 * instance, or the last result on a reused one.
	 */
	public Object getEntity(String json) throws JSONException {
		if (json != null && !json.equals("")) {
			try{
				// A new entity is made before anything is read, so a parse never adds to the
				// previous result; after a failure, the field keeps the partial entity while the
				// call returns null.
				commentsEntity = new CommentsEntity();
				JSONObject dataObject = new JSONObject(json);
				// Without a data key the reply yields null, even if time or status are present.
				if(!dataObject.has("data")){
					return null;
				}				
					// Time must be read before the list loop, because each comment's display text
					// is computed from it.
					if (dataObject.has(VideoCommentTag.TIME) && !dataObject.isNull(VideoCommentTag.TIME)) {
						commentsEntity.setTime(dataObject.getString(VideoCommentTag.TIME));
					}
					if (dataObject.has(VideoCommentTag.STATUS) && !dataObject.isNull(VideoCommentTag.STATUS)) {
						commentsEntity.setStatus(dataObject.getString(VideoCommentTag.STATUS));
					}
					JSONObject dataJSonObj = dataObject.getJSONObject("data");
					if (null == dataJSonObj) {
						return null;
					}
					if (dataJSonObj.has(VideoCommentTag.ID) && !dataJSonObj.isNull(VideoCommentTag.ID)) {
						commentsEntity.setId(dataJSonObj.getString(VideoCommentTag.ID));
					}
					// Count, page and size stay strings as getString returns them, with no numeric
					// check.
					if (dataJSonObj.has(VideoCommentTag.COUNT) && !dataJSonObj.isNull(VideoCommentTag.COUNT)) {
						commentsEntity.setCount(dataJSonObj.getString(VideoCommentTag.COUNT));
					}
					if (dataJSonObj.has(VideoCommentTag.PAGE) && !dataJSonObj.isNull(VideoCommentTag.PAGE)) {
						commentsEntity.setPage(dataJSonObj.getString(VideoCommentTag.PAGE));
					}
					if (dataJSonObj.has(VideoCommentTag.SIZE) && !dataJSonObj.isNull(VideoCommentTag.SIZE)) {
						commentsEntity.setSize(dataJSonObj.getString(VideoCommentTag.SIZE));
					}
					if (dataJSonObj.has(VideoCommentTag.MODE) && !dataJSonObj.isNull(VideoCommentTag.MODE)) {
						commentsEntity.setMode(dataJSonObj.getString(VideoCommentTag.MODE));
					}
					if (dataJSonObj.has(VideoCommentTag.TOPICID) && !dataJSonObj.isNull(VideoCommentTag.TOPICID)) {
						commentsEntity.setTopicid(dataJSonObj.getString(VideoCommentTag.TOPICID));
					}
					if (dataJSonObj.has(VideoCommentTag.TYPE) && !dataJSonObj.isNull(VideoCommentTag.TYPE)) {
						commentsEntity.setType(dataJSonObj.getString(VideoCommentTag.TYPE));
					}
					if (dataJSonObj.has(VideoCommentTag.VTYPE) && !dataJSonObj.isNull(VideoCommentTag.VTYPE)) {
						commentsEntity.setVtype(dataJSonObj.getString(VideoCommentTag.VTYPE));
					}
					if (dataJSonObj.has(VideoCommentTag.LIST) && !dataJSonObj.isNull(VideoCommentTag.LIST)) {
						JSONArray commentsArray = dataJSonObj.getJSONArray(VideoCommentTag.LIST);
						if(null != commentsArray){
							for(int i=0; i<commentsArray.length(); i++) {
								// Null slots are skipped, but an item missing any of the seven
								// keys below makes getString throw, and the catch then discards
								// the whole page.
								if (commentsArray.isNull(i)) {
									continue;
								}
								CommentEntity commentEntity = new CommentEntity();
								JSONObject comment = commentsArray.getJSONObject(i);
								commentEntity.setId(comment.getString(CommentTag.ID));
								commentEntity.setPhoto(comment.getString(CommentTag.PHOTO));
								commentEntity.setUserpic(comment.getString(CommentTag.USERPIC));
								commentEntity.setCommentip(comment.getString(CommentTag.COMMENTIP));
								commentEntity.setCommentAuthor(comment.getString(CommentTag.COMMENTAUTHOR));
								commentEntity.setCommentContent(comment.getString(CommentTag.COMMENTCONTENT));
								commentEntity.setCommentTime(comment.getString(CommentTag.COMMENTCTIME));
								// IUtil.getTimeText receives the reply's time and this comment's
								// time, and its result becomes the comment's display text.
								commentEntity.setCommentTimeDesc(IUtil.getTimeText(commentsEntity.getTime(), commentEntity.getCommentTime()));
								commentsEntity.getCommentEntityList().add(commentEntity);
							}
						}
					}			
			}catch(Exception e)
			{
				// Every exception, JSONException included, ends here and yields null.
				return null;
			}
				
		}

		return commentsEntity;
	}
}
