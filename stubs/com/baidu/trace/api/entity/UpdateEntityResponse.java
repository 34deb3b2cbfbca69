// Stand-in for the Baidu trace (yingyan) SDK's UpdateEntityResponse: the answer to an entity change.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.BaseResponse;

public class UpdateEntityResponse extends BaseResponse {
    public UpdateEntityResponse(int tag, int status, String message) {
        super(tag, status, message);
    }
}
