/*
 * Weather snapshot parsed by Gson, with getWeatherDesc joining its two text fields into one
 * display line.
 */
package com.pelnenia.guanyuntrip.models.api.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Weather implements Serializable {

    @Expose
    public String weather;

    @Expose
    public String temperature;

    @Expose
    public String reporttime;

    /**
     * Weather "Sunny" with temperature "25" gives "Sunny 25℃". An empty temperature gives just the
     * weather text, or "" if that is empty too. An empty weather with "25" gives "25℃".
     */
    public String getWeatherDesc() {
        String weatherStr = "";
        if (TextUtils.isEmpty(temperature)) {
            if(!TextUtils.isEmpty(weather))
                weatherStr = weather;
        }else{
            if (TextUtils.isEmpty(weather)) {
                weatherStr += "";
            } else {
                weatherStr += weather + " ";
            }
            weatherStr += temperature+ "℃";
        }
        return weatherStr;
    }
}
