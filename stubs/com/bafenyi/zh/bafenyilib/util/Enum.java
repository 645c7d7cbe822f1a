// Stand-in for the vendor SDK's enums (com.bafenyi.zh.bafenyilib).
package com.bafenyi.zh.bafenyilib.util;

public class Enum {
    public enum ShowUpdateType {
        ShowUpdateTypeNone, ShowUpdateTypeUpdate
    }

    public enum UrlType {
        UrlTypePrivacy, UrlTypeUserAgreement
    }
}
