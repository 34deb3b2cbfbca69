// Stand-in for the Baidu trace (yingyan) SDK's BaseResponse: the status (0 = success) and message of an answer.
package com.baidu.trace.model;

public abstract class BaseResponse {
    /** Status of answers that needed the trace service, which can't be reached here. */
    public static final int STATUS_SERVICE_UNREACHABLE = 1;

    private int tag;
    private int status;
    private String message;

    protected BaseResponse(int tag, int status, String message) {
        this.tag = tag;
        this.status = status;
        this.message = message;
    }

    public int getTag() { return tag; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
}
