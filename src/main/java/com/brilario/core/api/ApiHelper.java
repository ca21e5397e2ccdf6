package com.brilario.core.api;

/**
 * This is helper class which by using this class
 * we can easily concatenate base url and end point
 * with other part of url to make and complete our
 * url.
 */
public final class ApiHelper {

    /**
     * This method concatenate information card
     * base url with other parts and build up
     * a complete url.
     *
     * @param baseUrl         configured base url.
     * @param informationCard information card id. we need this
     *                        to make information card api url.
     * @return information card api url.
     */
    public static String getInformationCardApiUrl(String baseUrl, int informationCard) {
        // baseUrl must end with a slash because the path is appended directly; base "B/" and card
        // 7 give "B/api/v3/information_cards/7.html".
        return baseUrl
                + "api/v3/information_cards/"
                + informationCard
                + ".html";
    }

}
