package com.zallaro.teacher.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId() into view, then runs initView() and initData().
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The signed-in token; SharedPrefenceUtils.setAuthorization keeps it equal to the saved one.
     */
    public static String authorization;

    protected View view;

    public abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return view;
    }
}
