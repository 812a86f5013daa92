/*
 * Serializable value holder for one location result: name, address and place id plus coordinates,
 * accuracy, distance, a numeric type and a timestamp, exposed through plain getters and setters
 * that store values without any checks.
 */
package com.sysabex.bip.location.pojo;

import java.io.Serializable;

public class MultiLocationResponseItem implements Serializable {

	private String name;
	private String address;
	private String placeId;
	/**
	 * Coordinates are floats, which keep only about seven significant decimal digits, so very fine
	 * fractional degrees may round when stored.
	 */
	private float latitude;
	private float longitude;
	private float accuracy;
	private float distance;
	private int type;
	private long timestamp;

	/**
	 * Leaves strings null and numbers zero, so the fields are expected to be filled later through
	 * the setters.
	 */
	public MultiLocationResponseItem() {
		super();
	}

	/**
	 * Copies each argument straight into the field of the same name; nothing is validated or
	 * normalised.
	 */
	public MultiLocationResponseItem(String name, String address,
			String placeId, float latitude, float longitude, float accuracy,
			float distance, int type, long timestamp) {
		super();
		this.name = name;
		this.address = address;
		this.placeId = placeId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
		this.distance = distance;
		this.type = type;
		this.timestamp = timestamp;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPlaceId() {
		return placeId;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
