package com.lornenex.app.lib.watermark.entity;

/** One screen position's watermark group of ViewWaterInfo (the callers only hold it). */
public class WaterLocationInfo {
}
