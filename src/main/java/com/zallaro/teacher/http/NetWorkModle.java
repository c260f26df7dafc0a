/*
 * Holds server paths as string constants, with no methods and no state. The first constant is the
 * scheme and host, and the rest are endpoint paths grouped by area: classes and students,
 * province, city, area and school lookups, homework and scores, teacher account actions,
 * corrections, class transfer and usage logging. Paths that end in a slash, such as GET_CITY or
 * SCORE_LIST, form a full path only once a segment is appended after them, while GET_PROVIENCE
 * already carries its trailing segment. All of them are compile-time constants, so Java inlines
 * them into the classes that use them, and those classes must be recompiled after a value changes.
 */
package com.zallaro.teacher.http;

/**
 * 描述：URL管理
 *
 */
public final class NetWorkModle {

    /**
     * Scheme and host only, with no path and no trailing slash. None of the other constants
     * carries a host, so on its own each of them is only the path part of a request address.
     */
    public static final String BASE_URL = "https://www.edu-app.example";
    /**
     * One of two paths under the app/v1 prefix, the other being UPLOAD_POINT_MESSAGE; like that
     * one it has no leading slash, while paths such as CLASS_LIST start with one.
     */
    public static final String UPDATE = "app/v1/version/update";

    /* 获取班级列表 */
    public static final String CLASS_LIST = "/api/edu/v1/teacher/class/list";

    /* 修改班级状态（结课或恢复） */
    public static final String CLASS_COMPLETE_OR_RESOTRE_PATH = "api/edu/v1/class/status/change";

    /* 获取学生列表 */
    public static final String STUDENT_LIST = "api/edu/v1/class/student/list";
    /* 新建班级 */
    public static final String CREATE_CLASS = "edu/v1/class/create";

    /* 编辑班级 */
    public static final String UPDATE_CLASS = "edu/v1/class/edit";

    /* 删除班级 */
    public static final String DELETE_CLASS = "edu/v1/teacher/class/del";

    /* 获取验证码 */
    public static final String GET_CODE = "edu/v1/code/get";

    /* 教师端学生编辑信息 */
    public static final String EDIT_STUDENT_INFO = "edu/v1/class/student/edit";

    /* 获取省份列表 */
    public static final String GET_PROVIENCE = "djc/v1/province/list/0";
    /* 根据省份id获取城市列表 */
    public static final String GET_CITY = "edu/v1/city/list/";
    /* 根据城市id获取学校列表 */
    public static final String GET_SCHOOL_NEW = "djc/v1/school/list/";
    /* 根据城市获取区县列表 */
    public static final String GET_AREA = "edu/v1/area/list/";

    /* 根据班级id，获取班级学生列表及作答情况 */
    public static final String SCORE_LIST = "homework/v1/score/student/v2_list/";

    /* 修改作业 */
    public static final String CHANGE_HOMEWORK = "homework/v1/homework/edit";

    /* 老师端打回作业 */
    public static final String SCORE_RETURN_BACK = "homework/v1/homework/return";

    /* 老师端单独刷新分数 */
    public static final String SCORE_SINGLE_REFRESH = "homework/v1/homework/refresh/";

    /* 学生练习记录 */
    public static final String TRAIN_RECORD_STUDENT = "homework/v1/student/exercise/record";
    /* 老师登录 */
    public static final String USER_TEACHER_LOGIN = "/api/edu/v1/teacher/login";

    /* 老师注册 */
    public static final String USER_REGISTER = "/api/edu/v1/teacher/register";

    /* 老师忘记密码 */
    public static final String USER_FORGET_PWD = "edu/v1/teacher/passwd/edit";

    /* 老师修改头像 */
    public static final String USER_UPDATE_IMAGE = "edu/v1/teacher/avatar";

    /* 老师删除学生 */
    public static final String DELETE_STUDENT = "edu/v1/class/student/del";

    /* 删除作业 */
    public static final String DELETE_HOMEWORK = "homework/v1/homework/delete";

    /* 老师端 退出登录 */
    public static final String LOGO_OUT = "edu/v1/teacher/logout";
    /* 生成用户反馈 */
    public static final String USER_FEED_BACK_PATH = "/api/edu/v1/teacher/feedback/create";
    /* 老师登录入口分类 */
    public static final String DIFFER_TYPE_LOGIN_PATH = "/api/edu/v1/login/entrance/list";
    /**
     * 试卷包作业列表
     */
    public static final String CHECK_LIST = "/api/homework/v1/teacher/package/homework/list/";

    /**
     * 获取试卷包里面的每份作业
     */
    public static final String PACKAGE_DETAIL = "/api/homework/v1/teacher/package/homework/refresh";

    /**
     * 查看作答情况
     */
    public static final String LOOK_ANSWER_PATH = "/api/homework/v1/score/detail/";
    /**
     * 查看个人档案
     */
    public static final String USER_DETAIL = "/api/edu/v1/teacher/message/detail";

    /**
     * 订正列表
     */
    public static final String WRONG_TOPIC_LIST_PATH = "/api/homework/v1/wrongnote/list";

    /**
     * 订正批阅详情
     */
    public static final String WRONG_TOPIC_DETAIL_PATH = "/api/homework/v1/wrongnote/history";

    /**
     * 查看订正作答
     */
    public static final String LOOK_WRONG_TOPIC_ANSWER_PATH = "/api/homework/v1/wrongnote/detail";
    /**
     * 删除订正批阅
     */
    public static final String WRONG_TOPIC_DELETE_DATA_PATH = "/api/homework/v1/wrongnote/delete";
    /**
     * 学生作业列表：音标和句子
     */
    public static final String SOUND_MARK_AND_SENETENCE_LIST = "/api/homework/v1/score/other/list/";
    /**
     * 班级转人
     */
    public static final String CLASS_TRANFER_PATH = "/api/edu/v1/class/transfer";
    /**
     * 查询转班接收老师信息
     */
    public static final String CLASS_TRANFER_TEACHER_LIST_PATH = "/api/edu/v1/check/teacher/message";

    /**
     * 上传打点信息
     */
    public static final String UPLOAD_POINT_MESSAGE = "app/v1/record/user/log";

}
