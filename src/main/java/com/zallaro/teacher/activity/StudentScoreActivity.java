/*
 * Shows one homework's per-student results in two tabs: a score table filled from a server list
 * request, and an H5 analysis page in an X5 WebView. onCreate must run its steps in order:
 * initView reads cat and builds the tabs, initAdapter reads homeworkId and wires the adapters,
 * initData requests the list, and initDetailsH5 builds the web address, so homeworkId is set
 * before the request and the address use it. The header row, the body rows and the header scroll
 * view are held at one horizontal offset through scroll listeners. A toggled selection mode lets
 * the teacher pick students and post their score ids so they redo the work, after which the list
 * reloads. Another action copies a summary of unfinished students to the clipboard.
 */
package com.zallaro.teacher.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.havscrollview.CustomHorizontalScrollView;
import com.example.havscrollview.MyRecyclerView;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zallaro.teacher.AppConfig;
import com.zallaro.teacher.R;
import com.zallaro.teacher.activity.web.H5Activity;
import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.dialog.AttentionDialog;
import com.zallaro.teacher.dialog.LoaddingDialog;
import com.zallaro.teacher.dialog.ManageDialog;
import com.zallaro.teacher.http.NetClient;
import com.zallaro.teacher.manager.MyActivityManager;
import com.zallaro.teacher.util.JsonUtils;
import com.zallaro.teacher.util.LogUtils;
import com.zallaro.teacher.util.SharedPrefenceUtils;
import com.zallaro.teacher.util.ToastUtil;
import com.zallaro.teacher.view.scrollview.adapter.ContentAdapter;
import com.zallaro.teacher.view.scrollview.adapter.TopTabAdpater;
import com.zallaro.teacher.view.scrollview.entity.RightRecyclerEntity;
import com.zallaro.teacher.view.scrollview.entity.TittleEntity;
import com.zallaro.teacher.view.scrollview.listener.OnScrollItemClickListener;
import com.zallaro.teacher.view.scrollview.util.DataMakeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's content scroll listener so that a row scrolled sideways reports its
 * offset through onScroll, which moves the header to match.
 */
public class StudentScoreActivity extends BaseActivity implements ContentAdapter.OnContentScrollListener  {

    @BindView(R.id.activity_tittle)
    TextView activityTittle;
    @BindView(R.id.return_back)
    TextView returnBack;
    @BindView(R.id.rv_tittle_recycler)
    MyRecyclerView rvTittleRecycler;
    @BindView(R.id.list_layout)
    RecyclerView listLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;

    @BindView(R.id.hor_tittle_scrollview)
    CustomHorizontalScrollView horTittleScrollview;
    @BindView(R.id.select_all)
    ImageView selectAll;
    @BindView(R.id.bottom_selection)
    RelativeLayout bottomSelection;
    @BindView(R.id.select_head)
    ImageView selectHead;

    @BindView(R.id.tv_left_username)
    TextView tvLeftUsername;

    @BindView(R.id.tab_layout_view)
    TabLayout tabLayoutView;

    @BindView(R.id.web_view_score)
    WebView webViewScore;


    /**
     * Read from the intent extra "homeworkId" in initAdapter, defaulting to 0, and used in both
     * the list request path and the web address.
     */
    private int homeworkId;
    /**
     * Rows from the last successful response, replaced on every successful load; the copy action
     * does nothing while it is null or empty.
     */
    private List<Map<String, Object>> mapList;
    private ContentAdapter contentAdapter;
    private Context mContext;
    private TopTabAdpater topTabAdpater;
    /**
     * Starts false and is flipped only by onClickReturnBack; it decides whether row checkboxes and
     * the bottom bar are shown.
     */
    private boolean isShowSelection;
    /**
     * Compared with each row's homework_status; a row with any other status, or none, counts
     * toward the selectable maximum.
     */
    private static final String NOT_STARTED = "未开始";
    /**
     * Sort keys of the question columns, in header order; getTittles fills it and the adapter and
     * DataMakeUtils use it so each row's cells line up with the header.
     */
    private List<String> mKeyValue = new ArrayList<>();
    /**
     * First taken from the intent extra "cat" (-1 when absent), then overwritten by data.cat in
     * each successful response; the values 8, 9 and 11 switch the endpoint, the JSON keys read and
     * the status key used.
     */
    private int cat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_score);
        ButterKnife.bind(this);
        mContext = this;
        MyActivityManager.getScreenManagerInstance().pushActivity(this);
        initView();
        initAdapter();
        initData();
        initDetailsH5();
    }


    private boolean isHome;
    /**
     * Empty until initDetailsH5 builds it; showViewMode loads it each time the analysis tab is
     * chosen.
     */
    String webUrl = "";

    /**
     * Configures the web view and builds webUrl but does not load a page; loading happens only on
     * a switch to the analysis tab.
     */
    private void initDetailsH5() {
        WebSettings webSetting = webViewScore.getSettings();
        webSetting.setJavaScriptEnabled(true);//支持javascript脚本
        webSetting.setSupportZoom(false);//设置是否支持缩放
        webSetting.setBuiltInZoomControls(true);//设置是否提供内置的缩放机制
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开新窗口
        webSetting.setDomStorageEnabled(true);//设置支持本地存储
        webSetting.setAllowFileAccess(true);//设置是否允许访问文件数据
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置自适应屏幕，两者合用
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);// 是否支持多窗口
        webSetting.setAppCacheEnabled(true);//是否开启应用缓存
        webSetting.setGeolocationEnabled(true);//是否使用定位服务
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);//缓存最大值
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);//插件按需加载
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        // The extension object can be null when the X5 core is not in use, so scrollbar fading is
        // set only when it exists.
        IX5WebViewExtension ix5 = webViewScore.getX5WebViewExtension();
        if (ix5 != null) {
            ix5.setScrollBarFadingEnabled(false);
        }
        webViewScore.setHorizontalScrollBarEnabled(false);//水平不显示
        webViewScore.setVerticalScrollBarEnabled(false); //垂直不显示
        webViewScore.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webViewScore.setLongClickable(false);
        webViewScore.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String htmlUrl) {
                view.loadUrl(htmlUrl);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }
        });

        webViewScore.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(webView, s, s1, jsResult);
            }


            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                String url = webView.getUrl();
                // isHome is true for an address containing "home" but not "homework"; for example
                // ".../tch/home" gives true, ".../tch/homework/details/42" gives false.
                if (!TextUtils.isEmpty(url) && !url.contains("homework") && url.contains("home")) {
                    isHome = true;
                } else {
                    isHome = false;
                }

            }


        });

        // Uses cat as read from the intent at this point, since the response has not arrived yet;
        // for homeworkId 42 and cat 9 the address is the H5 base plus
        // "tch/homework/otherDetails/42?phone=android&token=" and the stored authorization.
        if (cat==8||cat==9||cat==11){
            webUrl = AppConfig.getH5BaseUrl() + "tch/homework/otherDetails/"+ homeworkId+ "?phone=android&token="+SharedPrefenceUtils.getAuthorization(this);
        }else {
            webUrl = AppConfig.getH5BaseUrl() + "tch/homework/details/"+ homeworkId+ "?phone=android&token="+SharedPrefenceUtils.getAuthorization(this);
        }
        webViewScore.setHorizontalScrollbarOverlay(false);
        webViewScore.setVerticalScrollbarOverlay(true);
    }

    private void initView() {
        // cat is read first so every later setup step sees the intent's value.
        cat = getIntent().getIntExtra("cat",-1);
        activityTittle.setText(R.string.str_student_score);
        returnBack.setVisibility(View.VISIBLE);
        // Tabs are added unselected so no selection event fires before the listener exists.
        tabLayoutView.addTab(tabLayoutView.newTab().setText("完成情况"), false);
        tabLayoutView.addTab(tabLayoutView.newTab().setText("数据分析"), false);
        tabLayoutView.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Uses the layout's current position rather than the passed tab; both give the
                // same index here.
                int selectedTabPosition = tabLayoutView.getSelectedTabPosition();
                showViewMode(selectedTabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selecting the first tab after the listener is attached runs showViewMode(0) once, so the
        // screen opens on the table.
        TabLayout.Tab tabAt = tabLayoutView.getTabAt(0);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    /**
     * Position 0 shows the table and hides the web view; any other position shows the web view and
     * hides the table, its list and the bottom bar.
     */
    private void showViewMode(int selectedTabPosition) {
        if (selectedTabPosition == 0) {//完成情况
            webViewScore.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            returnBack.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.VISIBLE);
            // The bottom bar comes back only if selection mode was on before leaving the table.
            if (isShowSelection) {
                bottomSelection.setVisibility(View.VISIBLE);
            }
            // An empty address is loaded into the hidden web view when the table is shown.
            webViewScore.loadUrl("");

        } else {//数据分析

            // The return-back button is hidden here because selection works only on the table.
            returnBack.setVisibility(View.GONE);
            webViewScore.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            bottomSelection.setVisibility(View.GONE);
            webViewScore.loadUrl(webUrl);
        }
    }

    /**
     * Also called after a successful return-back to reload the table.
     */
    private void initData() {
        showLoadingDialog();
        getStudentMessage();
    }

    private void getStudentMessage() {
        // For homeworkId 42 and cat 1 the path is "homework/v1/score/student/v2_list/42"; for cat
        // 8, 9 or 11 it becomes "/api/homework/v1/score/other/list/42".
        String path = "homework/v1/score/student/v2_list/" + homeworkId;

        if (cat == 8 ||cat == 9||cat == 11) {
            path = "/api/homework/v1/score/other/list/" + homeworkId;
        }

        NetClient.getNetClient().getDataByGet(mContext, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                closeLoadingDialog();
                // With no data loaded there is nothing to select, so the return-back button is
                // hidden.
                returnBack.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                Log.i("djjdj", response);
                closeLoadingDialog();
                updateClassUI(response);

            }
        }, path, authorization);
    }

    /**
     * 更新班级学生成绩数据
     *
     * @param response
     */
    private void updateClassUI(String response) {
        // Only a code of 200 is handled; String.valueOf makes a numeric 200 and a string "200"
        // compare the same.
        Map strResult = (Map) JsonUtils.jsonParse(response);

        if (String.valueOf(strResult.get("code")).equals("200")) {

            Map data = (Map) strResult.get("data");
            // cat is replaced with the server's value, so the header, row parsing and copy logic
            // follow the response rather than the intent; parseInt throws if data.cat is missing
            // or not numeric.
            cat = Integer.parseInt(String.valueOf(data.get("cat")));
            List<Map<String, Object>> details = null;
            List<Map<String, Object>> detailCell = null;

            // Other cats read rows from "details" and question columns from "sort_list"; cats 8, 9
            // and 11 read rows from "data" and leave detailCell null, giving no question columns.
            if (cat != 8&& cat != 9 && cat != 11) {
                details = (List) data.get("details");
                detailCell = (List) data.get("sort_list");
            } else {
                details = (List) data.get("data");
            }

            // mapList is replaced even when the new list is empty, so the copy action never sees
            // older rows.
            mapList = new ArrayList<>();
            // getTittles must run before setData and getRightRecyclerEntityData because it refills
            // mKeyValue, which both use.
            List<TittleEntity> tittleDatas = getTittles(detailCell);
            topTabAdpater.setDatas(tittleDatas);

            if (details != null && details.size() > 0) {
                mapList.addAll(details);
                int maxSelectionNumber = getMaxSelectionNumber(details);
                contentAdapter.setMaxSelectionNumber(maxSelectionNumber);
                contentAdapter.setData(details, mKeyValue, cat,getRightRecyclerEntityData(details));
                tvLeftUsername.setVisibility(View.VISIBLE);
            }else {
                // With no rows the adapter keeps what it had and the return-back button is hidden.
                returnBack.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Builds one entity per student, in the order of details, pairing the name with cell texts
     * that DataMakeUtils derives from mKeyValue and cat.
     */
    private List<RightRecyclerEntity> getRightRecyclerEntityData(List<Map<String, Object>> details) {

        List<RightRecyclerEntity> datas = new ArrayList<>();
        for (int i = 0; i < details.size(); i++) {
            Map<String, Object> map = details.get(i);
            String stuName = String.valueOf(map.get("name"));
            List<String> scrolllDatas = DataMakeUtils.getRightScrolllData(map, mKeyValue, cat);
            datas.add(new RightRecyclerEntity(stuName, scrolllDatas));
        }


        return datas;
    }

    /**
     * 获取表格头部信息
     *
     * @param detailCell
     * @return
     */
    private List<TittleEntity> getTittles(List<Map<String, Object>> detailCell) {

        List<TittleEntity> datas = new ArrayList<>();
        datas.add(new TittleEntity("学号", ""));

        // The 得分 column appears only for cats 2, 3, 4, 6 and 10.
        if (cat == 2 || cat == 3 || cat == 4 || cat == 6|| cat == 10) {
            datas.add(new TittleEntity("得分", ""));
        }
        datas.add(new TittleEntity("得分率", ""));
        if(cat==8||cat==9||cat==11){
            datas.add(new TittleEntity("状态", ""));
        }else {
            datas.add(new TittleEntity("状态", "得分率"));
        }

        // mKeyValue is cleared only when sort_list is present, so a response without it keeps the
        // earlier keys.
        if (detailCell != null) {
            mKeyValue.clear();
            for (int i = 0; i < detailCell.size(); i++) {
                Map<String, Object> map = detailCell.get(i);
                String sort = String.valueOf(map.get("sort"));
                mKeyValue.add(sort);
                String s = String.valueOf(map.get("name"));
                // The percentage is concatenated as text, so a missing question_percentage yields
                // "null%".
                String other = map.get("question_percentage") + "%";
                datas.add(new TittleEntity(s, other));
            }
        }
        datas.add(new TittleEntity("开始时间", ""));
        datas.add(new TittleEntity("结束时间", ""));
        datas.add(new TittleEntity("做题时间", ""));
        return datas;
    }

    /**
     * 获取可以选择的学生最大数量
     *
     * @param details
     * @return
     */
    private int getMaxSelectionNumber(List<Map<String, Object>> details) {
        if (details == null) {
            return 0;
        }
        int count = 0;

        for (int i = 0; i < details.size(); i++) {
            Map<String, Object> map = details.get(i);
            // The cast throws if the server sends a non-string status.
            String status = (String) map.get("homework_status");

            if (!NOT_STARTED.equals(status)) {
                count++;
            }
        }

        return count;
    }

    private void initAdapter() {
        // homeworkId is read here, before initData, because the request path depends on it.
        homeworkId = getIntent().getIntExtra("homeworkId", 0);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        // The header recycler scrolls horizontally to form one row of column titles.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTittleRecycler.setLayoutManager(manager);
        topTabAdpater = new TopTabAdpater(this);
        rvTittleRecycler.setAdapter(topTabAdpater);
        contentAdapter = new ContentAdapter(mContext);
        contentAdapter.setOnContentScrollListener(this);
        listLayout.setLayoutManager(new LinearLayoutManager(this));
        listLayout.setHasFixedSize(true);

        contentAdapter.setOnScrollItemClickListener(new OnScrollItemClickListener() {
            @Override
            public void onItemClick(String url) {

                Intent intent = new Intent(StudentScoreActivity.this, H5Activity.class);
                Log.i("dfkajkeiie", "url===" + url);
                intent.putExtra("url", url);
                intent.putExtra("tittle", "查看成绩");
                intent.putExtra("ishowTittle", true);
                StudentScoreActivity.this.startActivity(intent);
            }

            @Override
            public void onSelectError() {
                ToastUtil.showToast("学生未开始做作业，无法退回！");
            }

            // When the selection count equals the selectable maximum the select-all icon shows
            // checked, else unchecked; for curMax 2 with two ids selected it shows checked. The
            // tag stores the icon id so onClickSelectAll can read the current state.
            @Override
            public void onSelect(int curMax, List<Integer> selectIds) {

                if (curMax == selectIds.size()) {
                    selectAll.setTag(R.drawable.icon_agree);
                    selectAll.setImageResource(R.drawable.icon_agree);
                } else {
                    selectAll.setTag(R.drawable.icon_unagree);
                    selectAll.setImageResource(R.drawable.icon_unagree);
                }
                LogUtils.error("选中id",selectIds.toString());
            }
        });

        listLayout.setAdapter(contentAdapter);
        // On vertical scrolling, newly bound rows may sit at another offset, so the adapter's
        // stored offset is applied to every cached row to keep columns aligned.
        listLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                List<ContentAdapter.ItemViewHolder> viewHolderCacheList = contentAdapter.getViewHolderCacheList();
                if (viewHolderCacheList != null) {
                    Log.d("recycler监听滑动", contentAdapter.getOffestX() + "");
                    int itemViewSize = viewHolderCacheList.size();
                    for (int i = 0; i < itemViewSize; i++) {
                        viewHolderCacheList.get(i).horItemScrollview.scrollTo(contentAdapter.getOffestX(), 0);
                    }

                }
            }
        });

        // Scrolling the header drives every cached row to the same x offset.
        horTittleScrollview.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView hsv,
                                             int offsetX, int offsetY, int oldOffsetX, int oldOffsetY) {

                List<ContentAdapter.ItemViewHolder> viewHolderCacheList = contentAdapter.getViewHolderCacheList();
                if (viewHolderCacheList != null) {
                    int itemViewSize = viewHolderCacheList.size();
                    for (int i = 0; i < itemViewSize; i++) {
                        viewHolderCacheList.get(i).horItemScrollview.scrollTo(offsetX, 0);
                    }

                }

            }
        });

    }


    @OnClick({R.id.back_layout, R.id.return_back, R.id.sure_view, R.id.select_all_layout,R.id.copy_un_complete_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The bottom back control reports RESULT_OK before finishing, as the back key does.
            case R.id.back_layout:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.return_back:
                onClickReturnBack();
                break;
            case R.id.select_all_layout:
                onClickSelectAll();
                break;
            case R.id.sure_view:

               // A confirm dialog is shown only when at least one score id is selected; confirming
               // posts the return request.
               List<Integer> scoreIds = contentAdapter.getSelectStudentScoreIds();
                if(scoreIds!=null&&scoreIds.size()>0){
                    ManageDialog manageDialog=new ManageDialog(mContext,"确定要这些学生重新做题吗");

                    manageDialog.setOnItemClickListener(() -> {
                        doReturnBack();
                    });
                    manageDialog.show();
                    // The title is set after show is called on the dialog.
                    manageDialog.setTittle("提示");

                }else {
                    ToastUtil.showToast(this,"请选择要退回重做的学生");
                }

                break;
            case R.id.copy_un_complete_text:
                copyStudentList();
                break;
        }
    }

    /**
     * Counts rows whose status is not "已完成", reading status_name for cats 8, 9 and 11 and
     * homework_status otherwise; a missing status counts as unfinished. The text goes to the
     * clipboard and is shown in a dialog.
     */
    private void copyStudentList() {
        if(mapList!=null&&mapList.size()>0){
            int num = 0;
            for(int i=0;i<mapList.size();i++){
                Map<String, Object> map = mapList.get(i);
                String status="已完成";
                if(cat == 8||cat==9||cat==11){
                    status =(String) map.get("status_name");
                }else {
                    status =(String) map.get("homework_status");
                }
                if(!"已完成".equals(status)){
                    num++;
                }
            }
            String text = getCopyText(num);

            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = ClipData.newPlainText("Label", text);
            if (cm != null) {
                cm.setPrimaryClip(cd);
            }
            AttentionDialog dialog = AttentionDialog.createCopyDialog(mContext, text);
            dialog.show();
        }
    }

    /**
     * Builds a heading line, then the "copytext" extra followed by the count and " 人", then the
     * unfinished names each followed by a comma; with num 2 and names A and B the last line is
     * "未完成名单: A,B,". trim removes only whitespace, so the final comma stays, and a missing extra
     * is appended as "null".
     */
    private String getCopyText(int num) {
        String tittle = getIntent().getStringExtra("copytext");
        StringBuilder builder = new StringBuilder();
        String head = "优题英语作业完成情况";

        builder.append(head);
        builder.append("\r\n");
        builder.append(tittle);
        builder.append(num);
        builder.append(" 人");
        builder.append("\r\n");
        builder.append("未完成名单: ");
        for(int i=0;i<mapList.size();i++){
            Map<String, Object> map = mapList.get(i);
            String status="已完成";
            if(cat == 8||cat==9||cat==11){
                status =(String) map.get("status_name");
            }else {
                status =(String) map.get("homework_status");
            }
            if(!"已完成".equals(status)){
                String name = (String) map.get("name");
                builder.append(name).append(",");
            }
        }

        return builder.toString().trim();
    }

    /**
     * Posts the selected ids under "score_id_list"; on failure only the dialog closes and
     * selection mode stays as it was.
     */
    private void doReturnBack() {
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("score_id_list", contentAdapter.getSelectStudentScoreIds());
        NetClient.getNetClient().getData(map, mContext, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                closeLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                closeLoadingDialog();
                updateReturnBackUi(response);

            }
        }, "homework/v1/homework/return", authorization);
    }

    /**
     * 更新退回重做数据
     *
     * @param response
     */
    private void updateReturnBackUi(String response) {
        // On success, onClickReturnBack flips selection mode, which was on when the teacher
        // confirmed, and initData reloads the table; otherwise the server's errors value is shown.
        Map strResult = (Map) JsonUtils.jsonParse(response);

        if (String.valueOf(strResult.get("code")).equals("200")) {
            onClickReturnBack();
            initData();
        } else {
            ToastUtil.showToast(String.valueOf(strResult.get("errors")));
        }


    }

    /**
     * Skips dialog work once the activity is finishing, since it would attach to a closing window.
     */
    private void showLoadingDialog() {
        if (!isFinishing() && mContext != null) {
            LoaddingDialog.createLoadingDialog(mContext, "正在加载");
        }
    }

    private void closeLoadingDialog() {
        if (!isFinishing() && mContext != null) {
            LoaddingDialog.closeDialog();
        }
    }

    // 点击全选
    private void onClickSelectAll() {
        // The tag holds the icon currently shown; a null tag counts as unchecked, so the first tap
        // selects all.
        Object tag = selectAll.getTag();
        if (tag != null) {
            int resId = (int) tag;
            if (resId == R.drawable.icon_agree) {
                selectAll.setTag(R.drawable.icon_unagree);
                selectAll.setImageResource(R.drawable.icon_unagree);
                contentAdapter.setSelectAll(false);

            } else {
                selectAll.setTag(R.drawable.icon_agree);
                selectAll.setImageResource(R.drawable.icon_agree);
                contentAdapter.setSelectAll(true);
            }
        } else {
            selectAll.setTag(R.drawable.icon_agree);
            selectAll.setImageResource(R.drawable.icon_agree);
            contentAdapter.setSelectAll(true);
        }
        LogUtils.error("选中id",contentAdapter.getSelectStudentScoreIds().toString());
    }

    /**
     * Flips selection mode and updates the button text, adapter checkboxes, bottom bar and head
     * column together; the bar becomes INVISIBLE, keeping its space, while the head becomes GONE.
     */
    private void onClickReturnBack() {
        isShowSelection = !isShowSelection;

        String tittle = getResources().getString(isShowSelection ? R.string.str_cancel : R.string.str_return_back);
        returnBack.setText(tittle);
        contentAdapter.setShowSelection(isShowSelection);
        bottomSelection.setVisibility(isShowSelection ? View.VISIBLE : View.INVISIBLE);

        selectHead.setVisibility(isShowSelection ? View.VISIBLE : View.GONE);

        // Entering selection mode resets the select-all icon and tag to unchecked.
        if (isShowSelection) {
            selectAll.setTag(R.drawable.icon_unagree);
            selectAll.setImageResource(R.drawable.icon_unagree);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets RESULT_OK and then leaves finishing to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScroll(int offestX) {
        // Row scrolling drives the header here, completing the link among rows and header view.
        if(horTittleScrollview!=null){
            horTittleScrollview.scrollTo(offestX,0);
        }
    }
}
