package standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The stand-in server as the programs reach it: plain clients with the JVM's proxy, hosts-file
 * and trust-store settings (surefire's argLine), on the hosts and addresses the code names.
 */
public class StandInServerTest {

    private static StandInServer server;
    private static final OkHttpClient client = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Response call(Request.Builder request) throws IOException {
        return client.newCall(request.build()).execute();
    }

    private static String text(String url, String cookie) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        return call(request).body().string();
    }

    private static JsonObject json(String url, String cookie) throws IOException {
        return new JsonParser().parse(text(url, cookie)).getAsJsonObject();
    }

    private static JsonObject post(String url) throws IOException {
        String body = call(new Request.Builder().url(url).post(RequestBody.create(null, new byte[0]))).body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static String appToken() throws IOException {
        return json("http://passport.videosite.example/v3-mobileGetToken.htm?appid=2&appkey=k", null).get("token").getAsString();
    }

    /**
     * Logs in and answers the cookie header the login set.
     */
    private static String login(String phone, String password) throws IOException {
        Response response = call(new Request.Builder().post(RequestBody.create(null, new byte[0]))
                .url("http://passport.videosite.example/v3-mobileLogin.htm?token=" + appToken()
                        + "&loginNamePar=" + phone + "&passwordPar=" + password));
        assertEquals(1, new JsonParser().parse(response.body().string()).getAsJsonObject().get("status").getAsInt());
        StringBuilder cookie = new StringBuilder();
        for (String set : response.headers("Set-Cookie")) {
            cookie.append(set.substring(0, set.indexOf(';'))).append("; ");
        }
        return cookie.toString();
    }

    @Test
    public void registrationTakesOnlyTheCodeSentToThePhone() throws IOException {
        String phone = "13900000009";
        String passport = "http://passport.videosite.example/";
        assertEquals("1", json(passport + "v3-ifreg.htm?loginNamePar=" + phone, null).get("status").getAsString());
        String token = appToken();
        assertEquals("1", json(passport + "v3-mobilePostCode.htm?loginNamePar=" + phone + "&token=" + token, null)
                .get("status").getAsString());
        String code = server.state().codeSentTo(phone);
        String register = passport + "v3-mobileRegister.htm?token=" + token + "&loginNamePar=" + phone
                + "&passwordPar=secret1&confirmPasswordPar=secret1&nickNamePar=" + URLEncoder.encode("新人", "GBK")
                + "&mobilecodePar=";

        JsonObject refused = post(register + (code.equals("000000") ? "111111" : "000000"));
        assertEquals("0", refused.get("status").getAsString());
        assertEquals("验证码错误", refused.get("msgInfo").getAsString());
        assertEquals("1", post(register + code).get("status").getAsString());
        assertEquals("0", json(passport + "v3-ifreg.htm?loginNamePar=" + phone, null).get("status").getAsString());
        login(phone, "secret1");
    }

    @Test
    public void anUploadedFileIsStoredAndTheVideoWaitsForReview() throws IOException {
        String cookie = login("13800000004", "meishi666");
        String[] answer = text("http://upload-server.example/ut.cc?uid=1004&title=my+cake&desc=&tag=&cmd=upload_video", cookie).split(";");
        String node = "http://" + answer[2];
        assertEquals("-1_-1", text(node + "/pcfileStatus.htm?sid=" + answer[1], null));

        byte[] file = new byte[20000];
        file[19999] = 7;
        Response stored = call(new Request.Builder().url(node + "/pcUpload.htm?sid=" + answer[1] + "&ext=.3gp")
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), file)));
        assertEquals(200, stored.code());
        assertEquals("0_19999", text(node + "/pcfileStatus.htm?sid=" + answer[1], null));
        JsonObject waiting = json("http://new.videosite.example/my/video/getUploaded?rn=20&pn=0&available=0&scene_type=android", cookie)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(answer[0], waiting.get("_id").getAsString());
        assertEquals("my cake", waiting.get("title").getAsString());
        assertEquals("10", waiting.get("status").getAsString());
    }

    @Test
    public void theHttpsProfileHostTakesANewAvatarThatIsThenServed() throws IOException {
        String cookie = login("13800000003", "laowang88");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Response response = call(new Request.Builder().url("https://new.videoportal.example/mobile/updateProfile")
                .header("Cookie", cookie)
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", "image.png", RequestBody.create(MediaType.parse("image/png"), png))
                        .addFormDataPart("nick", "王老师").addFormDataPart("gender", "1").build()));
        JsonObject data = new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("data");

        assertArrayEquals(png, call(new Request.Builder().url(data.get("icon").getAsString())).body().bytes());
        assertEquals("王老师", json("http://new.videosite.example/service/common/userInfo?uid=1003", null)
                .getAsJsonObject("data").get("nick").getAsString());
    }

    @Test
    public void aVrTicketIsOrderedButPaidOnlyWhenATestSaysSo() throws IOException {
        String vr = "http://vrlive.videosite.example/vrlives/";
        JsonObject order = json(vr + "order/makeorder.do?goods_id=31&goods_type=1&user_id=1002&money=30", null);
        assertTrue(order.get("success").getAsBoolean());
        String orderNum = order.getAsJsonObject("map").get("value").getAsString();
        assertTrue(json(vr + "pay/sigrequestparam.do?orderNum=" + orderNum, null).getAsJsonObject("map")
                .get("value").getAsString().contains(orderNum));
        assertFalse(json(vr + "vr/ispaid.do?userId=1002&vrId=31", null).get("success").getAsBoolean());
        assertEquals("-1", json(vr + "vr/getpermissions.do?userId=1002&vrId=31&deviceNo=d1", null).get("errorCode").getAsString());

        server.state().markPaid("1002", "vr", "31");
        assertTrue(json(vr + "vr/ispaid.do?userId=1002&vrId=31", null).get("success").getAsBoolean());
        JsonObject permission = json(vr + "vr/getpermissions.do?userId=1002&vrId=31&deviceNo=d1", null);
        assertEquals("0", permission.get("errorCode").getAsString());
        String stream = "http://live.videosite.example/vr/31_180.m3u8?action=pull&param=";
        assertEquals(200, call(new Request.Builder().url(stream + permission.getAsJsonObject("map").get("value").getAsString())).code());
        assertEquals(403, call(new Request.Builder().url(stream + "guess")).code());
    }
}
