/*
 * A FrameLayout that hosts a map chosen by MapProvider.create and passes the Activity's lifecycle
 * calls straight to that provider. Every constructor runs setup, so the provider and the child
 * views it adds to this layout exist before any caller can reach getMap or the lifecycle methods.
 * Callers must forward each listed Activity callback, because the provider only acts on the calls
 * forwarded to it.
 */
package android.lbs.map;

import android.annotation.TargetApi;
import android.content.Context;
import android.lbs.map.amap.AMapProvider;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LBSMapView extends FrameLayout
{

	/**
	 * Set once in setup. Every public method delegates to it, so it is null whenever create found
	 * no map class.
	 */
	private MapProvider mProvider;

	public LBSMapView(Context context)
	{
		super(context);
		setup();
	}

	public LBSMapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setup();
	}

	public LBSMapView(Context context,
			AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		setup();
	}

	@TargetApi(21)
	public LBSMapView(Context context,
			AttributeSet attrs,
			int defStyleAttr,
			int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		setup();
	}

	private void setup()
	{
		// Passes this layout as the parent, so the provider can add its own child views to it.
		mProvider = MapProvider.create(getContext(), this);
	}
	
	public LBSMap getMap() {
	    return mProvider.getMap();
	}

	/**
	 * 必须在Activity.onCreate(Bundle)时调用
	 */
	public void onCreate(Bundle bundle)
	{
		mProvider.onCreate(bundle);
	}

	/**
	 * 必须在Activity.onResume()时调用
	 */
	public void onResume()
	{
		mProvider.onResume();
	}

	/**
	 * 必须在Activity.onPause()时调用
	 */
	public void onPause()
	{
		mProvider.onPause();
	}

	/**
	 * 必须在Activity.onDestroy()时调用
	 */
	public void onDestroy()
	{
		mProvider.onDestroy();
	}

	/**
	 * 必须在Activity.onLowMemory()时调用
	 */
	public void onLowMemory()
	{
		mProvider.onLowMemory();
	}

	/**
	 * 必须在Activity.onSaveInstanceState(bundle)时调用
	 */
	public void onSaveInstanceState(Bundle outState)
	{
		mProvider.onSaveInstanceState(outState);
	}

	/**
	 * Links LBSMapView to a concrete map library; each method mirrors the view's method of the
	 * same name.
	 */
	public static abstract class MapProvider
	{
		/**
		 * 获取默认的地图实现
		 */
		public static MapProvider create(Context context, FrameLayout parent)
		{
			MapProvider provider = null;
			try
			{
				// Only checks that the AMap MapView class is on the classpath. If it is missing,
				// ClassNotFoundException leaves provider null, and create returns null.
				Class.forName("com.amap.api.maps.MapView");
				// AMap draws through its native engine; where that cannot load, a plain stand-in map is used.
				provider = android.lbs.map.standin.StandInMapProvider.isNativeMapUnavailable()
						? new android.lbs.map.standin.StandInMapProvider(context, parent) : new AMapProvider(context, parent);
			}
			catch (ClassNotFoundException e1)
			{
			}

			return provider;
		}
		
		/**
		 * 获取地图对象
		 * @return 地图
		 */
		public abstract LBSMap getMap();

		/**
		 * 必须在Activity.onCreate(Bundle)时调用
		 */
		public abstract void onCreate(Bundle bundle);

		/**
		 * 必须在Activity.onResume()时调用
		 */
		public abstract void onResume();

		/**
		 * 必须在Activity.onPause()时调用
		 */
		public abstract void onPause();

		/**
		 * 必须在Activity.onDestroy()时调用
		 */
		public abstract void onDestroy();

		/**
		 * 必须在Activity.onLowMemory()时调用
		 */
		public abstract void onLowMemory();

		/**
		 * 必须在Activity.onSaveInstanceState(bundle)时调用
		 */
		public abstract void onSaveInstanceState(Bundle outState);
	}
}
