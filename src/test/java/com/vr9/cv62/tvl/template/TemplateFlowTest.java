package com.vr9.cv62.tvl.template;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.TestSettings;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.TemplateFragment;
import com.vr9.cv62.tvl.template.adapter.TemplateAdapter;
import com.vr9.cv62.tvl.template.bean.PeopleNumBean;
import com.vr9.cv62.tvl.template.bean.TemplateData;
import com.vr9.cv62.tvl.template.fragment.TemplateItemFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateFlowTest {

    @Before
    public void setUp() {
        BaseActivity.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        TestSettings.reset();
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void grid() throws Exception {
        TestSettings.use("TemplateBannerData1", "{\"open\":\"on\",\"item\":[{\"name\":\"老式相纸\",\"url\":\"android.resource://com.vr9.cv62.tvl/mipmap/template_retro_3\",\"type\":\"精选模板\",\"classes\":\"复古文艺\"}]}");
        TemplateMainActivity activity = Robolectric.buildActivity(TemplateMainActivity.class).setup().get();
        idle(100);
        TemplateFragment fragment = activity.templateFragment;
        TemplateItemFragment page = (TemplateItemFragment) fragment.fragments.get(0);
        waitFor(() -> page.adapter != null && page.adapter.getItemCount() > 0);
        System.out.println("rows " + page.adapter.getItemCount() + " db " + LitePal.findAll(TemplateData.class).size());
        RecyclerView rv = page.image_recyclerview;
        System.out.println("rv " + rv.getWidth() + "x" + rv.getHeight() + " children " + rv.getChildCount());
        waitFor(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
                if (h instanceof TemplateAdapter.ViewHolder && ((TemplateAdapter.ViewHolder) h).iv_image.getDrawable() == null) return false;
            }
            return rv.getChildCount() > 0;
        });
        System.out.println("counts " + LitePal.findAll(PeopleNumBean.class).size());
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            System.out.println(i + " " + h.getClass().getSimpleName() + " " + h.itemView.getWidth() + "x" + h.itemView.getHeight());
        }
        TemplateAdapter.DrawViewHolder banner = (TemplateAdapter.DrawViewHolder) rv.findViewHolderForAdapterPosition(1);
        idle(500);
        View page0 = banner.banner_home.pager.getChildAt(0);
        page0.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("next " + next + " " + next.getExtras());
    }

    @Test
    public void detail() throws Exception {
        TemplateMainActivity main = Robolectric.buildActivity(TemplateMainActivity.class).setup().get();
        TemplateItemFragment page = (TemplateItemFragment) main.templateFragment.fragments.get(0);
        waitFor(() -> page.adapter != null && page.adapter.getItemCount() > 0);
        RecyclerView grid = page.image_recyclerview;
        idle(100);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("next " + next.getExtras());
        TemplateDetailActivity detail = Robolectric.buildActivity(TemplateDetailActivity.class, next).setup().get();
        idle(1000);
        RecyclerView pager = detail.mRecyclerView;
        System.out.println("items " + detail.items.size() + " pager " + pager.getWidth() + "x" + pager.getHeight() + " child " + pager.getChildCount() + " ban " + detail.ban_click.getVisibility());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View c = pager.getChildAt(i);
            System.out.println(" child pos " + pager.getChildAdapterPosition(c) + " top " + c.getTop() + " h " + c.getHeight() + " " + ((TextView) c.findViewById(R.id.tv_number)).getText());
        }
        pager.fling(0, 3000);
        idle(2000);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View c = pager.getChildAt(i);
            System.out.println(" child pos " + pager.getChildAdapterPosition(c) + " top " + c.getTop());
        }
        System.out.println("selected " + detail.selectedPosition);
        BaseActivity.lastClickTime = 0;
        View card = pager.findViewHolderForAdapterPosition(detail.selectedPosition).itemView;
        card.findViewById(R.id.tv_share).performClick();
        System.out.println("perm " + shadowOf(detail).getLastRequestedPermission());
    }
}
