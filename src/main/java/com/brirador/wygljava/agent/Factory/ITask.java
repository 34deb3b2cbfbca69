package com.brirador.wygljava.agent.Factory;

import com.brirador.wygljava.agent.helper.BaseRequestBean;

/**
 * 接口执行接口
 */
public interface ITask {
    /**
     * 接口执行类
     *
     * @param request 请求参数
     */
    void doRequest(BaseRequestBean<?> request);
}
