package com.seldeno.sdk.core.net;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds sdk_version=2.1.9 to every GET query and to the top level of every JSON POST body. Other
 * methods pass through unchanged.
 */
public class HttpInterceptor implements Interceptor
{
	private final static String SDK_VERSION = "sdk_version";
	private final static String METHOD_GET = "GET";
	private final static String METHOD_POST = "POST";

	@NotNull
	@Override
	public Response intercept(@NotNull Interceptor.Chain chain) throws IOException
	{
		Request request = chain.request();
		HttpUrl.Builder urlBuilder = request.url().newBuilder();
		if (request.method().equalsIgnoreCase(METHOD_GET))
		{
			// append sdk_version to the query, then rebuild the request with the new url
			urlBuilder.addEncodedQueryParameter(SDK_VERSION, "2.1.9");
			HttpUrl url = urlBuilder.build();

			// Each name is appended again to the builder with the first value found for it, so the
			// builder's query grows beyond the original; the request takes the url built above.
			for (String name : url.queryParameterNames())
			{
				urlBuilder.addQueryParameter(name, url.queryParameter(name));
			}

			// The new request keeps the method, body, headers and tags and changes only the url.
			request = request.newBuilder().url(url).build();
		} else if (request.method().equalsIgnoreCase(METHOD_POST))
		{
			// The body is read into a buffer to parse it. A body that is not a JSON object raises
			// JSONException and the original request is sent unchanged, as it is when there is no
			// content type.
			RequestBody body = request.body();
			Buffer buffer = new Buffer();
			body.writeTo(buffer);

			Charset charset = Charset.forName("UTF-8");
			MediaType contentType = body.contentType();
			if (contentType != null)
			{
				charset = contentType.charset(charset);
				if (charset != null)
				{
					String str = buffer.readString(charset);
					try
					{
						JSONObject json = new JSONObject(str);
						json.put(SDK_VERSION, "2.1.9");
						// The new body keeps the original content type.
						RequestBody newBody = RequestBody.create(json.toString(), body.contentType());
						request = request.newBuilder().post(newBody).build();

					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return chain.proceed(request);
	}
}
