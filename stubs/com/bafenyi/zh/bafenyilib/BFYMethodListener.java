// Stand-in for the vendor SDK's callback interfaces (com.bafenyi.zh.bafenyilib).
package com.bafenyi.zh.bafenyilib;

import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;

public class BFYMethodListener {
    public interface ITenseCityCallback {
        void onShowResult(boolean showAdBanner, boolean showAdNativeCard, String vxlink, String qqlink);
    }

    public interface GetUpdateResult {
        void onResult(ShowUpdateType type);
    }
}
