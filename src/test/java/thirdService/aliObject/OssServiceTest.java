/*
 * Checks that OssService deletes an object through the OSS client it was given. A dynamic proxy
 * stands in for the client interface: it reports every object as existing and records each delete
 * as bucket/key. The service is then initialised with that client and a bucket name, and
 * removeOssFile must emit true and cause exactly one delete.
 */
package thirdService.aliObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Removing a stored file from the OSS bucket. */
@RunWith(RobolectricTestRunner.class)
public class OssServiceTest {

    @Test
    public void removingAnExistingFileDeletesIt() {
        List<String> deleted = new ArrayList<>();
        // An OSS client whose bucket holds every object and that notes each delete it is sent.
        OSS oss = (OSS) Proxy.newProxyInstance(OSS.class.getClassLoader(), new Class<?>[]{OSS.class}, (proxy, method, args) -> {
            // The proxy dispatches on the method name alone, so argument types and overloads are
            // not told apart.
            switch (method.getName()) {
                case "doesObjectExist":
                    return true;
                case "deleteObject":
                    DeleteObjectRequest request = (DeleteObjectRequest) args[0];
                    deleted.add(request.getBucketName() + "/" + request.getObjectKey());
                    // Returns null because only the recorded request is checked, not the delete
                    // result.
                    return null;
                default:
                    // Any other client call fails the test, so removeOssFile may use only these
                    // two methods.
                    throw new UnsupportedOperationException(method.getName());
            }
        });
        // INSTANCE is shared, and this call sets its client and bucket before removeOssFile is
        // used.
        OssService.INSTANCE.initOssService(RuntimeEnvironment.getApplication(), oss, "homie-app", null);

        // blockingFirst waits for the first value the returned stream emits.
        assertTrue(OssService.INSTANCE.removeOssFile("repair/1.jpg").blockingFirst());
        assertEquals(List.of("homie-app/repair/1.jpg"), deleted);
    }
}
