/*
 * Shows one category of templates as a vertically paged list that starts at the template the
 * caller picked and grows page by page as the user reaches the bottom. loadTemplates reads the
 * category and start position from the intent and fills templates. setupRecycler then copies a
 * growing prefix of templates into items, with loadedCount marking progress, and scrolls to the
 * chosen entry. Picking a template stores its details in preferences and, once storage permission
 * is granted, opens the photo picker. saveBitmap starts the permission, background save and share
 * chain carried by BitmapPermissionListener, SaveBitmapRunnable and ShareAfterSaveRunnable, which
 * read and write this activity's fields.
 */
package com.vr9.cv62.tvl.template;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.AllPhotoActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.bean.TemplateData;
import com.vr9.cv62.tvl.template.bean.TemplateTestItem;
import com.vr9.cv62.tvl.template.util.ViewPagerLayoutManager;

import app.template.adapter.TemplateDetailAdapter;
import app.template.data.StateCallback;
import app.template.data.TemplateRepository;
import app.media.share.PermissionHelper;
import app.media.share.ShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class TemplateDetailActivity extends BaseActivity {

    /**
     * Stays visible until the second delayed scroll in setupRecycler hides it. Its click listener
     * does nothing beyond the fast-click check.
     */
    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;
    /**
     * Checked for null here and in the save and share runnables before any work that touches the
     * screen.
     */
    @BindView(R.id.tv_title)
    public TextView tv_title;

    public int videoPosition; // 视频项在列表中的位置
    public int selectedPosition; // 选中项在列表中的位置

    @BindView(R.id.cl_top)
    public ImageView cl_top;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * The full list for the category, filled by loadTemplates and reloaded by the event-bus
     * handler; items holds only the part loaded so far.
     */
    public List<TemplateData> templates = new ArrayList<>();
    /**
     * Category name from the intent. It is null when the extra is missing, and then templates
     * stays empty.
     */
    public String classes = "";
    /**
     * Rows handed to the adapter. Each one wraps the next entry of templates in load order, so
     * items.get(i) was built from templates.get(i) at load time.
     */
    public List<TemplateTestItem> items = new ArrayList<>();
    public TemplateDetailAdapter adapter;
    @BindView(R.id.csl_image)
    public ConstraintLayout csl_image;

    // 分页参数
    public int[] pageSizes = {2, 3, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};//分页大小
    /**
     * Each offset exceeds the previous one by that page's size plus one (6 = 2 + 3 + 1, 17 = 6 +
     * 10 + 1). setupRecycler compares position against these values to pick the start page.
     */
    public int[] pageOffsets = {2, 6, 17, 28, 39, 50, 61, 72, 83, 94, 105, 116, 127};//分页偏移
    /**
     * Index into pageSizes for the next page; an index past the end of the array uses a size of
     * 10.
     */
    public int pageIndex = 0; // 当前页索引
    /**
     * Template count plus, when ads are shown, the extra count computed in setupRecycler. It is
     * also passed to the adapter.
     */
    public int maxItemCount = 0; // 最大条目数
    /**
     * Guard read by the scroll listener. It is false between loads and is set to true only while
     * that listener runs loadNextPage.
     */
    public boolean canLoadMore = true; // 是否可以加载更多
    public int scrollPosition = 0; // 滚动位置

    /**
     * The last bitmap passed to saveBitmap, reused when the permission result for request code 87
     * arrives.
     */
    public Bitmap bitmap;
    /**
     * Cleared by saveBitmap, set on the background thread by SaveBitmapRunnable and read by
     * shareImage to find the saved file.
     */
    public String fileName;
    public int containerWidth;
    /**
     * Start index into templates, taken from the intent.
     */
    public int position;

    /**
     * Index of the next template to copy into items; it stays between 0 and templates.size().
     */
    public int loadedCount = 0; // 已加载数量


    /**
     * Created in setupRecycler and null until then, so setupPageListener has to run after it.
     */
    public ViewPagerLayoutManager layoutManager;

    /**
     * loadTemplates reads both extras back. position should index into the category's list,
     * because setupRecycler calls templates.get(position).
     */
    public static void startActivity(Context context, String classes, int position) {
        Intent intent = new Intent(context, TemplateDetailActivity.class);
        intent.putExtra("classes", classes);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * 获取布局ID
     */
    @Override
    public int getLayout() {
        return R.layout.activity_template_detail;
    }


    /**
     * 初始化视图
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // A stored top height of zero or less keeps the layout's own height for cl_top.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_top.getLayoutParams();
            params.height = PreferenceUtil.getInt("screenTopH", 0);
            cl_top.setLayoutParams(params);
        }
        // 初始化数据
        loadTemplates();

        // 获取容器宽度
        if (PreferenceUtil.getInt("asafwWidth", 0) > 0) {
            // Both paths run setupRecycler before setupPageListener. Both also rely on
            // loadTemplates having already set templates and position.
            containerWidth = PreferenceUtil.getInt("asafwWidth", 0);
            // 设置RecyclerView
            setupRecycler();

            // 设置页面监听
            setupPageListener();
        } else {
            // Without a cached width, measuring waits until csl_image is laid out, because
            // getWidth returns 0 before layout. A width of 0 is not cached, so the next launch
            // measures again. On this path setupClicks and the event-bus subscription run before
            // the recycler exists.
            csl_image.post(() -> {
                if (csl_image == null) return;
                containerWidth = csl_image.getWidth();
                if (containerWidth > 0) {
                    PreferenceUtil.put("asafwWidth", containerWidth);
                }
                // 设置RecyclerView
                setupRecycler();

                // 设置页面监听
                setupPageListener();
            });
        }

        // 设置点击事件
        setupClicks();

        // Type 3 closes the screen. A type 4 message runs both blocks below in turn. The first
        // copies the collect value and the second copies the time from the stored record named by
        // the ab_name preference into the matching loaded item.
        createEventBus(message -> {
            if (message.getType() == 3) {
                finish(); // 结束当前页面
            }
            if (message.getType() == 4) {
                if (classes == null) return;
                if (classes.equals("收藏")) {
                    // Same category queries as loadTemplates. Reassigning templates leaves items
                    // alone, since each item keeps its own TemplateData, so the refresh below
                    // shows only what the loop patches in.
                    templates = LitePal.where("collect= ? and classes!= ?", "1", "热门")
                            .find(TemplateData.class);
                } else if (classes.equals("时尚")) {
                    templates = LitePal.where("classes != ?", "热门").find(TemplateData.class);
                } else {
                    templates = TemplateRepository.queryTemplates(classes);
                }

                List<TemplateData> matchingTemplates = LitePal.where("name= ?", PreferenceUtil.getString("ab_name", "")).find(TemplateData.class);
                // When several records share the name, the last one's collect value wins. With no
                // match collId stays empty and nothing is copied.
                String collId = "";
                if (matchingTemplates.size() != 0) {
                    for (TemplateData matchingTemplate : matchingTemplates) {
                        collId = matchingTemplate.getCollect();
                    }
                }
                if (items != null && items.size() != 0) {
                    for (TemplateTestItem templateTestItem : items) {
                        if (templateTestItem.getTemplate() != null) {
                            if (templateTestItem.getTemplate().getName().equals(PreferenceUtil.getString("ab_name", ""))) {
                                // A null collect value returns from the whole handler, so the time
                                // block for the same message is skipped as well.
                                if (collId == null) return;
                                if (!collId.equals(""))
                                    templateTestItem.getTemplate().setCollect(collId);
                            }
                        }
                    }
                }


                // 直接通知adapter数据变化
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
            if (message.getType() == 4) {
                if (classes == null) return;
                if (classes.equals("收藏")) {
                    templates = LitePal.where("collect= ? and classes!= ?", "1", "热门")
                            .find(TemplateData.class);
                } else if (classes.equals("时尚")) {
                    templates = LitePal.where("classes != ?", "热门").find(TemplateData.class);
                } else {
                    templates = TemplateRepository.queryTemplates(classes);
                }

                // 刷新列表数据
                List<TemplateData> matchingTemplates = LitePal.where("name= ?", PreferenceUtil.getString("ab_name", "")).find(TemplateData.class);
                // As above, the last matching record's time is used, and a time of 0 means nothing
                // is copied.
                long savedTime = 0;
                if (matchingTemplates.size() != 0) {
                    for (TemplateData matchingTemplate : matchingTemplates) {
                        savedTime = matchingTemplate.getTime();
                    }
                }

                if (items != null && items.size() != 0) {
                    for (TemplateTestItem templateTestItem : items) {
                        if (templateTestItem.getTemplate() != null && templateTestItem.getTemplate().getName() != null) {
                            if (templateTestItem.getTemplate().getName().equals(PreferenceUtil.getString("ab_name", ""))) {
                                if (savedTime != 0)
                                    templateTestItem.getTemplate().setTime(savedTime);
                            }
                        }
                    }
                }


                // 直接通知adapter数据变化
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    // 加载下一页数据
    public final void loadNextPage() {
        // Adds one page for the scroll listener: pageSizes[pageIndex] entries, stopping early when
        // templates runs out. For example, with pageIndex 3 and 30 templates of which 17 are
        // loaded, entries 17 to 26 are added and pageIndex becomes 4.
        Log.e("caafasfas", "xx");
        // 获取当前列表元素个数
        int currentSize = adapter.getItemCount();

        // 超过最大条目数时停止加载
        if (currentSize > this.maxItemCount) {
            // Unlike loadMoreItems, an adapter count equal to maxItemCount still lets this page
            // load.
            return;
        }

        Log.e("caafasfas", "addNUmber= " + pageIndex);
        // 计算本页应加载数量
        int pageSize = (pageIndex < pageSizes.length) ?
                pageSizes[pageIndex] : 10; // 默认大小

        // 添加新数据到现有列表
        for (int i = 0; i < pageSize && loadedCount < templates.size(); i++) {
            items.add(new TemplateTestItem(templates.get(loadedCount), null));
            // Each insert is reported at currentSize + i, counting on from the adapter count read
            // before the loop.
            adapter.notifyItemInserted(currentSize + i);
            loadedCount++; // 更新已加载计数
        }

        // 更新页索引（如果还有更多数据）
        if (loadedCount < templates.size()) {
            // pageIndex stops moving once every template is loaded, and after that further calls
            // add nothing.
            pageIndex++;

        }

    }

    // 加载更多数据
    public final void loadMoreItems() {
        // 获取当前列表元素个数
        int currentSize = adapter.getItemCount();

        // 达到最大条目数时停止加载
        if (currentSize >= this.maxItemCount) {
            // Here an adapter count equal to maxItemCount already stops loading.
            return;
        }

        // Loading position + 2 entries past whatever is already loaded puts the start template,
        // and the one after it when it exists, into items before the scroll. The count is capped
        // by the templates left. With position 10, 20 templates and 5 preloaded, 12 are added and
        // loadedCount reaches 17.
        int loadCount = Math.min(position + 2, templates.size() - loadedCount);
        for (int i = 0; i < loadCount && loadedCount < templates.size(); i++) {
            items.add(new TemplateTestItem(templates.get(loadedCount), null));
            adapter.notifyItemInserted(currentSize + i);
            loadedCount++;
        }

        // pageIndex advances only when templates remain and the start position is more than two
        // from the end. In the example above it goes from 2 to 3.
        if (loadedCount < templates.size() && templates.size() - position > 2) {
            pageIndex++;
        }
    }


    // 设置页面监听
    public final void setupPageListener() {
        // The callbacks come from ViewPagerLayoutManager. Only onSelect changes state; the other
        // two just log.
        layoutManager.setPageListener(new StateCallback() {
            @Override
            public void onStart() {
                Log.d("TemplateDetailActivity", "初始化完成");
            }

            @Override
            public void onChange(boolean isNext, int position) {
                Log.d("TemplateDetailActivity", "释放位置:" + position + " 下一页:" + isNext);
            }

            @Override
            public void onSelect(int position, boolean isBottom) {
                // 确保选中项没有越界
                if (position < 0 || position >= templates.size()) {
                    return;
                }

                // 确保界面元素存在
                if (tv_title == null) {
                    return;
                }

                // 更新选中位置
                selectedPosition = position;


                // 获取对应项的视频
                TemplateData selectedTemplate = items.get(position).getTemplate();

                // 检查是否是视频项
                if (selectedTemplate != null) {
                    // videoPosition keeps the last selected index whose row has a template, so
                    // selecting a row without one leaves it unchanged.
                    videoPosition = position;// 更新视频位置
                    // 显示"模板"标题
                    tv_title.setText("模板");
                } else {
                    // 非视频项隐藏标题
                    tv_title.setText("");
                }
                Log.d("TemplateDetailActivity", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
            }
        });


    }


    // 加载模板视频
    public final void loadTemplates() {
        Intent intent = getIntent();
        // Runs from initView before setupRecycler, which needs templates and position to be set
        // already.
        classes = intent.getStringExtra("classes");
        position = intent.getIntExtra("position", 0);
        // Without a category extra, templates stays the empty list it started as.
        if (classes == null) return;
        // "收藏" selects records with collect "1" outside "热门", "时尚" selects every record outside
        // "热门", and any other name goes to TemplateRepository.
        if (classes.equals("收藏")) {
            templates = LitePal.where("collect= ? and classes!= ?", "1", "热门")
                    .find(TemplateData.class);
        } else if (classes.equals("时尚")) {
            templates = LitePal.where("classes != ?", "热门").find(TemplateData.class);
        } else {
            templates = TemplateRepository.queryTemplates(classes);
        }
    }

    // 停止加载更多
    public final void stopLoadMore() {
        // Resets the guard so the scroll listener acts on its next idle state at the bottom.
        canLoadMore = false;
    }

    // 分享图片
    public final void shareImage() {
        // 定义要分享的图片文件
        String shardDirectory = ShareUtil.getShardDirectory();
        // The path is ShareUtil's shared directory plus /shard/ and the fileName that
        // SaveBitmapRunnable set.
        File imageFile = new File(shardDirectory + "/shard/" + fileName);

        // 检查文件是否存在
        if (imageFile.exists()) {
            // FileProvider.getUriForFile needs a provider declared with the authority of package
            // name plus .fileprovider, with paths that cover this file; otherwise it throws
            // IllegalArgumentException.
            Log.e("saf1as3f", "3");
            // 获取图片的Uri
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);

            // 创建分享意图
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/*");

            // 启动分享窗口
            startActivity(Intent.createChooser(shareIntent, "分享到"));
        } else {
            ToastUtils.showShort("文件不存在！");
        }

    }

    @SuppressLint("NonConstantResourceId")
    public final void setupClicks() {
        // Only iv_back does anything. Taps on tv_title and ban_click go through the fast-click
        // check and are otherwise ignored.
        addClick(new int[]{R.id.iv_back, R.id.tv_title, R.id.ban_click}, v -> {
            if (isFastClick()) {
                return;
            }
            if (v.getId() == R.id.iv_back) {
                finish();
            }
        });
    }

    /**
     * Called from the adapter with the tapped row's index into items. Rows without a template are
     * ignored.
     */
    public final void onTemplateSelected(int position) {
        // 获取该位置的数据
        TemplateData selectedTemplate = items.get(position).getTemplate();
        if (selectedTemplate != null) {
            // 重置功能标记
            PreferenceUtil.put("chooseBg", false);
            // These flags are written before the category checks below, so they stay changed even
            // when a later return skips the permission request.
            PreferenceUtil.put("aiFace", false);
            PreferenceUtil.put("changeFace", false);
            PreferenceUtil.put("changeHead", false);
            PreferenceUtil.put("chooseTemplate", true);
            PreferenceUtil.put("chooseTemplateType", 0);
            PreferenceUtil.put("mainInto", true);

            if (selectedTemplate.getClasses() == null) return;
            // For a "收藏" item, the stored category is that of the single same-named record outside
            // "收藏". Zero or several matches return before templateName is stored or permission is
            // asked.
            if (selectedTemplate.getClasses().equals("收藏")) {
                List<TemplateData> matchingTemplates = LitePal.where("name= ? and classes!= ?", selectedTemplate.getName(), "收藏")
                        .find(TemplateData.class);
                if (matchingTemplates.size() == 1) {
                    for (TemplateData matchingTemplate : matchingTemplates) {
                        String classes = matchingTemplate.getClasses();
                    }
                } else {
                    return;
                }
                PreferenceUtil.put("templateClasses", matchingTemplates.get(0).getClasses());
            } else {
                // Other items store their own category directly.
                PreferenceUtil.put("templateClasses", selectedTemplate.getClasses());
                if (selectedTemplate.getClasses() == null) return;
                if (selectedTemplate.getClasses().equals("热门")) {
                    List<TemplateData> matchingTemplates = LitePal.where("name= ? and classes!= ?", selectedTemplate.getName(), "热门")
                            .find(TemplateData.class);
                    if (matchingTemplates.size() == 1) {
                        for (TemplateData matchingTemplate : matchingTemplates) {
                            String classes = matchingTemplate.getClasses();
                        }
                    }
                }
            }
            // Reached only once a category has been stored above.
            PreferenceUtil.put("templateName", selectedTemplate.getName());


            String[] STORAGE_PERMISSIONS = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,  //读写权限
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            // 检查存储权限
            PermissionHelper.requestPermission(this, "TemplateDetailActivity_storage", 155, "存储权限:选择并获取手机存储图片", STORAGE_PERMISSIONS, new PermissionHelper.PermissionCallback() {
                @Override
                public void onResult(boolean granted) {
                    // On grant the photo picker opens with request code 0, the same code
                    // onRequestPermissionsResult uses when it opens the picker.
                    if (granted) {
                        PreferenceUtil.put("show_kou_tu_ad", 0);
                        PreferenceUtil.put("select_type", 4);

                        // 打开相册页面选择图片
                        Intent intent = new Intent(TemplateDetailActivity.this, AllPhotoActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        ShareUtil.showToast(TemplateDetailActivity.this, "请到设置-应用-权限管理中开启存储权限");
                    }
                }
            });
        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The returns let through only a result whose first permission is WRITE_EXTERNAL_STORAGE
        // and is granted. When exactly two results come back, the second must be granted too.
        if (permissions.length == 0 || permissions[0] == null) return;

        if (!permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) return;
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) return;
        if (grantResults.length == 2 && (grantResults[1] != PackageManager.PERMISSION_GRANTED)) return;

        // 存储权限请求
        if (requestCode == 0) {
            // Request code 0 opens the photo picker. Code 87 runs saveBitmap again with the bitmap
            // stored by the last call.
            PreferenceUtil.put("show_kou_tu_ad", 0);
            Intent intent = new Intent(TemplateDetailActivity.this, AllPhotoActivity.class);
            startActivityForResult(intent, 0);
        } else if (requestCode == 87) {
            // 保存图片
            saveBitmap(bitmap);
        }
    }

    /**
     * Starts the save-and-share chain. After the grant, BitmapPermissionListener shows a progress
     * dialog and a background thread saves the image. ShareAfterSaveRunnable then opens the share
     * chooser on the UI thread.
     */
    public void saveBitmap(Bitmap bitmap) {
        // Stored before the null checks, so even a null bitmap replaces the previous one for the
        // code 87 path.
        this.bitmap = bitmap;

        if (tv_title == null) return;

        // 判空
        if (bitmap == null) return;
        // Cleared so an earlier file name is not reused; SaveBitmapRunnable sets the new one.
        fileName = "";

        String[] STORAGE_READ_PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,  //读写权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // 检查存储权限
        PermissionHelper.requestPermission(this, "TemplateDetailActivity_storage2", 165, "存储权限:选择并获取手机存储图片", STORAGE_READ_PERMISSIONS, new BitmapPermissionListener(this, bitmap));


    }

    /**
     * 设置RecyclerView
     */
    public final void setupRecycler() {
        // 计算起始页索引
        for (int i = 0; i < pageOffsets.length; i++) {
            // pageIndex becomes the first page whose offset is above position. Position 10 gives
            // 2, because 10 < 17 but not 10 < 6. A position of 127 or more leaves pageIndex at 0.
            if (position < pageOffsets[i]) {
                pageIndex = i;
                break;
            }
        }
        // When ads are shown, maxItemCount also counts one extra row per full page that fits in
        // the templates after position. With 20 templates and position 0, 19 remain. Pages of 2, 3
        // and 10 fit, leaving 17, 14 and 4, and the next 10 does not, so 3 is added. The template
        // total added below brings maxItemCount to 23.
        if (!ShareUtil.isAdFree()) {
            // 计算需要新增的模拟项数量
            int startItemPos = this.position + 1; // 起始位置是当前位置的下一个
            int totalItems = templates.size();
            int remaining = totalItems - startItemPos; // 可用项总数

            int virtualItems = 0; // 需要新增的模拟项数量

            // 遍历所有分页大小，计算允许的模拟项最大值
            for (int size : pageSizes) {
                // Stops at the first page that would use up the whole remainder, so an exactly
                // fitting last page is not counted.
                if (remaining - size <= 0) break;
                remaining -= size;
                virtualItems++;
            }
            this.maxItemCount += virtualItems;
        }

        // 最大条目数加上模板总数
        maxItemCount += templates.size();
        // 创建布局管理器
        layoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter is built with maxItemCount, so that total is fixed before this point.
        mRecyclerView.setLayoutManager(layoutManager);

        // 设置Adapter
        adapter = new TemplateDetailAdapter(TemplateDetailActivity.this, items, containerWidth, maxItemCount, (position) -> {
            // This position is the tapped row passed by the adapter, not the start position field.
            // The four flags are cleared before onTemplateSelected writes its own set.
            PreferenceUtil.put("backgroundAd", false);
            PreferenceUtil.put("clickTemplateAd", false);
            PreferenceUtil.put("backgroundVip", false);
            PreferenceUtil.put("mattingIntoVip", false);
            onTemplateSelected(position);
        });
        tv_title.setText("模板");
        mRecyclerView.setAdapter(adapter);


        // 添加滚动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Acts only on an idle state while canLoadMore is false, which is its value once
                // setupRecycler finishes.
                if (canLoadMore || newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                // 如果滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    // canScrollVertically(1) is false at the bottom edge. Both branches load one
                    // page and leave canLoadMore false again.
                    canLoadMore = true;
                    if (!ShareUtil.isAdFree()) {
                        Log.e("saf1a3", "1");
                        loadNextPage(); // 加载下一页
                        stopLoadMore();
                    } else {
                        loadNextPage(); // 加载下一页
                        canLoadMore = false;
                    }
                }
            }
        });


        // 添加起始页数据
        if (pageIndex != 0) {
            // With a later start page, all earlier pages are loaded at once. Start pageIndex 2
            // gives 2 + 3 = 5 items, and indexes past pageSizes count 10 each.
            int currentSize = adapter.getItemCount();
            // 达到最大条目数时停止加载
            if (currentSize >= this.maxItemCount) {
                // Returning here also skips everything after this block, including the delayed
                // steps that scroll and hide ban_click.
                return;
            }
            int pageSize = currentSize / 2;
            // 计算需要添加的数量
            int addNumber = 0;
            for (int i = 0; i < pageIndex; i++) {
                if (!(i < pageSizes.length)) {
                    addNumber += 10;
                } else {
                    addNumber += pageSizes[i];
                }
            }

            for (int i = 0; i < addNumber && loadedCount < templates.size(); i++) {
                items.add(new TemplateTestItem(templates.get(loadedCount), null));
                adapter.notifyItemInserted(currentSize + i);
                loadedCount++;
            }
        }

        // Both branches load the first batch through loadMoreItems and leave canLoadMore false,
        // ready for the scroll listener.
        if (ShareUtil.isAdFree()) {
            canLoadMore = false;
            loadMoreItems(); // 加载数据
        } else {
            loadMoreItems(); // 加载数据
            Log.e("saf1a3", "2");
            stopLoadMore();
        }


        // 查找当前模板在列表中的位置
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTemplate().getName() == null) continue;
            // templates.get(position) requires position to be inside templates. An item with a
            // null name is passed over.
            if (items.get(i).getTemplate().getName().equals(templates.get(position).getName())) {
                // scrollPosition becomes the first item whose name equals the start template's,
                // and stays 0 when none matches.
                this.scrollPosition = i;
                break;
            }
        }
        // 添加构建完item后，设置当前显示的item的索引


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler is created on the UI thread, so the runOnUiThread wrapper runs the
                // scroll at once. The first scroll comes 100 ms after setup and the second at 700
                // ms.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerView != null) {
                            mRecyclerView.scrollToPosition(scrollPosition);
                        }
                    }
                });
            }
        }, 100);

        // 再次定位并取消点击遮挡
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerView != null) {
                            mRecyclerView.scrollToPosition(scrollPosition);
                            // The second pass repeats the scroll and then sets ban_click to GONE,
                            // which also takes it out of layout.
                            ban_click.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }, 700);
    }

}
