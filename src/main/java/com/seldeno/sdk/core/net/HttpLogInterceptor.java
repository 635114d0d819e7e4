/*
 * An OkHttp interceptor that passes each request on unchanged. Its two helpers turn a request
 * body, and the body of a successful response, into text for logging, with a size cap on
 * responses.
 */
package com.seldeno.sdk.core.net;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;

public class HttpLogInterceptor implements Interceptor
{
	/**
	 * A response whose declared length is 10240 bytes or more is reported by its length instead of
	 * being read.
	 */
	private final static long MAX_PRINT_LENGTH = 10240;

	@NotNull
	@Override
	public Response intercept(@NotNull Interceptor.Chain chain) throws IOException
	{
		return chain.proceed(chain.request());
	}

	/**
	 * 获取请求信息
	 */
	private String getRequestInfo(Request request)
	{
		if (request == null) return "";
		RequestBody requestBody = request.body();
		if (requestBody == null)
		{
			return "";
		}
		String requestInfo = "";
		try
		{
			Buffer buffer = new Buffer();
			// Copies the body into a new buffer and decodes it as UTF-8; if that throws an
			// IOException, the empty string is returned.
			requestBody.writeTo(buffer);
			requestInfo = buffer.readString(Charset.forName("utf-8"));
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return requestInfo;
	}

	/**
	 * 获取响应信息
	 */
	private String getResponseInfo(Response response)
	{
		if (response == null || !response.isSuccessful())
		{
			return "";
		}
		ResponseBody responseBody = response.body();
		if (responseBody == null)
		{
			return "";
		}
		long contentLength = responseBody.contentLength();
		if (contentLength >= MAX_PRINT_LENGTH)
		{
			return "responseBody too large to print : length = " + contentLength;
		}
		BufferedSource source = responseBody.source();
		try
		{
			// Loads the whole body into the source's buffer and reads from a clone, so the body
			// can still be consumed afterwards. An unknown length of -1 passes the size check
			// above.
			source.request(Long.MAX_VALUE);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		Buffer buffer = source.getBuffer();
		Charset charset = Charset.forName("utf-8");
		return contentLength != 0 ? buffer.clone().readString(charset) : "";
	}
}
