package com.lannedor.mbank.network.response;

/** The server's list of institutions that take institutional transfers; one Institution per entry. */
public class InstituteListResponse {
    public static class Institution {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
