/*
 * Stand-in for the maker's common module: the consent data the maker's server sends, read with
 * Gson: the privacy-policy URL and whether the user is in the EEA.
 */
package com.common.module.model;

public class Consent {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Account account;
        private boolean eeaUser;

        public Account getAccount() {
            return account;
        }

        public boolean isEeaUser() {
            return eeaUser;
        }
    }

    public static class Account {
        private String urlPp;

        public String getUrlPp() {
            return urlPp;
        }
    }
}
