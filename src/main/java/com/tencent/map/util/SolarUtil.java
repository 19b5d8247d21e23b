/*
 * Estimates local sunrise and sunset for a position and tells whether the current clock time is
 * night. updateSunTimes runs the iterative solar calculation twice and stores hour and minute
 * pairs in the static sunTimes, which isNight reads. Until updateSunTimes has run, isNight returns
 * false.
 */
package com.tencent.map.util;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.Calendar;

public class SolarUtil {

	private static int[] sunTimes = null; // rise_hour, rise_min, down_hour, down_min
	
	public static boolean isNight() {
		if (sunTimes != null && sunTimes.length >= 4
				&& (sunTimes[0] != 0 || sunTimes[2] != 0)) {
			Calendar cal = Calendar.getInstance();
			int hour = cal.get(Calendar.HOUR_OF_DAY), minutes = cal.get(Calendar.MINUTE);
			int sum = hour * 60 + minutes, sun_rise_min = sunTimes[0] * 60 + sunTimes[1],
					sun_down_min = sunTimes[2] * 60 + sunTimes[3];
			// Compared in minutes since midnight: rise 6:30 is 390 and set 18:45 is 1125, so 23:00
			// (1380) is night, while the exact set minute is still day.
			if (sum < sun_rise_min || sum > sun_down_min) {
				// night
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public static void updateSunTimes(LatLng latLng) {
		if (latLng == null)
			return;
		int[] sunRise = computeSunTimes(latLng.latitude, latLng.longitude, true);
		int[] sunDown = computeSunTimes(latLng.latitude, latLng.longitude, false);
		sunTimes = new int[] { sunRise[0], sunRise[1], sunDown[0], sunDown[1] };
	}

	private static int[] computeSunTimes(double lat, double lng, boolean rise) {
		double rTheta;
		double sunTime = 0.0d;
		double timeDiff = 180.0d;
		double atmosphericCorrection = 0;
		
		double radLatitude = Math.toRadians(lat);
		Calendar cal = Calendar.getInstance();
		Calendar tmp = Calendar.getInstance();
		tmp.set(2000, Calendar.JANUARY, 01);
		// Whole days since the reference date set on tmp; the time-of-day fraction comes from
		// timeDiff instead.
		int day = (int) ((cal.getTimeInMillis() - tmp.getTimeInMillis()) / (1000 * 60 * 60 * 24));
		// 大气对光不规则的折射角度
		double sinAtmosphericCorrection = Math.sin(Math.toRadians(-3.0));

		// 每轮结束时 sunTime 保存上一轮的值，timeDiff 保存本轮的值
		while (Math.abs(sunTime - timeDiff) >= 0.1) {
			// 计算儒略日
			double curJulianDate = day + timeDiff / 360.0;
			// 儒略世纪
			double julianCenturySinceJ2000 = curJulianDate / 36525;
			// 平近点角
			double avgSunAnomalyDegrees = 357.528 + (35999.050 * julianCenturySinceJ2000);
			// 黄经
			double theta = 280.460 + (36000.777 * julianCenturySinceJ2000)
					+ (1.915 * Math.sin(Math.toRadians(avgSunAnomalyDegrees)))
					+ (0.020 * Math.sin(Math.toRadians(2 * avgSunAnomalyDegrees)));

			theta = Math.toRadians(theta);
			// 黄赤交角
			double eps = 23.4393 - (0.013 * julianCenturySinceJ2000);
			// 太阳偏移
			double sunDeviation = Math.asin(Math.sin(Math.toRadians(eps)) * Math.sin(theta));
			// 方程时
			double eot = timeDiff - 180
					- (1.915 * Math.sin(Math.toRadians(avgSunAnomalyDegrees))) - (Math.sin(Math.toRadians(2 * avgSunAnomalyDegrees)) * 0.020)
					+ (2.466 * Math.sin(2 * theta))
					- (Math.sin(4 * theta) * 0.053);

			// 时角
			rTheta = sinAtmosphericCorrection - Math.tan(sunDeviation) * Math.tan(radLatitude);
			atmosphericCorrection = Math.toDegrees(Math.acos(rTheta));
			double noon = timeDiff - eot - lng;
			// 升起时间
			if (rise)
				atmosphericCorrection = -atmosphericCorrection;
			// timeDiff is the estimate in degrees of time, with 180 as noon and 15 per hour. The
			// loop repeats until two estimates differ by less than 0.1. If rTheta leaves [-1, 1],
			// acos gives NaN, the loop test turns false, and the result converts to hour 0, minute
			// 0.
			sunTime = timeDiff;
			timeDiff = noon + atmosphericCorrection;
		}
		sunTime = timeDiff;

		// Time zone from longitude, truncated: 116.4 gives (int)(1 + 7.76) = 8, and -74 gives
		// (int)(-1 - 4.93) = -5.
		int zoneOffset = (int) ((lng >= 0.0 ? 1 : -1) + lng / 15);

		int hour = (int) (sunTime / 15 + zoneOffset);
		double deltaHour = (sunTime / 15 + zoneOffset) - (int) (sunTime / 15 + zoneOffset);
		// Minutes are the truncated fractional hour: 6.758 hours gives 6 h 45 min.
		int min = (int) (deltaHour * 60);

		return new int[] { hour, min };
	}
}
