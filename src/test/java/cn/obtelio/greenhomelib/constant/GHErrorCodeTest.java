/*
 * Checks that decoding an error code never reuses a message kept from an earlier decode. Each test
 * decodes twice and asserts the message of the second result.
 */
package cn.obtelio.greenhomelib.constant;

import static org.junit.Assert.assertEquals;

import cn.obtelio.greenhomelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Server error codes as the app decodes them from GH replies. */
@RunWith(RobolectricTestRunner.class)
public class GHErrorCodeTest {

    @Test
    public void anUnknownCodeWithoutMessageShowsItsOwnTextNotTheLastServerMessage() {
        GHErrorCode.Companion.decodeNHErrorCodeByCustom("X_1", "网络繁忙");
        GHErrorCode second = GHErrorCode.Companion.decodeNHErrorCodeByCustom("X_2", null);
        // An unknown code without a message falls back to the generic required-fail string, not
        // the "网络繁忙" from the decode before.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_msg_required_fail), second.getMsg());
    }

    @Test
    public void theSameUnknownCodeAgainShowsTheNewServerMessage() {
        GHErrorCode.Companion.decodeNHErrorCodeByCustom("X_9", "网络繁忙");
        GHErrorCode second = GHErrorCode.Companion.decodeNHErrorCodeByCustom("X_9", "余额不足");
        // For the same unknown code, the newer server message wins.
        assertEquals("余额不足", second.getMsg());
    }

    @Test
    public void aKnownCodeShowsItsOwnTextNotAMessageStoredByAnEarlierDecode() {
        GHErrorCode.Companion.decodeNHErrorCode("SYS_0024", "网络繁忙");
        GHErrorCode known = GHErrorCode.Companion.decodeNHErrorCodeByCustom("SYS_0024", "余额不足");
        // SYS_0024 has its own resource text, which beats both the stored message and the passed
        // one.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_custom_sys_param_error), known.getMsg());
    }
}
