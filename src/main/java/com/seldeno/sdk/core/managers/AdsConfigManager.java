package com.seldeno.sdk.core.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.seldeno.sdk.ads.util.Configuration;
import com.seldeno.sdk.core.logic.AltAdListenerManager;
import com.seldeno.sdk.core.logic.DefaultAdListenerManager;
import com.seldeno.sdk.core.logic.RewardVideoListenerManager;
import com.seldeno.sdk.core.logic.SplashListenerManager;
import com.seldeno.sdk.core.logic.ThirdAdListenerManager;
import com.seldeno.sdk.core.model.Extra;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.model.RationConfig;
import com.seldeno.sdk.core.util.LogUtil;
import com.seldeno.sdk.core.util.StringUtil;

import com.google.gson.Gson;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Holds an ad slot's ration list, loaded from a three-minute local cache or from the server, and
 * hands rations out in priority order, wrapping around at the end.
 */
public abstract
class AdsConfigManager
{

	private static final Gson gson = new Gson();

	private static final SparseArray<Class<? extends AdsConfigManager>> managerClasses = new SparseArray<>();

	// Each view type's manager, for the views inflated from a layout, which create theirs here.
	static
	{
		registerManager(1, DefaultAdListenerManager.class);
		registerManager(2, SplashListenerManager.class);
		registerManager(3, ThirdAdListenerManager.class);
		registerManager(4, AltAdListenerManager.class);
		registerManager(5, RewardVideoListenerManager.class);
	}

	/**
	 * Creates the manager registered for adType through its public (context reference, key)
	 * constructor, then sets context and key again. Returns null if reflection fails; an unregistered adType makes get
	 * return null and the call throws NullPointerException.
	 */
	public static AdsConfigManager createManager(int adType, Context context, String key)
	{
		Throwable throwable = null;
		AdsConfigManager manager = null;
		try
		{
			manager = managerClasses.get(adType).getConstructor(SoftReference.class, String.class).newInstance(new SoftReference<>(context), key);
			manager.contextRef = new SoftReference<>(context);
			manager.key = key;

		} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | InstantiationException e)
		{
			throwable = e;
		}
		if (throwable != null) LogUtil.e("getManagerByType" + throwable.toString());
		return manager;
	}

	/**
	 * Registering the same adType again replaces the earlier class.
	 */
	public static void registerManager(int adType, Class<? extends AdsConfigManager> clazz)
	{

		managerClasses.put(adType, clazz);
	}

	public SoftReference<Context> contextRef;

	public String key;

	public List<Ration> rations;

	public Iterator<Ration> rationIterator;

	private Extra extra;

	public int width;

	private int height;


	/**
	 * Both dimensions come from the screen, swapped when needed so width is the shorter side, as
	 * in portrait. contextRef must hold a live context or this throws.
	 */
	public AdsConfigManager(SoftReference<Context> contextRef, String key)
	{
		LogUtil.d("create AdsConfigManager ……");
		this.contextRef = contextRef;
		this.key = key;
		context = contextRef.get().getApplicationContext();
		DisplayMetrics displayMetrics = contextRef.get().getResources()
			.getDisplayMetrics();
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;
		if (width > height)
		{
			int temp = width;
			width = height;
			height = temp;
		}
	}

	/**
	 * Server width and height override the screen size and are copied onto every ration. The list
	 * is sorted ascending by priority, so lower numbers are served first.
	 */
	private void applyConfig(RationConfig rationConfig)
	{
		extra = rationConfig.getData().getExtra();
		width = rationConfig.getData().getWidth();
		height = rationConfig.getData().getHeight();
		rations = rationConfig.getData().getRations();
		// the next ration is taken from the start of the new list
		rationIterator = null;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N)
		{
			// Subtracting priorities can overflow for values far apart in sign; compareTo in
			// Ration avoids that.
			rations.sort((o1, o2) -> o1.getPriority() - o2.getPriority());
		} else
		{
			// Below API 24 List.sort is not available, so the list is sorted as an array and
			// rebuilt.
			Ration[] rations_array = rations.toArray(new Ration[0]);
			Arrays.sort(rations_array, (o1, o2) -> o1.getPriority() - o2.getPriority());
			rations = new ArrayList<>(Arrays.asList(rations_array));
		}
		for (Ration ration : rations)
		{
			ration.setHeight(height);
			ration.setWidth(width);
		}
	}


	public final synchronized Extra getExtra()
	{
		return extra;
	}

	public Context context;

	/**
	 * Returns null only when there is no list, before a config is loaded or after it failed to
	 * load, or when the list is empty. At the end it restarts from the first ration, so
	 * with rations present it never returns null; the recursive call always succeeds because the
	 * fresh iterator has an element.
	 */
	public final Ration nextRation()
	{
		synchronized (this)
		{
			if (rations != null && rations.size() > 0)
			{
				if (rationIterator == null)
				{
					rationIterator = rations.iterator();
				}
				if (rationIterator.hasNext())
				{
					return rationIterator.next();
				} else
				{
					rationIterator = rations.iterator();
					return nextRation();
				}
			} else
			{
				return null;
			}
		}
	}

	/**
	 * False before the first nextRation call and after the last element; nextRation still succeeds
	 * in that case by wrapping.
	 */
	public final boolean hasNextRation()
	{
		return rationIterator != null && rationIterator.hasNext();
	}

	/**
	 * Returns without loading when the context is gone. A cached config that fails to parse falls
	 * through to the server request. Only a response with status 200 is applied and cached, with
	 * its save time.
	 */
	public final void loadConfig()
	{
		Context context = contextRef.get();
		if (context == null) return;
		SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		String localConfig = sharedPreferences.getString("config", null);
		long lastTime = sharedPreferences.getLong("last_config_time", 0);
		long currentTime = System.currentTimeMillis();
		// a cached config younger than three minutes is reused
		if (!StringUtil.isEmpty(localConfig) && ((currentTime - lastTime) < 180000))
		{
			LogUtil.d("从本地SharedPreferences获取广告位配置。。。");
			RationConfig rationConfig = gson.fromJson(localConfig, RationConfig.class);
			if (rationConfig != null)
			{
				applyConfig(rationConfig);
				return;
			}
		}
		LogUtil.d("从服务端获取广告位配置...");
		String url = String.format(Configuration.getInstance().getServerUrl(), key, System.currentTimeMillis());
		String response = ReqManager.getInstance(contextRef.get()).pullConfig(url);
		if (!StringUtil.isEmpty(response))
		{
			RationConfig rationConfig = gson.fromJson(response, RationConfig.class);
			if (rationConfig != null && rationConfig.getStatus() == 200)
			{
				applyConfig(rationConfig);
				// Writes through the context field set in the constructor, the application context
				// of the one the soft reference holds.
				SharedPreferences.Editor editor = this.context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
				editor.putString("config", response);
				editor.putLong("last_config_time", System.currentTimeMillis());
				editor.apply();
				return;
			}
			LogUtil.d("请检查参数配置：服务器返回结果" + response);
		}
	}


}
