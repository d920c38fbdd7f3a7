package com.lornenex.app.lib.watermark.entity;

/** The G-sensor dot's place, as a share of the ring: the views shift the dot down by y. */
public class DotPoint {
    public float y;
}
