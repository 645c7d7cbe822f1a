/*
 * Opens the template editor on the template and user picture stored in preferences, builds a strip
 * and pager of template categories, and saves the composed screen. initView reads the preferences,
 * finds the current template's index in its category and records both, then calls initTabs and
 * applyTemplate. applyTemplate stores the chosen name, loads the cover into iv_mb and defers
 * addPuzzleView until rl_tem is laid out, because the window is sized from rl_tem's measured size.
 * saveTemplate snapshots flRoot on the UI thread, encodes and writes it on a worker thread, then
 * opens SaveActivity with request code 1048, which onActivityResult checks.
 */
package com.vr9.cv62.tvl.template;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SaveActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.adapter.TabMbAdapter;
import com.vr9.cv62.tvl.template.bean.TemplateData;
import com.vr9.cv62.tvl.template.fragment.TemplateMbItemFragment;
import com.vr9.cv62.tvl.template.util.CenterLayoutManager;
import com.vr9.cv62.tvl.template.view.puzzle.PuzzleView;

import app.media.share.AdHelper;
import app.media.share.ImageCache;
import app.media.share.ShareUtil;
import app.template.data.TemplateRepository;
import app.template.util.HideEditRunnable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Template editor: the chosen template (stored "templateClasses"/"templateName") with the user's
 * picture ("userTemplatePicture") placed in its window, a strip of templates to switch to, and a
 * save that hands the composed picture to SaveActivity.
 */
public class TemplateActivity extends BaseActivity {

    public ConstraintLayout flRoot;
    public ImageView iv_mb;
    public RelativeLayout rl_tem;
    public ImageView iv_edit;
    public RecyclerView recyclerview_tab;
    public ViewPager viewPager;

    /**
     * Decoded once in initView; addPuzzleView hands this same bitmap to each new PuzzleView, so
     * switching templates keeps the user's picture.
     */
    public Bitmap userBitmap;
    public PuzzleView puzzleView;
    public TabMbAdapter tabAdapter;
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * One shared hide task posted on the main-looper handler; because the same instance is posted
     * each time, removeCallbacks can cancel a pending hide before a new one is scheduled or when
     * the activity is destroyed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final EditHideTask editHideTask = new EditHideTask(this);

    @Override
    public int getLayout() {
        return R.layout.activity_template;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        flRoot = findViewById(R.id.flRoot);
        iv_mb = findViewById(R.id.iv_mb);
        rl_tem = findViewById(R.id.rl_tem);
        iv_edit = findViewById(R.id.iv_edit);
        recyclerview_tab = findViewById(R.id.recyclerview_tab);
        viewPager = findViewById(R.id.viewPager);

        // The stored path is decoded with 1080 by 1920 passed to ImageUtils as the size bound.
        userBitmap = ImageUtils.getBitmap(PreferenceUtil.getString("userTemplatePicture", ""), 1080, 1920);

        String classes = PreferenceUtil.getString("templateClasses", "");
        String name = PreferenceUtil.getString("templateName", "");
        List<TemplateData> templates = LitePal.where("classes = ?", classes).find(TemplateData.class);
        // Index of the stored name in its category: when several rows share the name the last one
        // wins, and when none matches the first template, index 0, is used.
        int position = 0;
        for (int i = 0; i < templates.size(); i++) {
            if (templates.get(i).getName().equals(name)) position = i;
        }
        // LoadTemplateTask restores this selection in the "myClasses" page on a reload.
        PreferenceUtil.put("myClasses", classes);
        PreferenceUtil.put("select_position_ad", position);

        initTabs(classes, position);
        // A category with no rows still gets its tabs built, but no template is applied and rl_tem
        // gets no PuzzleView.
        if (templates.size() > 0) applyTemplate(templates.get(position));

        addClick(new int[]{R.id.iv_back, R.id.tv_save}, v -> {
            // Returns early when isFastClick reports a repeated tap.
            if (isFastClick()) return;
            if (v.getId() == R.id.iv_back) {
                finish();
            } else {
                saveTemplate();
            }
        });
    }

    /**
     * One tab and one TemplateMbItemFragment page per category that has templates; the page of the
     * current category starts with the current template selected.
     */
    public final void initTabs(String classes, int position) {
        // current counts only the tabs actually added: with categories A, B, C, A empty and
        // classes C, the tabs are B and C and current is 1; if classes is not among them, current
        // stays 0.
        int current = 0;
        for (String category : TemplateRepository.categories) {
            if (LitePal.where("classes = ?", category).find(TemplateData.class).isEmpty()) continue;
            if (category.equals(classes)) current = tabTitles.size();
            Fragment fragment = new TemplateMbItemFragment();
            Bundle args = new Bundle();
            args.putString("name", category);
            // Only the current category's page gets the template index; every other page gets -1.
            args.putInt("pos", category.equals(classes) ? position : -1);
            fragment.setArguments(args);
            tabTitles.add(category);
            fragments.add(fragment);
        }

        CenterLayoutManager layoutManager = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerview_tab.setLayoutManager(layoutManager);
        // Tab taps move the pager and the page listener below moves the tab highlight, so the two
        // stay in step whichever one the user touches.
        tabAdapter = new TabMbAdapter(this, tabTitles, pos -> viewPager.setCurrentItem(pos));
        recyclerview_tab.setAdapter(tabAdapter);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int pos) {
                return fragments.get(pos);
            }
        });
        // Every page stays alive so each one hears the selection events.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                tabAdapter.selectPosition(pos);
                layoutManager.smoothScrollToPosition(recyclerview_tab, new RecyclerView.State(), pos);
            }
        });
        // setCurrentItem(0) on a fresh pager reports no page change, so the tab is also selected
        // directly.
        viewPager.setCurrentItem(current);
        tabAdapter.selectPosition(current);
    }

    /**
     * Shows the template's picture and, once laid out, the user's picture in its window; the edit
     * hint shows for three seconds.
     */
    public void applyTemplate(TemplateData template) {
        // Stored so initView reads this template back when the editor is opened again.
        PreferenceUtil.put("templateName", template.getName());
        // The cover is a packaged mipmap named after the url's file name: the extension and a
        // fixed url prefix are stripped, so the prefix followed by t12.png gives the name t12.
        String nameSrc = template.getUrl().replace(".jpg", "").replace(".png", "")
                .replace("http://media.example/templates/", "");
        Glide.with(this).load(getResources().getIdentifier(nameSrc, "mipmap", getPackageName())).into(iv_mb);
        // Deferred with post so rl_tem already has its laid-out size, which addPuzzleView
        // multiplies by the template fractions.
        rl_tem.post(() -> addPuzzleView(template));

        iv_edit.setVisibility(View.VISIBLE);
        // Cancelling first restarts the three-second timer on each switch, so a hide left from an
        // earlier template does not cut this one short.
        handler.removeCallbacks(editHideTask);
        handler.postDelayed(editHideTask, 3000);
    }

    /**
     * The window's x, y, width and height are fractions of rl_tem, which covers the template.
     */
    public final void addPuzzleView(TemplateData template) {
        if (rl_tem == null) return;
        // Clearing old children keeps a single PuzzleView in the window when templates are
        // switched.
        rl_tem.removeAllViews();
        puzzleView = new PuzzleView(this);
        puzzleView.setTouchEnable(true);
        puzzleView.setAnimateDuration(300);
        puzzleView.addPiece(userBitmap);
        // Fractions times rl_tem's size, truncated to int: with x 0.1, y 0.2, width 0.5, height
        // 0.4 and rl_tem at 1000 by 1500, the view is 500 by 600 with left margin 100 and top
        // margin 300.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) (template.getWidth() * rl_tem.getWidth()), (int) (template.getHeight() * rl_tem.getHeight()));
        layoutParams.setMargins((int) (template.getX() * rl_tem.getWidth()), (int) (template.getY() * rl_tem.getHeight()), 0, 0);
        rl_tem.addView(puzzleView, layoutParams);
    }

    /**
     * Captures flRoot into ImageCache.photoBytes and the share folder, then opens SaveActivity.
     */
    public final void saveTemplate() {
        AdHelper.showIdProductionDialog(this, "正在存入相册");
        // Captured on the UI thread before the worker starts, so the snapshot shows the screen as
        // it was at the tap.
        Bitmap bitmap = ImageUtils.view2Bitmap(flRoot);
        String fileName = "template_" + System.currentTimeMillis() + ".png";
        PreferenceUtil.put("mattingSaveFileName", fileName);
        PreferenceUtil.put("hasWater", false);
        // PNG encoding and the file write run off the UI thread; an IOException is only printed
        // and SaveActivity still opens.
        new Thread(() -> {
            ImageCache.photoBytes = ShareUtil.bitmapToPngBytes(bitmap);
            try {
                ShareUtil.saveScaledImageToShard(bitmap, fileName, this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The dialog and the activity start must return to the UI thread.
            runOnUiThread(() -> {
                AdHelper.dismissIdProduction();
                startActivityForResult(new Intent(this, SaveActivity.class), 1048);
            });
        }).start();
    }

    /**
     * Closes the editor only for request 1048, the code saveTemplate starts SaveActivity with.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SaveActivity's "save and return" answers 1181 and closes the editor too.
        if (requestCode == 1048 && resultCode == 1181) finish();
    }

    @Override
    public void onDestroy() {
        // Drops a pending hide so EditHideTask does not run after the activity is destroyed.
        handler.removeCallbacks(editHideTask);
        super.onDestroy();
    }

    /**
     * Hides the edit hint on the UI thread through HideEditRunnable.
     */
    public static class EditHideTask implements Runnable {
        public final TemplateActivity activity;

        public EditHideTask(TemplateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The task is posted on the main-looper handler, so runOnUiThread runs
            // HideEditRunnable at once on that same thread.
            activity.runOnUiThread(new HideEditRunnable(this));
        }
    }
}
