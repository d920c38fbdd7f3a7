/*
 * Plain holder for one set of vehicle travel readings: numeric values such as throttle, altitude,
 * angle, brake, gradient, intake pressure, rotation speed and speed, plus string fields for a
 * g-sensor value, a position and three speed times, and a DotPoint reference. Setters store values
 * exactly as given, with no range checks or unit conversion, and getters return them unchanged.
 * Until set, int fields read 0, floats 0.0 and object fields null.
 */
package com.lornenex.app.lib.watermark.entity;

public class TravelInfo {
    private int airThrottleVal;
    private int altitude;

    private float angle, brake;
    private int bend;
    private DotPoint mDotPoint;
    private int gradient; // 坡度
    private String gSensor;
    private int intakePressure; // 进气管压力
    /**
     * Position is kept as a single string; nothing here splits or parses it.
     */
    private String mLatLng;
    private int rotateSpeed; // 转速
    private int speed; // 车速 记录值
    /**
     * Three independent string slots, each with its own getter and setter; none is parsed or
     * validated.
     */
    private String speedTime1, speedTime2, speedTime3;

    public int getAirThrottleVal() {
        return airThrottleVal;
    }

    public void setAirThrottleVal(int airThrottleVal) {
        this.airThrottleVal = airThrottleVal;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getBrake() {
        return brake;
    }

    public void setBrake(float brake) {
        this.brake = brake;
    }

    public int getBend() {
        return bend;
    }

    public void setBend(int bend) {
        this.bend = bend;
    }

    public DotPoint getDotPoint() {
        return mDotPoint;
    }

    /**
     * Stores the caller's DotPoint reference itself, so later changes to that object show through
     * getDotPoint.
     */
    public void setDotPoint(DotPoint dotPoint) {
        mDotPoint = dotPoint;
    }

    public int getGradient() {
        return gradient;
    }

    public void setGradient(int gradient) {
        this.gradient = gradient;
    }

    public int getIntakePressure() {
        return intakePressure;
    }

    public void setIntakePressure(int intakePressure) {
        this.intakePressure = intakePressure;
    }

    public String getLatLng() {
        return mLatLng;
    }

    public void setLatLng(String latLng) {
        mLatLng = latLng;
    }

    public int getRotateSpeed() {
        return rotateSpeed;
    }

    public void setRotateSpeed(int rotateSpeed) {
        this.rotateSpeed = rotateSpeed;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getSpeedTime1() {
        return speedTime1;
    }

    public void setSpeedTime1(String speedTime1) {
        this.speedTime1 = speedTime1;
    }

    public String getSpeedTime2() {
        return speedTime2;
    }

    public void setSpeedTime2(String speedTime2) {
        this.speedTime2 = speedTime2;
    }

    public String getSpeedTime3() {
        return speedTime3;
    }

    public void setSpeedTime3(String speedTime3) {
        this.speedTime3 = speedTime3;
    }

    /**
     * These accessors keep the field's lowercase g, so the names are getgSensor and setgSensor.
     */
    public String getgSensor() {
        return gSensor;
    }

    public void setgSensor(String gSensor) {
        this.gSensor = gSensor;
    }
}
