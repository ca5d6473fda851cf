package com.baidu.mapapi;

import java.util.ArrayList;

/** Stand-in for the map library's page of a place search. */
public class MKPoiResult {
	private ArrayList<MKPoiInfo> pois;
	private int pageIndex;
	private int numPages;
	private int numPois;

	MKPoiResult(ArrayList<MKPoiInfo> pois, int pageIndex, int numPages, int numPois) {
		this.pois = pois;
		this.pageIndex = pageIndex;
		this.numPages = numPages;
		this.numPois = numPois;
	}

	/** The places of this page. */
	public ArrayList<MKPoiInfo> getAllPoi() {
		return pois;
	}

	/** This page's index, from 0. */
	public int getPageIndex() {
		return pageIndex;
	}

	public int getNumPages() {
		return numPages;
	}

	/** The places found on all pages. */
	public int getNumPois() {
		return numPois;
	}
}
