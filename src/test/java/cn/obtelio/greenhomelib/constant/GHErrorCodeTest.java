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
        // The first call carries a server message. The second, an unknown code without one, must
        // get its own fallback text and not reuse the earlier message.
        GHErrorCode.Companion.decodeNHErrorCodeByCustom("X_1", "网络繁忙");
        GHErrorCode second = GHErrorCode.Companion.decodeNHErrorCodeByCustom("X_2", null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_msg_required_fail), second.getMsg());
    }
}
