/*
 * Area record parsed by Gson: the JSON keys areaName, id and adcode fill name, thisId and code.
 * @Expose matters only to a Gson built to require it.
 */
package com.pelnenia.guanyuntrip.models.api.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Area implements Serializable {

    @Expose
    @SerializedName("areaName")
    public String name;

    @Expose
    @SerializedName("id")
    public String thisId;

    @Expose
    @SerializedName("adcode")
    public String code;
}
