/*
 * Stand-in for the maker's common module: the ad data the maker's server sends, read with Gson.
 */
package com.common.module.model;

public class AdDataResponse {
    private ChangeStatus changeStatus;

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }
}
