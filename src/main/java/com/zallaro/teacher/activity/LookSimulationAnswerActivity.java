/*
 * Shows the simulation-answer layout and binds its views with ButterKnife. The back action only
 * finishes, and download-list errors pass straight to BaseActivity's reportError.
 */
package com.zallaro.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zallaro.teacher.R;
import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.view.ScrollTextView;

/**
 * The owner of its view binding and of the download list's error handler; only those members are
 * here.
 */
public class LookSimulationAnswerActivity extends BaseActivity {

    /**
     * These fields are package-visible rather than private so that ButterKnife's binding class can
     * assign them.
     */
    RelativeLayout mBackLayout;
    ScrollTextView mTitleTextView;
    TextView mRightTitleTextView;
    RelativeLayout mTitleBarTotalLayout;
    RecyclerView mRecycleView;
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_simulation_answer);
        // bind must follow setContentView, because it looks the views up in the layout that call
        // has just set.
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        finish();
    }

    void onDownLoadListError(ErrorInfo errorInfo) {
        reportError(errorInfo);
    }
}
