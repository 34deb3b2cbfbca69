// Stand-in for the Aliyun log service client: the code only keeps a reference to one, and sends nothing through it.
package com.aliyun.sls.android.sdk;

public class LOGClient {
}
