package com.ku6.ku2016.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

/**
 * The replies of the endpoints, in the shapes the screens read, parsed the way Retrofit's Gson
 * converter parses them.
 */
public class EntityJsonTest {
    private final Gson gson = new Gson();

    @Test
    public void repliesParseIntoTheFieldsTheScreensRead() {
        HomePageInfoEntity home = gson.fromJson("{\"result\":\"ok\",\"data\":{"
                + "\"focus\":[{\"vid\":\"v1\",\"title\":\"焦点\",\"picpath\":\"http://p/1.jpg\",\"videotime\":\"125\",\"count\":\"9\"}],"
                + "\"focusup\":[],\"list\":[{\"name\":\"VR\",\"more_url\":\"json/vr.html\",\"pictype\":\"1\",\"video\":[{\"vid\":\"v2\"}]}]}}",
                HomePageInfoEntity.class);
        assertEquals("ok", home.getResult());
        assertEquals("125", home.getData().getFocus().get(0).getVideotime());
        assertEquals("json/vr.html", home.getData().getList().get(0).getMore_url());
        assertEquals("v2", home.getData().getList().get(0).getVideo().get(0).getVid());

        LoginEntity login = gson.fromJson("{\"status\":1,\"msgInfo\":\"登录成功\",\"bindPhoneStatus\":\"2\","
                + "\"uid\":\"1001\",\"nick\":\"小明\",\"gender\":\"1\",\"icon\":\"http://p/a.png\"}", LoginEntity.class);
        assertEquals(1, login.getStatus());
        assertEquals("2", login.getBindPhoneStatus());
        assertEquals("1001", login.getUid());

        PreHeatPageInfoEntity preHeat = gson.fromJson("{\"success\":true,\"msg\":\"\",\"map\":{\"value\":{"
                + "\"id\":7,\"name\":\"演唱会\",\"status\":2,\"need_pay\":1,\"price\":\"30\",\"pic_detail\":\"a.jpg,b.jpg\","
                + "\"live_stream\":\"rtmp://live/7\"}}}", PreHeatPageInfoEntity.class);
        assertTrue(preHeat.isSuccess());
        PreHeatPageInfoValue value = preHeat.getMap().getValue();
        assertEquals("7", value.getId());
        assertEquals(2, value.getStatus());
        assertEquals(1, value.getNeed_pay());
        assertEquals("rtmp://live/7", value.getLive_stream());

        PreHeatPageAuthorityEntity auth = gson.fromJson("{\"errorCode\":\"-2\",\"map\":{\"value\":\"tok\"}}",
                PreHeatPageAuthorityEntity.class);
        assertEquals("-2", auth.getErrorCode());
        assertEquals("tok", auth.getMap().getValue());

        VideoPageInfoEntity video = gson.fromJson("{\"status\":1,\"data\":{\"list\":[{\"title\":\"t\",\"desc\":\"d\","
                + "\"picPath\":\"p\",\"tag\":\"a b\",\"userId\":\"1001\",\"uploadTime\":1488297600000,\"author\":{\"nick\":\"小明\"}}]}}",
                VideoPageInfoEntity.class);
        assertEquals(1488297600000L, video.getData().getList().get(0).getUploadTime());
        assertEquals("小明", video.getData().getList().get(0).getAuthor().getNick());

        VideoCommentEntity comments = gson.fromJson("{\"status\":1,\"data\":{\"count\":1,\"topicaid\":88,"
                + "\"list\":[{\"commentContent\":\"好看\",\"commentAuthor\":\"小明\"}]}}", VideoCommentEntity.class);
        assertEquals(1, comments.getData().getCount());
        assertEquals("88", comments.getData().getTopicaid());
        assertEquals("好看", comments.getData().getList().get(0).getCommentContent());

        DataResultEntity subscribed = gson.fromJson("{\"result\":\"ok\",\"data\":true}", DataResultEntity.class);
        assertTrue(subscribed.isData());

        ListResultTimeEntity<AppopenEntity> ad = gson.fromJson("{\"list\":{\"appopen\":[{\"img\":\"i\",\"url\":\"u\",\"vid\":\"v\",\"type\":\"url\"}]}}",
                new TypeToken<ListResultTimeEntity<AppopenEntity>>() { }.getType());
        assertEquals("url", ad.getList().getAppopen().get(0).getType());

        KuBoardEntity<List<KuRecordData>> records = gson.fromJson("{\"result\":\"ok\",\"data\":[{\"tittle\":\"回放\","
                + "\"endtime\":\"2017-03-01\",\"hls_url\":\"http://h/1.m3u8\",\"viewed_count\":12}]}",
                new TypeToken<KuBoardEntity<List<KuRecordData>>>() { }.getType());
        assertEquals("回放", records.getData().get(0).getTittle());
        assertEquals(12, records.getData().get(0).getViewed_count().intValue());

        DataTResultEntity<List<LiveTicketInfoEntity>> tickets = gson.fromJson("{\"result\":\"ok\",\"data\":[{\"id\":\"3\","
                + "\"inner_order_id\":\"o3\",\"preview\":{\"title\":\"票\",\"end_timestamp\":\"1488297600000\"},"
                + "\"roomInfo\":{\"id\":\"r9\",\"broadcasting\":\"y\"}}]}",
                new TypeToken<DataTResultEntity<List<LiveTicketInfoEntity>>>() { }.getType());
        assertEquals("r9", tickets.getData().get(0).getRoomInfo().getId());
        assertEquals("1488297600000", tickets.getData().get(0).getPreview().getEnd_timestamp());
    }
}
