/*
 * Walks four steps, 0 to 3, each loaded by a GET from its own path: provinces, then the cities of
 * the picked province, then the areas of the picked city, then the schools of the picked area at
 * schoolLevel. Each successful answer's data list fills the ListView by name and sets the step and
 * title. Picking at a step below 3 loads the next step with the item's id, and picking a school
 * closes the dialog and hands its id and name to the listener. The last area requested is kept
 * across dialogs, so a later dialog can open directly at its schools.
 */
package com.zallaro.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallaro.teacher.R;
import com.zallaro.teacher.http.NetClient;
import com.zallaro.teacher.http.NetWorkModle;
import com.zallaro.teacher.util.JsonUtils;
import com.zallaro.teacher.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks a school: province, then city, then area, then one of that area's schools of the level
 * set by setSchoolLevel.
 */
public class SelectCityDialog extends Dialog {

    /**
     * Indexed by step, so entry 3 titles the school list.
     */
    private static final String[] TITTLES = {"选择省份", "选择城市", "选择区县", "选择学校"};
    /**
     * The area whose schools were listed last, for a dialog that starts from the data before.
     */
    private static String beforeAreaId;

    private final TextView tittleView;
    private final ListView listView;
    /**
     * Entries of the current step. A click's position indexes this list, which is replaced only
     * when a load succeeds.
     */
    private final List<Map<String, Object>> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Appended as the level query of the school request, so set it before the school step loads.
     */
    private String schoolLevel = "";
    private boolean beforeData;
    /**
     * The step on screen; it changes only in onResponse on success, so a failed load keeps the old
     * list and step.
     */
    private int step;

    public SelectCityDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_select_city);
        tittleView = findViewById(R.id.select_city_tittle);
        listView = findViewById(R.id.select_city_list);
        listView.setOnItemClickListener((parent, view, position, id) -> onPick(items.get(position)));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSchoolLevel(String schoolLevel) {
        this.schoolLevel = schoolLevel;
    }

    /**
     * True starts from the schools of the area picked before, where there is one.
     */
    public void setBeforeData(boolean beforeData) {
        this.beforeData = beforeData;
    }

    @Override
    public void show() {
        super.show();
        // Starting at step 3 skips the province, city and area steps. With no area stored yet, it
        // starts from provinces even when beforeData is true.
        if (beforeData && beforeAreaId != null) {
            load(3, beforeAreaId);
        } else {
            load(0, null);
        }
    }

    private void onPick(Map<String, Object> item) {
        // String.valueOf gives text whatever type the parsed id has; a missing id becomes "null".
        String id = String.valueOf(item.get("id"));
        // Steps 0 to 2 load the next step with this item as parent, and only step 3 ends the pick;
        // e.g. picking a city at step 1 loads the areas of that city's id.
        if (step < 3) {
            load(step + 1, id);
            return;
        }
        // The dialog is dismissed before the listener gets the school.
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(id, String.valueOf(item.get("name")));
        }
    }

    private void load(int nextStep, String parentId) {
        // All four paths are built on each call but only paths[nextStep] is used, so the null
        // parentId of step 0 only reaches unused strings.
        String[] paths = {NetWorkModle.GET_PROVIENCE, NetWorkModle.GET_CITY + parentId,
                NetWorkModle.GET_AREA + parentId, NetWorkModle.GET_SCHOOL_NEW + parentId + "?level=" + schoolLevel};
        // Stored when the request is made, before it is known whether it succeeds.
        if (nextStep == 3) {
            beforeAreaId = parentId;
        }
        NetClient.getNetClient().getDataByGet(getContext(), new NetClient.MyCallBack() {
            @Override
            public void onResponse(String response) {
                Map<String, Object> map = (Map<String, Object>) JsonUtils.jsonParse(response);
                // The code is compared as text with "200"; any other value shows the errors text
                // and leaves the list and step unchanged.
                if (!String.valueOf(map.get("code")).equals("200")) {
                    ToastUtil.showToast(String.valueOf(map.get("errors")));
                    return;
                }
                // The step advances only now, so a click on the old list during the request still
                // acts at the old step.
                step = nextStep;
                tittleView.setText(TITTLES[step]);
                items.clear();
                // Each entry is a map read by its "id" and "name" keys here and in onPick.
                items.addAll((List<Map<String, Object>>) map.get("data"));
                List<String> names = new ArrayList<>();
                for (Map<String, Object> item : items) {
                    names.add(String.valueOf(item.get("name")));
                }
                // A new adapter on each load; list positions match items because names is built in
                // the same order.
                listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailure(int code) {
                // The list and step stay as they were, so the user can pick again to retry.
                ToastUtil.showToast("网络错误，请重试");
            }
        }, paths[nextStep], null);
    }

    /**
     * Gets the chosen school's id and name.
     */
    public interface OnItemClickListener {
        void onItemClick(String modelId, String modelName);
    }
}
