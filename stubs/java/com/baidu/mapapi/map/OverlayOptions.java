// Stand-in for the Baidu map SDK (not served by any registry): only the members this project calls.
package com.baidu.mapapi.map;

/** What BaiduMap.addOverlay turns into an Overlay. */
public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
