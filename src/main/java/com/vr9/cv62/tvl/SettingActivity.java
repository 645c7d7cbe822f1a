/*
 * Shows the settings screen by placing a single SettingFragment into the tb_setting container of
 * the activity_setting layout when the view is initialised.
 */
package com.vr9.cv62.tvl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.SettingFragment;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {
    /**
     * Created with the activity, so every list built by buildFragments holds this same instance.
     */
    public final SettingFragment settingFragment = new SettingFragment();
    public FragmentManager fragmentManager;
    public ArrayList<Fragment> fragments;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showSettingFragment();
    }

    public final void showSettingFragment() {
        fragments = buildFragments();
        fragmentManager = getSupportFragmentManager();//获取Fragment管理器
        FragmentTransaction ft = fragmentManager.beginTransaction();//开启事务
        // replace drops any fragment already in the container, so showing again does not stack
        // copies; commit only schedules the change.
        ft.replace(R.id.tb_setting, fragments.get(0));//替换布局
        ft.commit();
    }

    /**
     * Builds a new list on each call; its sole entry at index 0 is the one showSettingFragment
     * uses.
     */
    public ArrayList<Fragment> buildFragments() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(settingFragment);
        return fragmentList;
    }

}
