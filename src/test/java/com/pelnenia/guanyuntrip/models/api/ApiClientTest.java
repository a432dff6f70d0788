/*
 * Drives ApiClient calls end to end against the test server. Each test sends a request with a
 * Listener, runs the main looper with idle() so the answer is delivered, and then checks the
 * result, message or failure the Listener caught. Several tests chain calls, feeding one answer
 * into the next request, and log in first where the server wants a user. The last test rebuilds
 * the ApiClient singleton with an address where nothing listens.
 */
package com.pelnenia.guanyuntrip.models.api;

import android.app.Activity;

import com.pelnenia.guanyuntrip.AppTestBase;
import com.pelnenia.guanyuntrip.models.api.bean.Area;
import com.pelnenia.guanyuntrip.models.api.bean.Complain;
import com.pelnenia.guanyuntrip.models.api.bean.UserMessage;
import com.pelnenia.guanyuntrip.models.api.bean.Weather;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.api.bean.result.ApiResponse;
import com.pelnenia.guanyuntrip.models.api.bean.result.GetComplainListResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The calls that no screen makes, as a caller of ApiClient sees them. */
public class ApiClientTest extends AppTestBase {

    /**
     * A bare activity built through its full lifecycle; every request takes it as its host.
     */
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a request from alternating names and values, so ("a","1","b","2") adds a=1 and b=2;
     * it needs an even count, since the odd last name would read past the array.
     */
    private static ApiRequest request(String... pairs) {
        ApiRequest request = new ApiRequest();
        for (int i = 0; i < pairs.length; i += 2) request.addParam(pairs[i], pairs[i + 1]);
        return request;
    }

    /**
     * Fetches the user again from the server, so a test can see what a bind or an upload changed
     * there.
     */
    private UserMessage user() {
        Listener<UserMessage> user = new Listener<UserMessage>() { };
        ApiClient.getInstance().getUserMessage(USER_NO, host, user);
        idle();
        return user.result;
    }

    @Test
    public void complaintsListDetailAndSubmit() throws Exception {
        login();
        ApiClient api = ApiClient.getInstance();
        Listener<GetComplainListResult> list = new Listener<GetComplainListResult>() { };
        // The logged-in user starts with one complaint on the server.
        api.getComplainList(request("pageNum", "1", "pageSize", "10"), host, list);
        idle();
        assertEquals(1, list.result.getComplains().size());

        Listener<Complain> detail = new Listener<Complain>() { };
        // The id from the list is fed back to fetch the full record, which carries the status and
        // reply that the list check does not cover.
        api.getComplainById(request("id", list.result.getComplains().get(0).getThisId()), host, detail);
        idle();
        assertEquals("5路车到站未停。", detail.result.getContent());
        assertEquals(Complain.STATUS_HANDLED, detail.result.getStatus());
        assertEquals("已对司机批评教育。", detail.result.getDealInfo());

        Listener<ApiResponse> submit = new Listener<ApiResponse>() { };
        // happentime is sent as text and must come back as the same long from getHappenTime.
        api.submitComplain(request("complain_person", "张三", "tel", PHONE, "complain_content", "3路车空调未开。",
                "happentime", "1700000000000"), host, submit);
        idle();
        assertEquals("投诉已提交", submit.message);

        // The same listener is reused; its result is replaced by the second answer.
        api.getComplainList(request("pageNum", "1", "pageSize", "10"), host, list);
        idle();
        List<Complain> complains = list.result.getComplains();
        // The new complaint is listed first and is still unhandled.
        assertEquals(2, complains.size());
        assertEquals("3路车空调未开。", complains.get(0).getContent());
        assertEquals(Complain.STATUS_UN_HANDLE, complains.get(0).getStatus());
        assertEquals(1700000000000L, complains.get(0).getHappenTime());
    }

    @Test
    public void bindPhoneNeedsTheSmsCode() throws Exception {
        login();
        String tel = "13700137000";
        Listener<ApiResponse> sent = new Listener<ApiResponse>() { };
        // Sending the code makes the server hold one for this number; lastCode reads it back
        // below.
        ApiClient.getInstance().sendCode(tel, host, sent);
        idle();

        Listener<ApiResponse> wrong = new Listener<ApiResponse>() { };
        ApiClient.getInstance().bindPhone(request("userno", USER_NO, "tel", tel, "code", "x"), host, wrong);
        idle();
        // A wrong code fails and must leave the user's phone number unchanged.
        assertEquals("验证码错误或已失效", wrong.failure);
        assertEquals(PHONE, user().getTel());

        Listener<ApiResponse> bind = new Listener<ApiResponse>() { };
        // Only the code the server sent binds the new number.
        ApiClient.getInstance().bindPhone(request("userno", USER_NO, "tel", tel, "code", server().lastCode(tel)), host, bind);
        idle();
        assertEquals("绑定成功", bind.message);
        assertEquals(tel, user().getTel());
    }

    @Test
    public void uploadedHeadPictureBecomesTheUsersImage() throws Exception {
        login();
        // The user has no picture before the upload, so a non-null URL afterwards can only come
        // from it.
        assertNull(user().getImageUrl());
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, (byte) 0xff};
        File file = File.createTempFile("head", ".png");
        // Arbitrary bytes go into a temporary file; the check is that the same bytes come back.
        Files.write(file.toPath(), png);

        Listener<ApiResponse> upload = new Listener<ApiResponse>() { };
        ApiClient.getInstance().uploadUserHeadPic(USER_NO, file.getPath(), host, upload);
        idle();
        assertEquals("头像上传成功", upload.message);
        // The user's new image URL is downloaded and compared byte for byte with what was
        // uploaded.
        try (InputStream in = new URL(user().getImageUrl()).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
    }

    @Test
    public void areaByCoordinateAndItsWeather() {
        ApiClient api = ApiClient.getInstance();
        Listener<Area> area = new Listener<Area>() { };
        // These coordinates fall inside the served area; the area's code then drives the weather
        // request.
        api.getAreaByCoordinate(request("lng", "119.7", "lat", "34.2"), host, area);
        idle();
        assertEquals("东区", area.result.name);

        Listener<Weather> weather = new Listener<Weather>() { };
        api.getWeatherByAreaCode(request("adcode", area.result.code), host, weather);
        idle();
        assertEquals("多云 16℃", weather.result.getWeatherDesc());
        // getWeatherDesc joins whichever of weather and temperature are set: both give "多云 16℃",
        // weather alone drops the temperature, neither gives an empty string, and temperature
        // alone still gets its ℃ sign.
        weather.result.temperature = null;
        assertEquals("多云", weather.result.getWeatherDesc());
        weather.result.weather = null;
        assertEquals("", weather.result.getWeatherDesc());
        weather.result.temperature = "16";
        assertEquals("16℃", weather.result.getWeatherDesc());
    }

    @Test
    public void failuresReachOnFail() throws Exception {
        Listener<Area> outside = new Listener<Area>() { };
        // A point outside the served area comes back through the failure field and leaves result
        // null.
        ApiClient.getInstance().getAreaByCoordinate(request("lng", "100", "lat", "20"), host, outside);
        idle();
        assertEquals("不在服务区域内", outside.failure);
        assertNull(outside.result);

        int port;
        // Port 0 asks the system for a free port; closing the socket at once leaves nothing
        // listening there, so a connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Clearing the private singleton through reflection lets initialize build a new client
        // that uses the changed API_URL, so the address has to be set before initialize runs.
        Field instance = ApiClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ApiClient.API_URL = "http://127.0.0.1:" + port + "/";
        ApiClient.initialize(RuntimeEnvironment.getApplication());
        Listener<Area> refused = new Listener<Area>() { };
        ApiClient.getInstance().getAreaByCoordinate(request("lng", "119.7", "lat", "34.2"), host, refused);
        idle();
        // A refused connection reaches the listener as the network message rather than as an
        // exception.
        assertEquals("网络中断，请检查您的网络状态", refused.failure);
    }
}
