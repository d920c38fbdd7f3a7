// Stand-in for the Baidu map SDK (not served by any registry): only the members this project calls.
package com.baidu.mapapi;

public enum CoordType { BD09LL, GCJ02 }
