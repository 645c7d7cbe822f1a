/*
 * Keeps a list of push notification contents and shows them one at a time as a single
 * custom-layout system notification. saveNotifyContent parses a JSON payload into the shared
 * NotifyContentDataBean list. pushNotificationIfDue applies a daily cap and a ten-minute gap
 * before calling showNextNotification, which picks the next entry in rotation. showNotification
 * builds the channel, layout, icon and tap intent, and posts the notification. Every post uses the
 * same id, so each new notification replaces the previous one.
 */
package app.media.share;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.bean.NotifyContentData;
import com.vr9.cv62.tvl.bean.NotifyContentDataBean;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import app.common.storage.KeyValueStore;

import java.util.List;

import org.json.JSONObject;

/**
 * 通知栏相关 工具类
 */
public class NotifyHelper {

    // 唤醒的通知id
    private static final int wake_notify_id = 10284;

    /**
     * Set by showNotification and used by showNextNotification to cancel the current notification.
     * It stays null until the first notification is shown.
     */
    public static NotificationManager manager;

    /**
     * result must be non-null. Its "item" field must hold a JSON array string of
     * NotifyContentData. The stored list is replaced only when parsing yields a non-empty list,
     * and any parse error is printed and leaves the old list in place.
     */
    public static void saveNotifyContent(String result) {
        if (!result.equals("")) {
            try {
                JSONObject json = new JSONObject(result);
                String item = json.getString("item");
                Gson gson = new Gson();
                List<NotifyContentData> notifyList = gson.fromJson(item, new TypeToken<List<NotifyContentData>>() {
                }.getType());
                if (notifyList != null && notifyList.size() > 0) {
                    NotifyContentDataBean.setInstance(notifyList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when the app's notifications are disabled. The daily counter is keyed by the
     * formatted current date, so each new day starts again at 0.
     */
    public static void pushNotificationIfDue(Context context) {
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        boolean isNotificationOpen = managerCompat.areNotificationsEnabled();
        if (!isNotificationOpen) {
            return;
        }
        // 每天推送的通知数量max
        int pushMaxNumCfg = Integer.parseInt(BFYConfig.getOtherParamsForKey("wakeupPushMaxNum", "5"));
        // 今天同一个通知栏推送的次数,如果有这个key，说明今天进行过一次操作
        int todayCount = KeyValueStore.getInstance().getInt(ShareUtil.formatDate(System.currentTimeMillis()), 0);
        // 上次推送时间
        long lastPushTime = KeyValueStore.getInstance().getLong("lastPushTime", 0L);
        Log.e("afwafs", "push1"+(todayCount < pushMaxNumCfg));
        // Example with the default cap of 5: todayCount 4 allows a push and stores 5, after which
        // later calls that day do nothing.
        if (todayCount < pushMaxNumCfg) {
            // 十分钟间隔
            if (System.currentTimeMillis() - lastPushTime >= 1000 * 60 * 10) {
                Log.e("afwafs", "push2");
                // Nothing shown (no content yet) uses up neither today's count nor the interval.
                if (!showNextNotification(context)) return;
                // 存入今日次数，如果有这个key，说明今天已经有过一次操作,并存入当前时间
                KeyValueStore.getInstance().putInt(ShareUtil.formatDate(System.currentTimeMillis()), todayCount + 1);
                KeyValueStore.getInstance().putLong("lastPushTime", System.currentTimeMillis());
            }
        }
    }

    //显示下一条通知
    public static boolean showNextNotification(Context context) {
        // Returns true once an entry has been handed to showNotification, even if that method then
        // returns without posting.
        if (context == null) return false;
        // The current notification is removed before the content checks, so it disappears even
        // when nothing new can be shown.
        if (manager != null) manager.cancel(wake_notify_id);
        if (NotifyContentDataBean.getInstance() == null) {
            return false;
        }
        List<NotifyContentData> notifyDatas = NotifyContentDataBean.getInstance().getNotifyContentDataList();
        if (notifyDatas == null || notifyDatas.size() == 0) {
            return false;
        }
        int count = notifyDatas.size();
        // Round-robin pick: with 3 entries and a stored position of 7, index is 7 % 3 = 1 and the
        // position becomes 8. The position keeps counting up, so the rotation carries on after the
        // list size changes.
        int index = KeyValueStore.getInstance().getInt("notifyPos", 0) % count;
        KeyValueStore.getInstance().putInt("notifyPos", KeyValueStore.getInstance().getInt("notifyPos", 0) + 1);
        NotifyContentData notifyData = notifyDatas.get(index);
        showNotification(context, notifyData);
        return true;
    }


    /**
     * The type must be numeric, or parseInt throws, and url and go must be non-null, because
     * equals is called on them. The type chooses both the layout and the icon.
     */
    public static void showNotification(Context context, NotifyContentData notifyData) {
        if (notifyData == null) return;
        String url = notifyData.getUrl();
        String title = notifyData.getTitle();
        String go = notifyData.getGo();
        String text = notifyData.getContent();
        int type = Integer.parseInt(notifyData.getType());
        Log.e("afwafs", "title="+title);
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // 支持8.0版本的通知栏,必须要加上，否则通知不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the notification id written as a string. The builder below uses
            // the same id, so both have to stay in step.
            NotificationChannel mChannel = new NotificationChannel(String.valueOf(wake_notify_id), "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("notification description");
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            // 不要声音
            mChannel.setSound(null, null);
            // 注册通道
            manager.createNotificationChannel(mChannel);
        }
        // 取消之前创建的通知
        manager.cancel(wake_notify_id);
        // 自定义通知栏layout，按类型范围选择布局
        int layoutId = R.layout.customer_notitfication_layout;
        // Types 111–115 use layout2, types 121–124 use the small variant, and all other types keep
        // the default layout. For example, type 113 gets layout2 and icon 113.
        if(type >= 111 && type < 116){
            layoutId = R.layout.customer_notitfication_layout2;
        } else if(type >= 121 && type < 125){
            layoutId = R.layout.customer_notitfication_layout2_small;
        }
        RemoteViews contentView = new RemoteViews(context.getPackageName(), layoutId);
        contentView.setTextViewText(R.id.title, title);
        contentView.setTextViewText(R.id.text, text);
        contentView.setImageViewResource(R.id.icon, getNotifyIconRes(type));
        // 字体颜色
        contentView.setTextColor(R.id.title, ContextCompat.getColor(context, R.color.notify_title_color));
        contentView.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.notify_desc_color));

        Intent launchIntent;
        // An empty url always opens SplashActivity. With a url, only "appBrowser" opens
        // SplashActivity, and every other go value opens BrowserUrlActivity.
        if (!url.equals("")) {
            if (go.equals("appBrowser")) {
                launchIntent = new Intent(context, SplashActivity.class);
            } else if (go.equals("systemBrowser")) {
                launchIntent = new Intent(context, BrowserUrlActivity.class);
            } else if (go.equals("alipay")) {
                launchIntent = new Intent(context, BrowserUrlActivity.class);
            } else if (go.equals("weChat")) {
                launchIntent = new Intent(context, BrowserUrlActivity.class);
            } else {
                launchIntent = new Intent(context, BrowserUrlActivity.class);
            }
        } else {
            launchIntent = new Intent(context, SplashActivity.class);
        }
        launchIntent.putExtra("url", url);
        launchIntent.putExtra("title", title);
        launchIntent.putExtra("go", go);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is fixed and FLAG_UPDATE_CURRENT is set, so each new notification
        // replaces the extras of the earlier pending intent instead of adding another one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 通知builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(wake_notify_id));
        // 点击后自动清除
        builder.setAutoCancel(true);
        builder.setContent(contentView)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(text)
                .setVibrate(new long[]{0}) /*不要震动*/
                .setDefaults(16)
                .setSound(null) /*不要声音*/
                .setGroup("group")
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setChannelId(String.valueOf(wake_notify_id));
        Notification notification = builder.build();
        // Posting under the fixed id replaces any notification already shown with that id.
        manager.notify(wake_notify_id, notification);
    }

    /**
     * 获取通知栏显示icon
     */
    public static int getNotifyIconRes(int type) {
        // Reuses the type parameter to hold the resource id. Types 1–18, 111–115 and 121–124 each
        // have their own icon, and any other type falls back to icon 19.
        switch (type) {
            case 1:
                type = R.mipmap.icon_notify_1;
                break;
            case 2:
                type = R.mipmap.icon_notify_2;
                break;
            case 3:
                type = R.mipmap.icon_notify_3;
                break;
            case 4:
                type = R.mipmap.icon_notify_4;
                break;
            case 5:
                type = R.mipmap.icon_notify_5;
                break;
            case 6:
                type = R.mipmap.icon_notify_6;
                break;
            case 7:
                type = R.mipmap.icon_notify_7;
                break;
            case 8:
                type = R.mipmap.icon_notify_8;
                break;
            case 9:
                type = R.mipmap.icon_notify_9;
                break;
            case 10:
                type = R.mipmap.icon_notify_10;
                break;
            case 11:
                type = R.mipmap.icon_notify_11;
                break;
            case 12:
                type = R.mipmap.icon_notify_12;
                break;
            case 13:
                type = R.mipmap.icon_notify_13;
                break;
            case 14:
                type = R.mipmap.icon_notify_14;
                break;
            case 15:
                type = R.mipmap.icon_notify_15;
                break;
            case 16:
                type = R.mipmap.icon_notify_16;
                break;
            case 17:
                type = R.mipmap.icon_notify_17;
                break;
            case 18:
                type = R.mipmap.icon_notify_18;
                break;
            case 111:
                type = R.mipmap.icon_notify_111;
                break;
            case 112:
                type = R.mipmap.icon_notify_112;
                break;
            case 113:
                type = R.mipmap.icon_notify_113;
                break;
            case 114:
                type = R.mipmap.icon_notify_114;
                break;
            case 115:
                type = R.mipmap.icon_notify_115;
                break;
            case 121:
                type = R.mipmap.icon_notify_121;
                break;
            case 122:
                type = R.mipmap.icon_notify_122;
                break;
            case 123:
                type = R.mipmap.icon_notify_123;
                break;
            case 124:
                type = R.mipmap.icon_notify_124;
                break;
            default:
                type = R.mipmap.icon_notify_19;
                break;
        }
        return type;
    }
}
