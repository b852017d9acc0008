/*
 * Converts a LatLng2 into an AMap LatLng. AMap coordinates pass through unchanged; all other types
 * go through AMap's CoordinateConverter.
 */
package android.lbs.map.amap;

import android.content.Context;

import android.lbs.coordinate.CoordType;
import android.lbs.coordinate.LatLng2;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

public class GeoConverter
{
	public static LatLng toLatLng(Context context, LatLng2 from)
	{
		LatLng latLng;
		// from must not be null, since its type is read first.
		if (from.getCoordType() == CoordType.AMAP)
		{
			latLng = new LatLng(from.getLatitude(), from.getLongitude());
		} else {
			// GPS is also the fallback for any CoordType that the switch does not list.
			CoordinateConverter.CoordType type = CoordinateConverter.CoordType.GPS;
			switch (from.getCoordType())
			{
				case BAIDU:
					type = CoordinateConverter.CoordType.BAIDU;
					break;
				case GPS:
					type = CoordinateConverter.CoordType.GPS;
					break;
				case SOSOMAP:
					type = CoordinateConverter.CoordType.SOSOMAP;
					break;
				case ALIYUN:
					type = CoordinateConverter.CoordType.ALIYUN;
					break;
				case GOOGLE:
					type = CoordinateConverter.CoordType.GOOGLE;
					break;
				default:
					break;
			}
			
			// Builds a new converter on every call, using the given context.
			latLng = new CoordinateConverter(context)
				.from(type)
				.coord(new com.amap.api.maps.model.LatLng(from.getLatitude(), from.getLongitude()))
				.convert();
		}
		
		return latLng;
	}
}
