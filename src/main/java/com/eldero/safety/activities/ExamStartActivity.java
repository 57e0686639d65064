package com.eldero.safety.activities;

import com.eldero.safety.application.BaseActivity;

/**
 * 由其他页面打开;本项目不调用它的任何成员
 */
public class ExamStartActivity extends BaseActivity {
}
