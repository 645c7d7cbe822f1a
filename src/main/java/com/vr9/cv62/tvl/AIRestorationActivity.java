package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.media.share.PermissionHelper;
import app.media.share.ShareUtil;

/**
 * Entry of the AI repair, colouring and enhancement features (select_type 0-2): asks for storage
 * permission, then opens the album.
 */
public class AIRestorationActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AIRestorationActivity.class));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ai_restoration;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        PermissionHelper.requestPermission(this, "AIRestorationActivity_storage", 101, "存储权限:选择并获取手机存储图片", new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, granted -> {
            if (granted) {
                AllPhotoActivity.startActivity(this);
            } else {
                ShareUtil.showToast(this, "请到设置-应用-权限管理中开启存储权限");
            }
            finish();
        });
    }
}
