/*
 * Converts JSON bodies with the app's own Retrofit instance, choosing the converter from the
 * declared return type of a real service method, so the test sees what the app's calls would see.
 * Two answer shapes are covered: one keyed by NWRespCode with a Record, and one keyed by
 * resultCode with resultData. Results are then pushed through RxHelper.transformer to an
 * HttpObserver, whose callbacks fill an Outcome. The run helper alternates short sleeps with
 * idling the main looper until a callback has fired or about five seconds have passed.
 */
package com.brirador.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirador.core.http.observer.ApiException;
import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.http.result.HttpResult;
import com.brirador.delegate.api.ApiService;
import com.brirador.delegate.bean.WrapperRecordBean;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.wygljava.http.ApiCodeService;
import com.brirador.wygljava.order.bean.WOCodeResult;
import com.brirador.wygljava.order.bean.WorkOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/** Answers as the app's Retrofit reads them into HttpResult, and what RxHelper.transformer makes of them. */
@RunWith(RobolectricTestRunner.class)
public class HttpResultTest {

    @Test
    public void readsTheNwAndTheJavaAnswerShapes() throws Exception {
        // the paged NW shape that ReqResWrapperInterceptor makes of Response.Data (header recordCount)
        HttpResult<WrapperRecordBean<WorkOrderBean>> orders = read(ApiCodeService.class, "loadOrderList",
                "{\"NWRespCode\":\"0000\",\"NWErrMsg\":\"\",\"RecordCount\":2,\"TotalRecordCount\":\"2\","
                        + "\"Record\":{\"RecordCount\":2,\"Data\":[{\"Title\":\"厨房漏水\"},{\"Title\":\"楼道停电\"}]}}");
        assertTrue(orders.isSuccess());
        // getData is the paged wrapper, so RecordCount and Data are read as its fields.
        assertEquals(2, orders.getData().RecordCount);
        assertEquals("楼道停电", orders.getData().Data.get(1).Title);

        HttpResult<List<BatchBean>> batches = read(ApiService.class, "getCheckUserBatchList",
                "{\"resultCode\":\"200\",\"resultMsg\":\"成功\",\"resultData\":[{\"id\":6,\"batchName\":\"第6批\"}]}");
        assertTrue(batches.isSuccess());
        assertEquals("第6批", batches.getData().get(0).batchName);

        // An answer without resultData still converts; with code -2, isSuccess is false, and the
        // code and message are kept as sent.
        HttpResult<List<BatchBean>> denied = read(ApiService.class, "getCheckUserBatchList",
                "{\"resultCode\":\"-2\",\"resultMsg\":\"无权限\"}");
        assertFalse(denied.isSuccess());
        assertEquals("-2", denied.getCode());
        assertEquals("无权限", denied.getMsg());
    }

    @Test
    public void transformerFailsWithTheServersCodeAndMessageAndPassesNoData() throws Exception {
        // Code -998 with a null Record must reach onFailure, not onSuccess.
        HttpResult<List<WOCodeResult>> loggedOut = read(ApiCodeService.class, "backAccessOrder",
                "{\"NWRespCode\":\"-998\",\"NWErrMsg\":\"账号已在其他设备登录\",\"Record\":null}");
        Outcome failed = run(loggedOut);
        assertEquals("-998", failed.code);
        assertTrue(failed.error instanceof ApiException);
        assertEquals("账号已在其他设备登录", failed.error.getMessage());
        // Only onFailure ran, so data stays null.
        assertNull(failed.data);

        // "-1" with "数据为空" (no data) is a success without data: the observer gets an empty list
        HttpResult<List<WOCodeResult>> empty = read(ApiCodeService.class, "backAccessOrder",
                "{\"NWRespCode\":\"-1\",\"NWErrMsg\":\"数据为空\",\"Record\":null}");
        Outcome none = run(empty);
        assertNull(none.error);
        // A null list would fail here with an exception, so this checks that the list exists as
        // well as that it is empty.
        assertTrue(none.data.isEmpty());
    }

    /** The answer body converted by the app's Retrofit for the return type of service.method. */
    @SuppressWarnings("unchecked")
    private static <T> HttpResult<T> read(Class<?> service, String method, String json) throws Exception {
        // method must name a method of service; if none matches, returnType stays null and the
        // cast and call below throw, and if several share the name, the last one found is used.
        Type returnType = null;
        for (java.lang.reflect.Method m : service.getMethods()) {
            if (m.getName().equals(method)) {
                returnType = m.getGenericReturnType();
            }
        }
        // For a return type X<HttpResult<T>>, the first type argument is HttpResult<T>, the type
        // the converter must produce.
        Type resultType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), json);
        // An empty annotation array makes the converter be chosen from the type alone.
        return (HttpResult<T>) RetrofitHelper.getInstance().getRetrofit()
                .responseBodyConverter(resultType, new Annotation[0]).convert(body);
    }

    /** The result through RxHelper.transformer to an HttpObserver, as WOCommonModel hands it to its presenters. */
    private static Outcome run(HttpResult<List<WOCodeResult>> result) throws InterruptedException {
        // Filled by the observer's callbacks; done is volatile so the polling loop sees a write
        // from another thread.
        Outcome outcome = new Outcome();
        Observable.just(result).compose(RxHelper.<List<WOCodeResult>>transformer()).subscribe(new HttpObserver<List<WOCodeResult>>() {
            @Override
            public void onSuccess(List<WOCodeResult> model) {
                outcome.data = model;
                outcome.done = true;
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                outcome.code = errorCode;
                outcome.error = e;
                outcome.done = true;
            }
        });
        // the request runs on the io thread, the answer comes on the main looper
        for (int i = 0; i < 500 && !outcome.done; i++) {
            // Each pass waits 10 ms for the io thread, then idle runs whatever has been posted to
            // the main looper; 500 passes bound the wait at about five seconds.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with no answer when neither callback ran in time.
        assertTrue("no answer", outcome.done);
        return outcome;
    }

    /**
     * Written by whichever callback fires: data on success, code and error on failure, while the
     * other fields stay null.
     */
    private static class Outcome {
        volatile boolean done;
        List<WOCodeResult> data;
        String code;
        Throwable error;
    }
}
