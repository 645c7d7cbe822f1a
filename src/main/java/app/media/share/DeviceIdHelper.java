/*
 * Fetches the device advertising identifier through the MdidSdkHelper SDK and reports the outcome
 * to one IdCallback. fetchDeviceIds starts the SDK with this object as listener. A synchronous
 * error code or exception goes to onIdError, while a successful lookup arrives later in OnSupport,
 * which passes the OAID to onIdSuccess. Every report checks that callback is non-null first.
 */
package app.media.share;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class DeviceIdHelper implements IIdentifierListener {
    public interface IdCallback {
        void onIdSuccess(@NonNull String oaid);

        void onIdError(@NonNull String message);
    }

    /**
     * Receiver for every result. If it is null, results and errors are silently dropped.
     */
    public IdCallback callback;

    public DeviceIdHelper(IdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        if (idSupplier == null) {
            if (callback != null) {
                callback.onIdError("不支持");
            }
            return;
        }
        String oaid = idSupplier.getOAID();
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        if (callback != null) {
            callback.onIdSuccess(oaid);
        }
    }

    public final int initOaidSdk(Context ctx) {
        // Passing this as the listener is what routes the SDK's asynchronous answer into
        // OnSupport.
        return MdidSdkHelper.InitSdk(ctx, true, this);
    }

    public void fetchDeviceIds(Context ctx) {
        Log.i("DemoHelper2", "getDeviceIds: ");
        // Stays 0 when InitSdk throws, so after an exception none of the code branches below fire
        // and only one error is reported.
        int errCode = 0;
        // If InitSdk throws, the lookup has failed and is reported as such.
        try {
            errCode = initOaidSdk(ctx);
        } catch (Exception e) {
            if (callback != null) {
                callback.onIdError(String.valueOf(e.getMessage()));
            }
        }
        // Only these four codes produce onIdError. 1008614 and any other value leave the result
        // to OnSupport.
        if (errCode == 1008612) {
            if (callback != null) {
                callback.onIdError("不支持的设备");
            }
        } else if (errCode == 1008613) {
            if (callback != null) {
                callback.onIdError("加载配置文件出错");
            }
        } else if (errCode == 1008611) {
            if (callback != null) {
                callback.onIdError("不支持的设备厂商");
            }
        } else if (errCode == 1008614) {
            // 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
        } else if (errCode == 1008615) {
            if (callback != null) {
                callback.onIdError("反射调用出错");
            }
        }
    }
}
