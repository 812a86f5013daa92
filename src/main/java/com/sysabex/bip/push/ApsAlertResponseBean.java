package com.sysabex.bip.push;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A push alert given as a localizable text: the key of its string and the values formatted into it (APNs loc-key/loc-args). */
public class ApsAlertResponseBean {

	@SerializedName("loc-key")
	String localizationKey;

	@SerializedName("loc-args")
	List<String> localizationArgs = new ArrayList<>();
}
