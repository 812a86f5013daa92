package common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The payload of a games answer (DataEntity.data): the address it leads to. */
public class DataPayloadEntity implements Serializable {
    @SerializedName("url")
    public String url;
}
