package com.baidu.mapapi;

import com.baidu.mapapi.tool.FCDTools;
import com.baidu.mapapi.tool.FCD_Point;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Stand-in for the map library's search service. No map server can be had here, so it searches a
 * plain data file instead (default stubs/pois.txt; the system property "pois" names another), one
 * place a line, tab-separated: name, address, phone ("" for none), latitude, longitude in
 * degrees. A search keeps the places whose name holds the keyword and that lie within the radius,
 * nearest first, and hands their pages to the listener.
 */
public class MKSearch {
	private static final int TYPE_POI = 0;
	private static final int ERROR_NO_RESULT = 100;
	private static int pageCapacity = 10;
	private MKSearchListener listener;
	private ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();

	public static void setPoiPageCapacity(int capacity) {
		pageCapacity = capacity;
	}

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * Calls the listener before returning, on the caller's thread; the real service delivers its
	 * results later, asynchronously, through the same listener, so code around the call should not
	 * rely on this order.
	 */
	public int poiSearchNearBy(String keyword, GeoPoint centre, int radius) {
		final FCD_Point from = point(centre);
		found = new ArrayList<MKPoiInfo>();
		for (MKPoiInfo poi : readPois()) {
			if (poi.name.contains(keyword) && FCDTools.Distance(point(poi.pt), from) <= radius) {
				found.add(poi);
			}
		}
		found.sort(Comparator.comparingDouble(poi -> FCDTools.Distance(point(poi.pt), from)));
		if (found.isEmpty()) {
			listener.onGetPoiResult(null, TYPE_POI, ERROR_NO_RESULT);
			return 0;
		}
		goToPoiPage(0);
		return 0;
	}

	public boolean goToPoiPage(int index) {
		int numPages = (found.size() + pageCapacity - 1) / pageCapacity;
		if (index < 0 || index >= numPages) {
			return false;
		}
		int end = Math.min(found.size(), (index + 1) * pageCapacity);
		ArrayList<MKPoiInfo> page = new ArrayList<MKPoiInfo>(found.subList(index * pageCapacity, end));
		listener.onGetPoiResult(new MKPoiResult(page, index, numPages, found.size()), TYPE_POI, 0);
		return true;
	}

	private static FCD_Point point(GeoPoint pt) {
		return new FCD_Point(pt.getLongitudeE6() / 1E6, pt.getLatitudeE6() / 1E6);
	}

	private static ArrayList<MKPoiInfo> readPois() {
		ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
		try {
			for (String line : Files.readAllLines(Paths.get(System.getProperty("pois", "stubs/pois.txt")),
					StandardCharsets.UTF_8)) {
				String[] fields = line.split("\t", -1);
				if (fields.length < 5) {
					continue;
				}
				MKPoiInfo poi = new MKPoiInfo();
				poi.name = fields[0];
				poi.address = fields[1];
				poi.phoneNum = fields[2];
				poi.pt = new GeoPoint((int) Math.round(Double.parseDouble(fields[3]) * 1E6),
						(int) Math.round(Double.parseDouble(fields[4]) * 1E6));
				pois.add(poi);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return pois;
	}
}
