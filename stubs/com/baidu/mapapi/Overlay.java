package com.baidu.mapapi;

/** Stand-in for the map library's layer on a map view; nothing is drawn here. */
public abstract class Overlay {
}
