/*
 * Shows an image with the current date and time, lets the user open AdHelper's time dialog, and
 * passes the image on to OldPhotoActivity once a time is applied. The image comes from a file path
 * in the intent or, when none is given, from the static imageBase64 that the caller sets before
 * starting. Every time shown is also stored under select_time, and an event of type 3 closes the
 * screen.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;

import com.bumptech.glide.Glide;
import app.media.share.AdHelper;
import app.media.share.Base64Util;
import app.media.share.ShareUtil;
import app.media.share.FileBytesReader;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeWatermarkActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    /**
     * Two spaces separate date and time, and they are kept in both the shown and the stored text.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");


    /**
     * Read only when no path is passed; being static, it keeps its value after this screen closes.
     */
    public static String imageBase64 = "";
    public Bitmap bitmap;
    public String path;

    public static void startActivity(Context context, String path) {
        Intent intent = new Intent(context, TimeWatermarkActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_time_watermark;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);

        path = getIntent().getStringExtra("path");
        // isEmpty is also true for a null extra, so a start without a path falls back to
        // imageBase64.
        if (TextUtils.isEmpty(path)) {
            bitmap = ShareUtil.decodeBase64Bitmap(imageBase64);
            Glide.with(this).load(bitmap).into(iv_image);
        } else {
            Glide.with(this).load(path).into(iv_image);
        }


        // Stores the current time at once, so select_time holds a value even if no other time is
        // chosen.
        updateTimeText();

        bindClickListeners();
        createEventBus(event -> {
            if (isFinishing()) return;
            if (event.getType() == 3) {
                finish();
            }
        });
    }

    public final void updateTimeText() {
        String time = timeFormat.format(new Date());
        tv_time.setText(time);
        PreferenceUtil.put("select_time",time);

    }

    /**
     * Hands the image to OldPhotoActivity through its static imageBase64. A file read
     * error shows a tip and returns without opening it, after the time has already been shown and
     * saved.
     */
    public void applySelectedTime(String time) {

        tv_time.setText(time);
        PreferenceUtil.put("select_time",time);

        if (!TextUtils.isEmpty(path)) {
            byte[] inputData = null;
            try {
                // Sends the file's raw bytes, not the decoded bitmap shown here.
                inputData = FileBytesReader.readFileBytes(path);
            } catch (IOException e) {
                e.printStackTrace();
                ShareUtil.showToast(this, "图片读取失败");
                return;
            }
            OldPhotoActivity.imageBase64 = Base64Util.encode(inputData);
        } else {
            // Without a path, the same string received is forwarded unchanged.
            OldPhotoActivity.imageBase64 = imageBase64;
        }
        OldPhotoActivity.startActivity(this);
    }

    public final void bindClickListeners() {
        addClick(new int[]{R.id.tv_see_video, R.id.iv_close}, new ClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps before either action runs.
                if (BaseActivity.isFastClick()) return;

                switch (v.getId()) {
                    case R.id.iv_close:
                        finish();
                        break;
                    case R.id.tv_see_video:
                        // The shown time becomes the dialog's starting value; an empty label
                        // passes an empty string.
                        if (!TextUtils.isEmpty(tv_time.getText().toString())) {
                            AdHelper.showTimeSelectDialog(TimeWatermarkActivity.this, tv_time.getText().toString());
                        } else {
                            AdHelper.showTimeSelectDialog(TimeWatermarkActivity.this,"");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
