/*
 * Holds the fixed settings for the payment SDK integration: app and CP identifiers, signing keys,
 * a screen-orientation value, and, in PayParams, the key names used for payment parameters. All
 * members are static, so they are read without creating an instance.
 */
package com.sdk.fitfun;

public class GlobalParam {
    //请联系商务获取
    public static final String APP_ID = "YOUR_APP_ID";
    //请联系商务获取
    public static final String CPID = "YOUR_CPID";
    //签名私钥 (给游戏服务器签名
    public static String PAY_PRIVATE = "YOUR_PAY_PRIVATE_KEY";

    /**
     * Unlike the public keys below, this field is not final, so any code can reassign it at
     * runtime.
     */
    public static String game_priv_key = "YOUR_GAME_PRIVATE_KEY";

    /**
     * Kept as one Base64 string. As a static final String constant, its value is copied into the
     * classes that read it when they are compiled.
     */
    public static final String game_public_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqES6BQ1xme+/64sk54xahq5H8dX1eA2JY/zN3lh/ESz6r71QfDwJcBjU7SXlyl13io0ky59xBX3pYPXz4WwQVM7XiAhUVnbzXCla0K859osSt5eWwDj226EEO5EkonsdCRxsp1OFmhtTnmcXDMdL2qzIVeX0g7uyrAO9Xq4U8Rkeg4jiyg9hQ429PM2jykuokZMQRHdqW5c9JDCU/Iwl/zd/19AwE3kWgTQtYSz9OljKhRrrpZ5oH4lNdKZMtqTlpWRg9FD9pCQhY9d68YL6kZJPvYnamF4jdHfKMjYtlkA2WptMMRflkbMWNSieLECpX/62RiP7L0MUmg3iNq1NUQIDAQAB";

    public static final String PAY_PUBLIC = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArwb7CO4yb6gWvXGufu5dZBbxfkXTMyYeEcB3Gi8UQ6aOnaWg0LSqkO8FpfYpX55YtW7DsFu2M1YLrO3isG2MiWppV8cJwW5wlVKYv4cbfUY+LIwjwhFpCwxHPxD41bcfQKpmlNmZcLk4ozXZHyYB0nNUNDrMFeG+yE3NXqET/W7+B8FGkvPLSPp3lAZmRCsRn6AG6ew5q9+591SwiGnsUz0iAJLzldzaoD4tqeNUR8+PCYlHF9wLZ+qtb1eJnKuQB9tMPbo9XdlL0+dvQc5vLXP7bELR5sfYrIWznwRFPc98BL8Y8buHZH52JDNxXYyPJmLDVfFGL0jL0I1y3fSEUwIDAQAB";

    //横竖屏参数值
    public static final int PAY_ORI = 2;

    /**
     * Interface fields are implicitly public static final. Each holds a parameter key name, not
     * its value, and must be used exactly as spelled, for example "screentOrient".
     */
    public interface PayParams {
        //商品名称
        String PRODUCT_NAME = "productName";
        //金额
        String AMOUNT = "amount";
        //商品描述
        String PRODUCT_DESC = "productDesc";
        //游戏中用户ID
        String USER_ID = "userID";
        //游戏中用户名称
        String USER_NAME = "userName";
        //订单号
        String REQUEST_ID = "requestId";
        //游戏服务器开放的接口
        String NOTIFY_URL = "notifyUrl";
        //签名
        String SIGN = "sign";
        //联系商务获取
        String APPLICATION_ID = "applicationID";
        //横竖屏
        String SCREENT_ORIENT = "screentOrient";
        //联系商务获取
        String SDK_CHANNEL = "sdkChannel";
        //联系商务获取
        String SERVICE_CATALOG = "serviceCatalog";
        //联系商务获取
        String URL_VER = "urlver";
        //顯示log
        String SHOW_LOG ="showLog";

    }
}
