/*
 * Calls the app's network layer against StandInServer and checks that the replies parse into the
 * app's entities. setUp starts the server and hands NetWorkEngine the application context before
 * any test uses its service getters, and tearDown stops the server. Each call runs synchronously
 * through execute(). The tests cover paging a sub-channel by the page name taken from next_url,
 * searching by offset, fetching suggestions with a raw OkHttp request, logging in with a token and
 * then the show login, and posting a comment.
 */
package com.ku6.ku2016.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ku6.ku2016.entity.LoginEntity;
import com.ku6.ku2016.entity.SearchPageVideoInfoEntity;
import com.ku6.ku2016.entity.SubChannelPageInfoData;
import com.ku6.ku2016.entity.VideoCommentEntity;
import com.norvero.show.ui.data.bean.LoginInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import standin.StandInServer;

/**
 * The app's own NetWorkEngine and NetWorkOkHttp against the stand-in server, which the surefire settings
 * reach on the hosts and addresses the code names; the replies parse into the app's entities.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkEngineTest {

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        NetWorkEngine.setContext(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSubChannelPagesOnThroughNextUrlUntilItRunsOut() throws Exception {
        assertEquals("ok", NetWorkEngine.toGetMBaseInfo().mainPageInfo().execute().body().getResult());
        SubChannelPageInfoData first = NetWorkEngine.toGetMBaseInfo().subChannelPageInfo("ent", "1_1").execute().body().getData();
        assertEquals("明星", first.getName_son());
        String next = first.getNext_url();
        // The page argument is the part of next_url between the last slash and .html; a value
        // ending in /1_2.html yields 1_2.
        String page = next.substring(next.lastIndexOf('/') + 1, next.indexOf(".html"));
        SubChannelPageInfoData second = NetWorkEngine.toGetMBaseInfo().subChannelPageInfo("ent", page).execute().body().getData();
        // The second page is the last one: it holds one item and has an empty next_url, which ends
        // the paging.
        assertEquals(1, second.getList().size());
        assertEquals("", second.getNext_url());
    }

    @Test
    public void searchFindsTitlesPagesByOffsetAndSuggestsFromTheNamedAddress() throws Exception {
        SearchPageVideoInfoEntity all = NetWorkEngine.toGetSearchInfo().SearchResultInfo("明星", "0", "0", "20").execute().body();
        assertEquals(4, all.getTotal());
        // An offset of 3 into 4 results leaves one, and it must be the fourth item of the first
        // query. This shows the offset counts items, not pages.
        SearchPageVideoInfoEntity rest = NetWorkEngine.toGetSearchInfo().SearchResultInfo("明星", "0", "3", "20").execute().body();
        assertEquals(1, rest.getList().size());
        assertEquals(all.getList().get(3).getVid(), rest.getList().get(0).getVid());

        // The request goes straight through the shared OkHttp client by URL. The query is
        // URL-encoded as UTF-8, and the reply is wrapped in the callback named by cb.
        String suggestions = NetWorkOkHttp.getInstance().newCall(NetWorkOkHttp.getRequest(
                "http://203.0.113.10:6444/su?cb=define&wd=" + URLEncoder.encode("明星", "UTF-8"))).execute().body().string();
        assertTrue(suggestions, suggestions.startsWith("define([") && suggestions.contains("明星街拍合集"));
    }

    @Test
    public void loginChecksThePasswordAndItsCookieSignsTheShowLogin() throws Exception {
        NetWorkConfig passport = NetWorkEngine.toGetResigterLoginInfo();
        // A single token serves both the failed and the successful Ku6Login.
        String token = passport.GetLoginToken("2", "k").execute().body().getToken();
        LoginEntity wrong = passport.Ku6Login(token, "13800000002", "wrong").execute().body();
        assertEquals(0, wrong.getStatus());
        assertEquals("密码错误", wrong.getMsgInfo());

        LoginEntity login = passport.Ku6Login(token, "13800000002", "ajie2016").execute().body();
        assertEquals(1, login.getStatus());
        // Ku6ShowLogin takes no credentials, so a matching user id shows the session carried over
        // from the passport login just made.
        LoginInfoEntity show = NetWorkEngine.toGetShowku6LoginInfo().Ku6ShowLogin().execute().body();
        assertEquals("ok", show.getMsg());
        assertEquals(login.getUid(), show.getData().getUserId());
    }

    @Test
    public void aPostedCommentIsListedFirst() throws Exception {
        NetWorkConfig comments = NetWorkEngine.toGet_CommentDomain();
        VideoCommentEntity.VideoCommentData before = comments.VideoGetCommentInfo("v101", "111", "2", "1", "20").execute().body().getData();
        // The caller encodes the text as GBK and then URL-encodes it. The listing must decode it
        // back to the same characters.
        String text = URLEncoder.encode("好听", "GBK");
        // Both posts go to the topic id read from the first listing, and only the second argument
        // differs. With 999 the post is refused with status 300; with 1004 it is accepted. The
        // count rising by exactly one shows the refused post added nothing.
        VideoCommentEntity refused = comments.VideoSendComment(text, "999", "x", before.getTopicaid(), "x", "1", "0").execute().body();
        assertEquals(300, refused.getStatus());
        comments.VideoSendComment(text, "1004", "x", before.getTopicaid(), "x", "1", "0").execute();

        VideoCommentEntity.VideoCommentData after = comments.VideoGetCommentInfo("v101", "111", "2", "1", "20").execute().body().getData();
        assertEquals(before.getCount() + 1, after.getCount());
        assertEquals("好听", after.getList().get(0).getCommentContent());
    }
}
