/*
 * Checks that parseResponse reads a 404's JSON error body into an ApiResponse, keeping the
 * server's numeric ErrorCode and its Message. The number in the body must equal
 * ErrorCode.UserNotFoundException's code.
 */
package tr.com.evridex.JetFix.api;

import static org.junit.Assert.assertEquals;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import tr.com.evridex.JetFix.enums.ErrorCode;
import tr.com.evridex.JetFix.model.ApiResponse;

@RunWith(RobolectricTestRunner.class)
public class ResponseErrorHandlerTest {

    @Test
    public void errorBodyGivesTheServersCodeAndMessage() {
        // The app's API client is built before parsing; its return value is unused, so only what
        // building it sets up matters to this test.
        ApiFactory.createJetFixApi(RuntimeEnvironment.getApplication());
        Response<Object> response = Response.error(404, ResponseBody.create(MediaType.parse("application/json"),
                "{\"ErrorCode\":67325,\"Message\":\"Kullanıcı bulunamadı\",\"Data\":null}"));

        ApiResponse<?> error = ResponseErrorHandler.parseResponse(response);

        assertEquals(ErrorCode.UserNotFoundException.getCode(), error.getErrorCode());
        assertEquals("Kullanıcı bulunamadı", error.getMessage());
    }
}
