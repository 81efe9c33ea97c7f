/*
 * Adapts BaseObserver to the backend's ResultContent envelope: a reply whose head code is "00000"
 * goes to onSuccess, and everything else becomes onFail with a code and message.
 */
package com.rm.gsdk.api;

import com.rm.gsdk.api.http.disposable.BaseObserver;
import com.rm.gsdk.api.http.error.ApiException;
import com.rm.gsdk.bean.result.ResultContent;
import com.rm.gsdk.bean.result.ResultHead;
import com.rm.gsdk.util.LogUtils;

/**
 * 数据返回统一处理
 */
public abstract class ResultCallback<T> extends BaseObserver<ResultContent<T>> {


	@Override
	public void onComplete() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onNext(ResultContent<T> resultContent) {
		if (resultContent != null) {
			try {
				ResultHead resultHead = resultContent.getHead();
				// A null head or a null response code throws here and lands in the catch below as
				// code "-1".
				if(resultHead.getResponseCode().equals("00000")){
					// An exception thrown by the subclass's onSuccess is also caught below, so the
					// caller then sees an onFail after a partial onSuccess.
					onSuccess(resultContent);
				}else {
					// Server failures pass the head's own code and message through;
					// isUserException is false on every path in this class.
					onFail(resultHead.getResponseCode(),resultHead.getResponseMsg(),false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.logError("--------处理异常--------" + e.getMessage());
				onFail("-1", "处理异常",false);
			}
		} else {
			onFail("-1", "未知错误",false);
		}

	}

	public abstract void onSuccess(ResultContent<T> resultContent);

	public abstract void onFail(String code, String msg,boolean isUserException);

	@Override
	public void onError(ApiException e) {
		LogUtils.logError(e.getCode() + "========" + e.getMessage());
		// Transport and API errors arrive as ApiException; the numeric code is turned into a
		// string so all failures share one onFail signature.
		onFail(e.getCode() + "", e.getMessage(),false);
	}
}
