/*
 * Keeps one shared request ID in a single lazily created instance, so code that reads it sees what
 * was last set.
 */
package com.sdk.fitfun;

public class orderData {
    private  String RequestIds;

    public String getRequestIds() {
        return RequestIds;
    }

    public void setRequestIds(String requestIds) {
        RequestIds = requestIds;
    }

    private  static orderData instance= null;

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        public static orderData getInstance(){
            if( instance == null){
                instance = new orderData();
            }
            return instance;
        }

}
