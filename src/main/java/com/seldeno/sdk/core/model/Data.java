/*
 * Plain holder of an ad width and height, an Extra object and a list of rations, exposed through
 * getters and setters; the setter for the list is named setRation.
 */
package com.seldeno.sdk.core.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public
class Data
{
	private Extra extra;

	private int height;

	private List<Ration> rations;

	private int width;

	public Extra getExtra()
	{
		return extra;
	}

	public int getHeight()
	{
		return height;
	}

	public List<Ration> getRations()
	{
		return rations;
	}

	public int getWidth()
	{
		return width;
	}

	public void setExtra(Extra extra)
	{
		this.extra = extra;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setRation(List<Ration> rations)
	{
		this.rations = rations;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}
}
