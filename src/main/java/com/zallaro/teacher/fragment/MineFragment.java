/*
 * Shows the signed-in teacher's name, phone and school. initView looks up the three text views,
 * then initData starts one GET to the user-detail endpoint and writes the JSON answer into them
 * behind fixed labels. A failure goes through MineFragmentErrorHandler back to onUserMessageError,
 * which closes the loading dialog and shows the error text as a toast.
 */
package com.zallaro.teacher.fragment;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rxjava.rxlife.RxLife;
import com.zallaro.teacher.R;
import com.zallaro.teacher.base.BaseFragment;
import com.zallaro.teacher.dialog.LoaddingDialog;
import com.zallaro.teacher.http.NetWorkModle;
import com.zallaro.teacher.rxhttp.ErrorInfo;
import com.zallaro.teacher.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * The teacher's profile: name, phone and school.
 */
public class MineFragment extends BaseFragment {

    private TextView textName;
    private TextView textPhone;
    private TextView textSchool;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        ((TextView) view.findViewById(R.id.activity_tittle)).setText("我的");
        view.findViewById(R.id.back_layout).setVisibility(View.GONE);
        textName = view.findViewById(R.id.text_name);
        textPhone = view.findViewById(R.id.text_phone);
        textSchool = view.findViewById(R.id.text_school);
    }

    @Override
    protected void initData() {
        getUserMessage();
    }

    private void getUserMessage() {
        RxHttp.get(NetWorkModle.USER_DETAIL)
                .asResponse(JSONObject.class)
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    // If a key is missing, getString gives null, and it is shown as the text
                    // "null" after the label.
                    textName.setText("姓名：" + data.getString("name"));
                    textPhone.setText("手机号：" + data.getString("phone"));
                    textSchool.setText("学校：" + data.getString("school_name"));
                }, new MineFragmentErrorHandler(this));
    }

    /**
     * Package-private so that MineFragmentErrorHandler, in the same package, can call it.
     */
    void onUserMessageError(ErrorInfo errorInfo) {
        LoaddingDialog.closeDialog();
        ToastUtil.showToast(getContext(), errorInfo.getErrorMsg());
    }
}
