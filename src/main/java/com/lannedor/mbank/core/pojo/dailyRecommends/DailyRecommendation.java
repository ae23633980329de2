/*
 * Gson model of one recommendation card: each field is bound to the JSON key in its
 * SerializedName, and any key missing from the payload leaves its field null. The getters return
 * the raw fields, and the nested enum turns the integer recommendationType into a named kind.
 */
package com.lannedor.mbank.core.pojo.dailyRecommends;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class DailyRecommendation {

    @SerializedName("id")
    public Integer id;

    @SerializedName("url")
    public String url;

    @SerializedName("alternativeUrl")
    public String alternativeUrl;

    @SerializedName("button")
    public Boolean button;

    @SerializedName("title")
    public String title;

    @SerializedName("widgetTitle")
    public String widgetTitle;

    @SerializedName("content")
    public String content;

    @SerializedName("recommendationType")
    public Integer recommendationType;

    @SerializedName("dismissible")
    public Boolean dismissible;

    @SerializedName("imageUrl")
    public String imageUrl;

    public Integer getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getAlternativeUrl() {
        return alternativeUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWidgetTitle() {
        return widgetTitle;
    }

    public String getContent() {
        return content;
    }

    public Integer getRecommendationType() {
        return recommendationType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the dismissible field.
     */
    public Boolean getCloseable() {
        return dismissible;
    }

    public enum RecommendationType {
        OFFER(1), NOTICE(2), CHARITY(3), CAMPAIGN(4), AD(5);

        private Integer type;

        RecommendationType(Integer type) {
            this.type = type;
        }

        /**
         * The switch unboxes val, so null throws NullPointerException; 1 to 4 map to their
         * constants, and every other number, such as 5, 0 or 9, falls to AD.
         */
        public static RecommendationType getRecommendationType(Integer val)
        {
            switch (val)
            {
                case 1:
                    return OFFER;

                case 2:
                    return NOTICE;

                case 3:
                    return CHARITY;

                case 4:
                    return CAMPAIGN;

                default:
                    return AD;
            }
        }

        /**
         * Returns the code given to the constant, for example 3 for CHARITY.
         */
        @Nullable
        public Integer getType() {
            return type;
        }
    }
}
