package com.zallaro.teacher.activity.web;

/**
 * An agreement page: an H5Activity with the "tittle" and "url" extras.
 */
public class XieYiActivity extends H5Activity {
}
