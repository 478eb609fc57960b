// Stand-in for Huawei's client SDK (HMS), not served by any registry: only what the plugin calls.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
