// Stand-in for the Intelligoo door SDK's LibInterface: the answer of a door operation.
package com.intelligoo.sdk;

import android.os.Bundle;

public class LibInterface {
    public interface ManagerCallback {
        void setResult(int result, Bundle data);
    }
}
