/*
 * Describes one ad source entry: three keys, a server ad type, a priority, a channel id and name,
 * a size, and a daily impression limit. Entries order by ascending priority through compareTo.
 * getAdtype folds the channel id and a converted type into one code, while getServerAdType returns
 * the raw value. Most setters return this so calls can chain; the daily limit, width and height
 * setters return nothing.
 */
package com.seldeno.sdk.core.model;

import androidx.annotation.Keep;

import com.seldeno.sdk.core.util.TransFormUtil;

import java.io.Serializable;

@Keep
public
class Ration implements Serializable, Comparable<Ration>
{

	public Ration()
	{
		daily_imp_limit = 0;
	}

	private String key1;

	private String key2;

	private String key3;

	private int adtype;

	private int priority;

	private int channel_id;

	private String channel_name;

	private int width;

	private int height;

	private int daily_imp_limit;

	/**
	 * Lower priority values come first, e.g. priorities 1 and 3 give -1, and equal ones give 0.
	 * Using < and > rather than subtraction means extreme values cannot overflow into the wrong
	 * sign.
	 */
	@Override
	public int compareTo(Ration ration)
	{
		if (priority < ration.priority)
		{
			return -1;
		} else if (priority > ration.priority)
		{
			return 1;
		}
		return 0;
	}

	/**
	 * Builds channel_id * 100 + ctype, where ctype comes from TransFormUtil.STYPE2CTYPE. For
	 * example, channel 7 with ctype 3 gives 703. Different pairs give different codes only while
	 * ctype stays between 0 and 99.
	 */
	public int getAdtype()
	{
		int ctype = TransFormUtil.STYPE2CTYPE(adtype);
		return channel_id * 100 + ctype;
	}

	public int getChannel_id()
	{
		return channel_id;
	}

	public String getChannel_name()
	{
		return channel_name;
	}

	public int getDaily_imp_limit()
	{
		return daily_imp_limit;
	}

	public int getHeight()
	{
		return height;
	}

	public String getKey1()
	{
		return key1;
	}

	public String getKey2()
	{
		return key2;
	}

	public String getKey3()
	{
		return key3;
	}

	public int getPriority()
	{
		return priority;
	}

	public int getServerAdType()
	{
		return adtype;
	}

	public int getWidth()
	{
		return width;
	}

	public Ration setAdtype(int adtype)
	{
		this.adtype = adtype;
		return this;
	}

	public Ration setChannel_id(int channel_id)
	{
		this.channel_id = channel_id;
		return this;
	}

	public Ration setChannel_name(String channel_name)
	{
		this.channel_name = channel_name;
		return this;
	}

	public void setDaily_imp_limit(int daily_imp_limit)
	{
		this.daily_imp_limit = daily_imp_limit;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public Ration setKey1(String key1)
	{
		this.key1 = key1;
		return this;
	}

	public Ration setKey2(String key2)
	{
		this.key2 = key2;
		return this;
	}

	public Ration setKey3(String key3)
	{
		this.key3 = key3;
		return this;
	}

	public Ration setPriority(int priority)
	{
		this.priority = priority;
		return this;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	/**
	 * Prints every field, including the raw adtype rather than the combined code; a null key or
	 * channel name prints as null.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("Ration{");
		builder.append("key1='");
		builder.append(key1).append('\'');
		builder.append(", key2='");
		builder.append(key2).append('\'');
		builder.append(", key3='");
		builder.append(key3).append('\'');
		builder.append(", adtype=");
		builder.append(adtype);
		builder.append(", priority=");
		builder.append(priority);
		builder.append(", channel_id=");
		builder.append(channel_id);
		builder.append(",").append(" ");
		builder.append("channel_name='");
		builder.append(channel_name).append('\'');
		builder.append(", width=");
		builder.append(width);
		builder.append(", height=");
		builder.append(height);
		builder.append(", daily_imp_limit=");
		builder.append(daily_imp_limit);
		builder.append('}');
		return builder.toString();
	}
}
