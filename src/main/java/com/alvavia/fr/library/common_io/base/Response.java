/*
 * Serializable result envelope with a code, message, payload and bit flags. Code 0 means success;
 * non-zero codes are failures. The static Rx helpers unwrap it: success emits data, and any other
 * code becomes a ProtoException with the same code and message.
 */
package com.alvavia.fr.library.common_io.base;

import java.io.Serializable;

import rx.Observable;

public class Response<Data> implements Serializable {
	public static final int CODE_CLIENT_ONLY = -1000;
	public static final int CODE_DISCONNECTED = -999;

	public int code = RESPONSE_CODE_SUCCESS;
	public String msg;
	public Data data = null;

	/**
	 * Bit set of the FLAG_ constants. For example, marking clear-buffer and stream-frame gives
	 * 0x05.
	 */
	public int flag = 0;

	public static final int FLAG_CLEAR_BUFFER = 0x01;
	public static final int FLAG_LESS_LOG = 0x02;
	public static final int FLAG_STREAM_FRAME = 0x04;

	public boolean isClearBuffer() {
		return (flag & FLAG_CLEAR_BUFFER) != 0;
	}

	public void markClearBuffer() {
		flag |= FLAG_CLEAR_BUFFER;
	}

	public void markLessLog() {
		flag |= FLAG_LESS_LOG;
	}

	public boolean isLessLog() {
		return (flag & FLAG_LESS_LOG) != 0;
	}

	public void markStreamFrame() {
		flag |= FLAG_STREAM_FRAME;
	}

	public boolean isStreamFrame() {
		return (flag & FLAG_STREAM_FRAME) != 0;
	}


	/**
	 * Unchecked cast: a wrong T fails with ClassCastException where the caller uses the value.
	 */
	public <T> T data() {
		return (T) data;
	}

	public boolean isSuccess() {
		return code == RESPONSE_CODE_SUCCESS;
	}

	public boolean isAuthorizationFailed() {
		return code == RESPONSE_CODE_FAIL_CHECK_AUTHORIZATION;
	}

	public Exception exception() {
		return new Exception("failed, " + code + ", " + msg);
	}

	/**
	 * Leaves out flag, matching equals.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + code;
		result = 17 * result + (msg == null ? 0 : msg.hashCode());
		result = 17 * result + (data != null ? data.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		// Flag is not compared, so responses differing only in flags are equal.
		if (!(object instanceof Response<?>)) {
			return false;
		}
		Response<?> other = (Response<?>) object;
		return code == other.code
				&& (msg == null ? other.msg == null : msg.equals(other.msg))
				&& (data == null ? other.data == null : data.equals(other.data));
	}

	@Override
	public String toString() {
		return "code: " + code + ", msg: " + msg;
	}

	public static <T> Response<T> success(T data) {
		// A raw instance is used so the generic data field can be set without a cast.
		Response ret = new Response();
		ret.code = RESPONSE_CODE_SUCCESS;
		ret.msg = "success";
		ret.data = data;
		return ret;
	}

	/**
	 * Still a success: it emits null through responseToObservable.
	 */
	public static Response<Void> successVoid() {
		return success(null);
	}

	public static <T> Response<T> fail(int code, String msg) {
		Response ret = new Response();
		ret.code = code;
		ret.msg = msg;
		ret.data = null;
		return ret;
	}

	public static final int RESPONSE_CODE_SUCCESS = 0;

	public static final int RESPONSE_CODE_FAIL_CHECK_AUTHORIZATION = -1;
	public static final int RESPONSE_CODE_FAIL_UNKNOWN_API_TYPE = -2;
	public static final int RESPONSE_CODE_FAIL_DECODE_PARAM = -3;
	public static final int RESPONSE_CODE_FAIL_DECRYPT = -4;
	public static final int RESPONSE_CODE_FAIL_ENCODE_PARAM = -5;
	public static final int RESPONSE_CODE_FAIL_SESSION_ID_UNAVAILABLE = -6;
	public static final int RESPONSE_CODE_FAIL_UNKNOWN = -101;
	public static final int RESPONSE_CODE_OBSERVABLE_END = -102;
	public static final int RESPONSE_CODE_APP_CRASH = -103;

	static Observable dataTransform(Observable observable) {
		return observable.flatMap(ResponseToObservableFunction.of());
	}

	public static <T> Observable.Transformer<Response<T>, T> toData() {
		return ToDataTransformer.of();
	}

	static Observable responseToObservable(Response response) {
		if (response.isSuccess()) {
			// Emits data even when it is null.
			return Observable.just(response.data);
		} else {
			return Observable.error(new ProtoException(response.code, response.msg));
		}
	}
}
