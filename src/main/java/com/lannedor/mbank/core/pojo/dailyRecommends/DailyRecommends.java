/*
 * Gson wrapper whose "dailyRecommendation" key holds a single DailyRecommendation; the getter
 * returns null when that key is missing.
 */
package com.lannedor.mbank.core.pojo.dailyRecommends;

import com.google.gson.annotations.SerializedName;

public class DailyRecommends {

    @SerializedName("dailyRecommendation")
    private DailyRecommendation dailyRecommendation;

    public DailyRecommendation getDailyRecommendation() {
        return dailyRecommendation;
    }

    public void setDailyRecommendation(DailyRecommendation dailyRecommendation) {
        this.dailyRecommendation = dailyRecommendation;
    }
}
