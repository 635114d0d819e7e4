package com.seldeno.sdk.core.net;

import e.j.i_2;
import e.j.j_2;
import e.m.c.g_2;
import e.n.d_2;

import h.a0;
import h.c0;
import h.d0;
import h.i0.c_2;
import h.u;
import h.v;
import h.w;
import h.x;

import i.e_2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds sdk_version=2.1.9 to every GET query and to the top level of every JSON POST body. Other
 * methods pass through unchanged.
 */
public class HttpInterceptor implements w
{
	private final static String SDK_VERSION = "sdk_version";
	private final static String METHOD_GET = "GET";
	private final static String METHOD_POST = "POST";

	@NotNull
	@Override
	public d0 intercept(@NotNull w.a chain)
	{
		v.b urlCompanion = v.k;
		a0 request = chain.b();
		v.a urlBuilder = request.b.f();
		if (request.c.equalsIgnoreCase(METHOD_GET))
		{
			// append sdk_version to the query, then rebuild the request with the new url
			if (urlBuilder.g == null)
			{
				urlBuilder.g = new ArrayList<>();
			}
			List<String> queryList = urlBuilder.g;
			if (queryList == null)
			{
				g_2.d();
				throw null;
			}
			// Names and values are stored alternately in one list, so each name is followed by its
			// value.
			queryList.add(v.b.a(urlCompanion, SDK_VERSION, 0, 0, " \"'<>#&=", true, false, true, false, null, 211));
			List<String> valueList = urlBuilder.g;
			if (valueList == null)
			{
				g_2.d();
				throw null;
			}
			valueList.add(v.b.a(urlCompanion, "2.1.9", 0, 0, " \"'<>#&=", true, false, true, false, null, 211));

			v url = urlBuilder.a();
			Set names;
			// Collects the distinct query names by visiting the even positions of the alternating
			// list; the set keeps first-seen order.
			if (url.g == null)
			{
				names = j_2.a;
			} else
			{
				LinkedHashSet set = new LinkedHashSet<>();
				e.n.a progression = d_2.b(d_2.c(0, url.g.size()), 2);
				int index = progression.a;
				int last = progression.b;
				int step = progression.c;
				if (step >= 0 ? index <= last : index >= last)
				{
					while (true)
					{
						Object name = url.g.get(index);
						if (name == null)
						{
							g_2.d();
							throw null;
						}
						set.add(name);
						if (index == last)
						{
							break;
						}
						index += step;
					}
				}

				names = Collections.unmodifiableSet(set);
				g_2.b(names, "Collections.unmodifiableSet(result)");
			}

			// Each name is appended again with the first value found for it, so the rebuilt query
			// grows beyond the original. A name without a value gets a null entry.
			for (String name : (Set<String>) names)
			{
				if (name == null)
				{
					g_2.e("name");
					throw null;
				}
				List<String> urlQuery = url.g;
				String value;
				findValue:
				{
					if (urlQuery != null)
					{
						e.n.a progression = d_2.b(d_2.c(0, urlQuery.size()), 2);
						int index = progression.a;
						int last = progression.b;
						int step = progression.c;
						if (step >= 0 ? index <= last : index >= last)
						{
							while (true)
							{
								if (g_2.a(name, (String) url.g.get(index)))
								{
									List<String> values = url.g;
									// The value sits at the position right after its name.
									index++;
									value = values.get(index);
									break findValue;
								}
								if (index == last)
								{
									break;
								}
								index += step;
							}
						}
					}

					value = null;
				}

				if (urlBuilder.g == null)
				{
					urlBuilder.g = new ArrayList<>();
				}

				List<String> builderQuery = urlBuilder.g;
				if (builderQuery == null)
				{
					g_2.d();
					throw null;
				}

				builderQuery.add(v.b.a(urlCompanion, name, 0, 0, " !\"#$&\'(),/:;<=>?@[]\\^`{|}~", false, false, true, false, null, 219));

				List<String> builderValues = urlBuilder.g;
				if (builderValues == null)
				{
					g_2.d();
					throw null;
				}

				builderValues.add(value != null
					? v.b.a(urlCompanion, value, 0, 0, " !\"#$&\'(),/:;<=>?@[]\\^`{|}~", false, false, true, false, null, 219)
					: null);
			}


			new LinkedHashMap<>();
			String method = request.c;
			c0 body = request.e_3;
			Map tags;
			if (request.f.isEmpty())
			{
				tags = new LinkedHashMap<>();
			} else
			{
				Map requestTags = request.f;
				if (requestTags == null)
				{
					g_2.e("$this$toMutableMap");
					throw null;
				}
				tags = new LinkedHashMap<>(requestTags);
			}

			// The new request keeps the method, body, headers and tags and changes only the url.
			u headers = request.d_4.c().c();
			byte[] emptyBytes = c_2.a_4;
			Map immutableTags;
			if (tags.isEmpty())
			{
				immutableTags = i_2.a;
			} else
			{
				immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
				g_2.b(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
			}

			request = new a0(url, method, headers, body, immutableTags);
		} else if (request.c.equalsIgnoreCase(METHOD_POST))
		{
			// The body is read into a buffer to parse it. A body that is not a JSON object raises
			// JSONException and the original request is sent unchanged, as it is when there is no
			// content type.
			c0 body = request.e_3;
			e_2 buffer = new e_2();
			body.d(buffer);

			Charset charset = Charset.forName("UTF-8");
			x contentType = body.b();
			if (contentType != null)
			{
				charset = contentType.a(charset);
				if (charset != null)
				{
					String str = buffer.U(charset);
					try
					{
						JSONObject json = new JSONObject(str);
						json.put(SDK_VERSION, "2.1.9");
						// The new body keeps the original content type.
						c0 newBody = c0.c(json.toString(), body.b());
						a0.a requestAbuilder = new a0.a(request);
						requestAbuilder.e(newBody);
						request = requestAbuilder.b();

					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return chain.a(request);
	}
}
