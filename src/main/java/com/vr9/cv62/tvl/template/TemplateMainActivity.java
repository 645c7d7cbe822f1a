/*
 * Hosts the template screen by placing a single TemplateFragment into the tb_template container
 * when the activity builds its views. Other code can ask that fragment to hide its loading state.
 */
package com.vr9.cv62.tvl.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.TemplateFragment;

import java.util.ArrayList;

public class TemplateMainActivity extends BaseActivity {

    // 管理所有Fragment的列表
    public ArrayList<Fragment> fragments;
    // Fragment事务管理器
    public FragmentManager fragmentManager;
    // 模板Fragment实例
    public final TemplateFragment templateFragment = new TemplateFragment();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TemplateMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_template_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupFragments();

    }

    /**
     * 获取要管理的Fragment列表
     * @return 包含模板Fragment的ArrayList
     */
    public ArrayList<Fragment> getFragments() {
        // Each call builds a new list around the same fragment instance.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(templateFragment);
        return fragmentList;
    }

    /**
     * 隐藏模板Fragment的加载状态
     */
    public void hideTemplateLoading () {
        if (templateFragment != null) {
            templateFragment.hideLoading();
        }
    }

    /**
     * 设置Fragment的显示逻辑
     */
    public final void setupFragments() {
        // 初始化Fragment列表
        fragments = getFragments();

        // 获取FragmentManager和事务
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 替换容器中的Fragment
        transaction.replace(R.id.tb_template, fragments.get(0));
        // replace removes any fragment the container held before adding this one, and commit
        // schedules the change rather than applying it at once.
        transaction.commit();
    }
}
