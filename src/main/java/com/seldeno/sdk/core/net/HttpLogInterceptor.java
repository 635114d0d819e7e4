package com.seldeno.sdk.core.net;

import h.a0;
import h.c0;
import h.d0;
import h.f0;
import h.w;

import i.e_2;
import i.g_2;

import java.io.IOException;
import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;

/**
 * intercept forwards the request unchanged; the helpers below are not called from it.
 */
public class HttpLogInterceptor implements w
{
	private final static long MAX_PRINT_LENGTH = 10240;

	@NotNull
	@Override
	public d0 intercept(@NotNull w.a chain)
	{
		return chain.a(chain.b());
	}

	/**
	 * 获取请求信息
	 */
	private String getRequestInfo(a0 request)
	{
		if (request == null) return "";
		c0 requestBody = request.e_3;
		if (requestBody == null)
		{
			return "";
		}
		String requestInfo = "";
		try
		{
			e_2 buffer = new e_2();
			requestBody.d(buffer);
			requestInfo = buffer.U(Charset.forName("utf-8"));
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return requestInfo;
	}

	/**
	 * 获取响应信息
	 */
	private String getResponseInfo(d0 response)
	{
		if (response == null || !response.q())
		{
			return "";
		}
		f0 responseBody = response.g;
		if (responseBody == null)
		{
			return "";
		}
		long contentLength = responseBody.q();
		if (contentLength >= MAX_PRINT_LENGTH)
		{
			return "responseBody too large to print : length = " + contentLength;
		}
		g_2 source = responseBody.s();
		try
		{
			// Buffers the whole body, then reads a clone so the stream stays readable for the
			// caller. An unknown length of -1 is still decoded; only a length of 0 gives an empty
			// string.
			source.I(Long.MAX_VALUE);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		e_2 buffer = source.F();
		Charset charset = Charset.forName("utf-8");
		return contentLength != 0 ? buffer.clone().U(charset) : "";
	}
}
